package app.runtime

import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.Log
import android.widget.TextView
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.GuardedObject
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.ResultValue
import androidx.lifecycle.MutableLiveData
import backend.CctBackend
import backend.HttpRequest
import backend.HttpResponse
import bytes.Bytes
import camera.CaptureSession
import camera.SessionImpl
import cameracompat.CaptureSessionCompat28
import cameracompat.HandlerParams
import configs.ConfigSupport
import datastore.CacheState
import datastore.DataState
import datastore.FinalState
import datastore.ReadFailedState
import datastore.UninitializedState
import emoji.EmojiManager
import emoji.HelperHolder
import emojitext.EmojiKeyListener
import emojitext.EmojiTextViewHelper
import emojitext.EmojiTextWatcher
import encoding.EncodingException
import futures.ResultCallback
import inject.InstanceFactory
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import json.JsonEncoderConfig
import json.JsonValueWriter
import keys.KeyAccess
import kotlinx.coroutines.flow.MutableStateFlow
import logging.CameraLogger
import menu.CascadingMenuInfo
import menu.CascadingPopup
import menu.MenuItemModel
import menu.MenuModel
import menu.MenuPresenterCallback
import menu.SubMenuModel
import model.TransportContext
import options.OptionCallback
import printing.HtmlRenderer
import provide.InstanceProvider
import scheduling.WorkInitializer
import storage.CursorMappers
import storage.EventStore
import storage.SchemaManager
import storage.StoreConfig
import sync.CriticalSection
import time.WallClock
import timing.UptimeClock
import transport.ServerResponse
import util.Checks
import util.HoverRunnable
import util.TransportLog
import widget.CompatEditText
import widget.DeviceListener
import widget.MenuHoverListener
import widget.OverflowMenuPresenter

// The kind decides which of the implemented roles this holder plays and what target holds.
open class ComponentHolder(@JvmField val kind: Int, @JvmField var target: Any?) : ReadableConfig, DeviceListener,
    MenuPresenterCallback, MenuHoverListener, CriticalSection<Any?>, InstanceFactory<Any?>, ResultCallback<Void?> {

    /**
     * Kinds 4, 6 and 15 get a fresh target built here; every other kind leaves target null until a
     * caller assigns it. Kind 15 starts its flow at UninitializedState, which tryUpdate treats as
     * replaceable by any incoming state.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            4 -> {
                val lock = Any()
                target = GuardedObject(lock)
            }
            6 -> {
                target = MutableLiveData()
                HashMap<Any?, Any?>()
            }
            15 -> target = MutableStateFlow<CacheState>(UninitializedState.INSTANCE)
            else -> {}
        }
    }

    /**
     * The kind is always 28. From API 28 (P) the session is wrapped in CaptureSessionCompat28;
     * below that, a HelperHolder keeps the session together with the handler wrapped in
     * HandlerParams.
     */
    constructor(session: CameraCaptureSession, handler: Handler) : this(28, null) {
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CaptureSessionCompat28(session, null)
        } else {
            HelperHolder(session, HandlerParams(handler))
        }
    }

    /**
     * With kind 24 the target is a HelperHolder around the edit text. Any other kind nests a
     * kind-24 ComponentHolder instead, and setEmojiEnabled unwraps exactly that two-level shape.
     */
    constructor(editText: CompatEditText, kind: Int) : this(kind, null) {
        target = when (kind) {
            24 -> HelperHolder(editText)
            else -> ComponentHolder(editText, 24)
        }
    }

    /**
     * The kind is always 25, with an EmojiTextViewHelper for the view as target.
     */
    constructor(view: TextView) : this(25, null) {
        target = EmojiTextViewHelper(view)
    }

    /**
     * Reached from onFailure for kind 26. The opener is stopped under the session lock in every
     * case. The session is only logged and closed when its state ordinal is 3, 5 or 6 and the
     * failure is not a cancellation, so a cancelled open only stops the opener.
     */
    private fun onSessionOpenFailed(t: Throwable) {
        val session = target as CaptureSession
        synchronized(session.sessionLock) {
            session.opener.stop()
            val ordinal = session.state.ordinal
            if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && t !is CancellationException) {
                CameraLogger.error("CaptureSession", "Opening session with fail " + session.state, t)
                session.finishClose()
            }
        }
    }

    /**
     * Each ReadableConfig query is answered by ConfigSupport with this holder passed in, and the
     * options come from getConfig.
     */
    override fun listOptions(): Set<*> {
        return ConfigSupport.listOptions(this)
    }

    override fun onDisconnect(value: Int) {}

    override fun forEachOption(callback: OptionCallback) {
        ConfigSupport.forEachOption(this, callback)
    }

    override fun getPriorities(option: Config.Option): Set<*> {
        return ConfigSupport.getPriorities(this, option)
    }

    @Throws(IOException::class)
    fun sendRequest(request: Any?): HttpResponse {
        // The request must be an HttpRequest and the target a CctBackend; anything else fails with
        // ClassCastException before a connection is opened.
        val httpRequest = request as HttpRequest
        val backend = target as CctBackend
        TransportLog.debug("CctTransportBackend", "Making request to: %s", httpRequest.url)
        val connection = httpRequest.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend. Redirects are not followed automatically, so 301, 302 and 307 reach the code
        // below and are returned with their Location.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/")
        // The body is sent as gzip-compressed JSON to match the GZIPOutputStream below, and a gzip
        // response is accepted and unpacked when the server marks it so.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = httpRequest.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.encoder
                    val body = httpRequest.body
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    // The backend's encoder holder must have a JsonEncoderConfig as its target.
                    // Its encoders and its null-handling flag configure the writer that serialises
                    // the body.
                    val config = encoder.target as JsonEncoderConfig
                    val valueWriter = JsonValueWriter(
                        writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues
                    )
                    valueWriter.add(body)
                    // Closing the value writer and flushing its JSON writer push buffered text
                    // into the gzip stream before the use blocks close it and finish the
                    // compressed body.
                    valueWriter.close()
                    valueWriter.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // Connect and unknown-host failures become a synthetic 500 without a server round
            // trip. These two branches must stay ahead of the IOException branch, which would
            // otherwise catch them and report 400.
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L)
        } catch (e: UnknownHostException) {
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L)
        } catch (e: EncodingException) {
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L)
        } catch (e: IOException) {
            // Any other I/O failure while writing is reported as 400, with no redirect URL and a
            // zero wait.
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L)
        }
        // Reading the response code is outside the try, so an IOException here propagates to the
        // caller as declared by @Throws.
        val responseCode = connection.responseCode
        val statusMessage = "Status Code: $responseCode"
        Log.i("TransportRuntime." + "CctTransportBackend", statusMessage)
        val typeMessage = "Content-Type: " + connection.getHeaderField("Content-Type")
        Log.i("TransportRuntime." + "CctTransportBackend", typeMessage)
        val encodingMessage = "Content-Encoding: " + connection.getHeaderField("Content-Encoding")
        Log.i("TransportRuntime." + "CctTransportBackend", encodingMessage)
        // Any code other than 301, 302 or 307 is handled inside this branch. Codes other than 200
        // return at once without reading a body, and a 200 is parsed for the server's wait time.
        if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP && responseCode != HttpURLConnection.HTTP_MOVED_PERM && responseCode != 307) {
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return HttpResponse(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Returning from inside use still closes both streams. Example: a 200 whose
                    // body gives nextRequestWaitMillis 60000 yields HttpResponse(200, null,
                    // 60000).
                    val waitMillis = ServerResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    return HttpResponse(responseCode, null, waitMillis)
                }
            }
        }
        // In the redirect case the Location header becomes the URL in the response, and the wait
        // is zero.
        val location = connection.getHeaderField("Location")
        return HttpResponse(responseCode, URL(location), 0L)
    }

    fun getCachedState(): CacheState {
        // This is valid only for kind 15 holders, whose target is the state flow set up by the
        // constructor.
        return (target as MutableStateFlow<*>).value as CacheState
    }

    fun getKeyListener(listener: KeyListener?): KeyListener? {
        // NumberKeyListener and EmojiKeyListener instances are returned unchanged, null stays
        // null, and any other listener is wrapped in an EmojiKeyListener.
        var result = listener
        if (result !is NumberKeyListener) {
            if (result !is EmojiKeyListener) {
                if (result == null) {
                    result = null
                } else if (result !is NumberKeyListener) {
                    result = EmojiKeyListener(result)
                }
            }
        }
        return result
    }

    /**
     * Because getConfig here returns EMPTY_BUNDLE, the lookup finds nothing unless a subclass
     * overrides getConfig.
     */
    fun checkUnsupportedOption() {
        // Any value set for OPTION_UNSUPPORTED in the config returned by getConfig() makes this throw.
        if ((getConfig() as OptionsBundle).retrieveOption(ReadableConfig.OPTION_UNSUPPORTED, null) != null) {
            throw ClassCastException()
        }
    }

    override fun getOptionPriority(option: Config.Option): Config.OptionPriority {
        return ConfigSupport.getOptionPriority(this, option)
    }

    override fun retrieveOption(option: Config.Option, defaultValue: Any?): Any? {
        return ConfigSupport.retrieveOptionOrDefault(this, option, defaultValue)
    }

    fun reportHtmlError(message: String?) {
        // The error goes back over the plugin's channel as an onHtmlError call. Its map carries
        // the message under "error" and the job's index under "job".
        val job = (target as HtmlRenderer).job
        val plugin = job.plugin
        val map = HashMap<String, Any?>()
        map["error"] = message
        map["job"] = job.index
        plugin.channel.invokeMethod("onHtmlError", map)
    }

    fun setEmojiEnabled(enabled: Boolean) {
        // This unwraps the nested holder that the CompatEditText constructor builds for non-24
        // kinds: the outer target is a ComponentHolder whose HelperHolder delegate must be an
        // EmojiTextWatcher. Nothing happens when the flag already matches.
        val watcher = ((target as ComponentHolder).target as HelperHolder).delegate as EmojiTextWatcher
        if (watcher.enabled != enabled) {
            // A pending init callback is unregistered from the manager before the flag changes.
            // This happens under the manager's write lock, the same lock that guards
            // initCallbacks.
            if (watcher.initCallback != null) {
                val manager = EmojiManager.get()
                val callback = watcher.initCallback
                Checks.notNull(callback, "initCallback cannot be null")
                val lock = manager.initLock
                lock.writeLock().lock()
                try {
                    manager.initCallbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            // Turning the watcher on reprocesses the current text right away with the manager's
            // load state; turning it off leaves the text as it is.
            if (enabled) {
                val loadState = EmojiManager.get().getLoadState()
                EmojiTextWatcher.processTextOnEnable(watcher.editText, loadState)
            }
        }
    }

    override fun canHandle(menu: MenuModel?, allMenusAreClosing: Boolean) {
        // A sub-menu event first closes the root of its parent chain. The event is then forwarded
        // to the presenter's callback, if one is set.
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as OverflowMenuPresenter).callback
        callback?.canHandle(menu, allMenusAreClosing)
    }

    // Keeps the cached state unless the new one may replace it.
    fun tryUpdate(newState: CacheState) {
        var flow: MutableStateFlow<CacheState>
        var current: CacheState
        var next: CacheState
        // compareAndSet repeats the whole decision if another thread changed the value between the
        // read and the write, so the version rule holds under concurrent updates.
        do {
            @Suppress("UNCHECKED_CAST")
            flow = target as MutableStateFlow<CacheState>
            current = flow.value
            // Example: if the flow holds a DataState of version 3, a new state of version 5
            // replaces it, while version 3 or lower is dropped. ReadFailedState and
            // UninitializedState accept any new state, and FinalState accepts none.
            next = when (current) {
                is ReadFailedState, UninitializedState.INSTANCE -> newState
                is DataState -> if (newState.version > current.version) newState else current
                is FinalState -> current
                else -> throw NoWhenBranchMatchedException()
            }
        } while (!flow.compareAndSet(current, next))
    }

    /**
     * Success needs no action; only onFailure does work.
     */
    override fun onResult(value: Void?) {}

    override fun containsOption(option: Config.Option): Boolean {
        return ConfigSupport.containsOption(this, option)
    }

    /**
     * Each call builds a new EventStore from the provider's schema manager with the default store
     * config. The provider's result must be a SchemaManager.
     */
    override fun get(): Any? {
        val wallClock = WallClock(16)
        val uptimeClock = UptimeClock(15)
        val config = StoreConfig.DEFAULT
        val schemaManager = (target as InstanceProvider<*>).get()
        return EventStore(wallClock, uptimeClock, config, schemaManager as SchemaManager)
    }

    override fun scheduleDelayedCallback(menu: MenuModel?, item: MenuItemModel?) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        // All pending callbacks and messages on the popup's handler are cleared before anything
        // new is posted.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        // A linear search finds the showing entry whose menu is this exact instance. When none
        // matches, index becomes -1 and the method returns without posting.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // This picks the entry after the match, or null when the match is last. Example: with
        // showing menus [A, B, C], hovering in B gives C, while hovering in C gives null.
        index++
        val nextInfo = if (index < showingMenus.size) showingMenus[index] as CascadingMenuInfo else null
        val runnable = HoverRunnable(this, nextInfo, item, menu)
        // The runnable fires 200 ms later on the uptime clock. It is posted with the menu as
        // token, which is what cancelCallbacks removes by.
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.handler.postAtTime(runnable, menu, uptime)
    }

    override fun retrieveOptionWithPriority(option: Config.Option, priority: Config.OptionPriority): Any? {
        return ConfigSupport.retrieveOptionWithPriority(this, option, priority)
    }

    override fun onDeviceStateChanged(state: Int) {}

    /**
     * Only callbacks posted with this menu as token are removed; others on the handler stay
     * queued.
     */
    override fun cancelCallbacks(menu: MenuModel?, item: MenuItemModel?) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun getConfig(): Config {
        return OptionsBundle.EMPTY_BUNDLE
    }

    override fun runTask(): Any? {
        when (kind) {
            21 -> {
                val store = target as EventStore
                // Kind 21 deletes stored events older than the configured age. Example: a wall
                // time of 1,000,000 ms and a cleanupAgeMs of 600,000 give a cutoff of 400,000, so
                // rows with timestamp_ms below 400,000 are removed and the deleted row count is
                // returned.
                val cutoff = store.wallClock.getTime() - store.config.cleanupAgeMs
                val database = store.getDatabase()
                // Without setTransactionSuccessful before endTransaction, the delete would be
                // rolled back. An exception from delete skips that call and so rolls the delete
                // back.
                database.beginTransaction()
                val deleted = try {
                    val count = database.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
                    database.setTransactionSuccessful()
                    count
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            else -> {
                // Every other kind reads, in one transaction, each distinct transport context that
                // still has at least one event. It then schedules each context after the
                // transaction ends and returns null.
                val initializer = target as WorkInitializer
                val database = (initializer.store as EventStore).getDatabase()
                database.beginTransaction()
                val contexts = try {
                    val rows = EventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        ),
                        CursorMappers.TRANSPORT_CONTEXTS
                    ) as List<*>
                    database.setTransactionSuccessful()
                    rows
                } finally {
                    database.endTransaction()
                }
                // An empty query result schedules nothing.
                for (context in contexts) {
                    initializer.scheduler.schedule(context as TransportContext, 1, false)
                }
                return null
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            5 -> {
                // Kind 5 shows its ResultValue target; all other kinds use the default Object
                // representation.
                val value = "Value: " + (target as ResultValue)
                "[Result: <$value>]"
            }
            else -> super.toString()
        }
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            // Kind 26 treats the failure as a failed session open.
            26 -> {
                onSessionOpenFailed(t)
                return
            }
            else -> {
                // For other kinds, this session is closed and its closer released, and then the
                // same is done for every session listed before it in the repository. If the
                // session is not listed, all listed sessions are closed. Finally it is removed
                // from closingSessions under the repository lock.
                val session = target as SessionImpl
                session.closeInternal()
                session.closer.release()
                val repository = session.repository
                @Suppress("UNCHECKED_CAST")
                for (other in repository.getSessions() as ArrayList<SessionImpl>) {
                    if (other === session) {
                        break
                    }
                    other.closeInternal()
                    other.closer.release()
                }
                synchronized(repository.lock) {
                    @Suppress("UNCHECKED_CAST")
                    (repository.closingSessions as LinkedHashSet<Any?>).remove(session)
                }
            }
        }
    }

    override fun canHandle(menu: MenuModel?): Boolean {
        val presenter = target as OverflowMenuPresenter
        // The presenter's own menu is never handled here. Any other menu must be a SubMenuModel
        // with a non-null item, otherwise the cast or the !! throws. With no callback the answer
        // is false.
        if (menu === presenter.menu) {
            return false
        }
        // A sub-menu handed in here must carry its item.
        (menu as SubMenuModel).item!!
        val callback = presenter.callback
        return callback?.canHandle(menu) ?: false
    }

    override fun retrieveOption(option: Config.Option): Any? {
        return ConfigSupport.retrieveOption(this, option)
    }

    companion object {
        @JvmStatic
        fun fromKeyBytes(bytes: ByteArray?, access: KeyAccess?): ComponentHolder {
            // A null access object is rejected before the bytes are used. The holder is kind 13,
            // with the Bytes built from the input as its target.
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return ComponentHolder(13, Bytes.copyFrom(bytes))
        }
    }
}
