/*
 * Tests ComponentHolder, which is built from an integer and a target and implements many callback
 * and service interfaces, each forwarding to that target. Each test drives one role with real or
 * stub collaborators: capture-session failure handling, an empty camera Config, gzip JSON uploads
 * to a local HttpServer, event-store cleanup and scheduling, cached data-store state updates,
 * emoji key listeners and text fields, print errors sent over a Flutter channel, cascading-menu
 * hover delays and overflow handling, and copying of key bytes.
 */
package app.runtime

import android.os.Handler
import android.os.Looper
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ResultValue
import backend.CctBackend
import backend.HttpRequest
import bytes.Bytes
import camera.CaptureSession
import camera.CaptureSession.State
import camera.SessionImpl
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import datastore.DataState
import datastore.FinalState
import datastore.ReadFailedState
import datastore.UninitializedState
import emoji.EmojiManager
import emoji.HelperHolder
import emojitext.EmojiKeyListener
import emojitext.EmojiTextWatcher
import io.flutter.plugin.common.MethodChannel
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import json.JsonEncoderConfig
import keys.KeyAccess
import menu.CascadingMenuInfo
import menu.CascadingPopup
import menu.MenuItemModel
import menu.MenuModel
import menu.MenuPresenterCallback
import menu.SubMenuModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import printing.HtmlRenderer
import printing.PrintJob
import printing.PrintingPlugin
import provide.InstanceProvider
import scheduling.WorkInitializer
import scheduling.WorkScheduler
import storage.EventStore
import storage.SchemaManager
import storage.StoreConfig
import widget.CompatEditText
import widget.OverflowMenuPresenter

@RunWith(RobolectricTestRunner::class)
class ComponentHolderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun captureSessionFailures() {
        // Each triple gives a starting state, a failure, and the state expected afterwards. From
        // OPENING, an ordinary exception gives RELEASED while a CancellationException keeps
        // OPENING. OPENED stays OPENED.
        for ((state, failure, after) in listOf(
            Triple(State.OPENING, Exception(), State.RELEASED),
            Triple(State.OPENING, CancellationException(), State.OPENING),
            Triple(State.OPENED, Exception(), State.OPENED),
        )) {
            val session = CaptureSession(state)
            ComponentHolder(26, session).onFailure(failure)
            // In every case the session's opener ends up stopped.
            assertTrue(session.opener.stopped)
            assertEquals(after, session.state)
        }
        val repository = SessionImpl.Repository()
        // Three sessions share one repository, and only the middle one is handed to the holder.
        val (first, failed, last) = List(3) { SessionImpl(repository) }
        ComponentHolder(0, failed).onFailure(Exception())
        // Failing the middle session closes and releases the first session and itself, but not the
        // later one. Only the first is left in closingSessions.
        assertTrue(first.closed && first.closer.released && failed.closed && failed.closer.released)
        assertFalse(last.closed || last.closer.released)
        assertEquals(setOf(first), repository.closingSessions)
    }

    @Test
    fun emptyCameraConfig() {
        // A null target acts as an empty Config. It has no options and no priorities, retrieval
        // falls back to the default, forEachOption never calls its block, and
        // checkUnsupportedOption does not throw.
        val config = ComponentHolder(0, null)
        val option = Config.Option("option")
        assertTrue(config.listOptions().isEmpty() && config.getPriorities(option).isEmpty())
        assertEquals("default", config.retrieveOption(option, "default"))
        assertFalse(config.containsOption(option))
        config.forEachOption { throw AssertionError(it) }
        config.checkUnsupportedOption()
        // The toString of a ResultValue holder wraps the value's own toString inside "[Result:
        // ...]".
        assertEquals("[Result: <Value: 7>]", ComponentHolder(5, ResultValue(7)).toString())
    }

    /**
     * A plain class that the JSON config encodes through a custom mapper as {"level": n}.
     */
    class Reading(val level: Int)

    @Test
    fun uploadsEvents() {
        /**
         * Port 0 lets the system pick a free port, which is read back from server.address.
         */
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var received = ""
        var apiKey: String? = null
        var reply: (HttpExchange) -> Unit = {}
        /**
         * The handler un-gzips the request body, records the API key header, and runs whichever
         * reply the current step has set.
         */
        server.createContext("/") { exchange ->
            received = GZIPInputStream(exchange.requestBody).reader().readText()
            apiKey = exchange.requestHeaders.getFirst("X-Goog-Api-Key")
            reply(exchange)
            exchange.close()
        }
        server.start()
        /**
         * Reading values are encoded through the mapper. ignoreNullValues drops null map entries
         * such as "none", while nulls inside lists stay, as the expected JSON shows.
         */
        val config = JsonEncoderConfig(mapOf(Reading::class.java to { it: Any -> mapOf("level" to (it as Reading).level) }), mapOf(), ignoreNullValues = true)
        /**
         * The inner holder wraps the encoder config for CctBackend, and the outer holder exposes
         * sendRequest.
         */
        val backend = ComponentHolder(0, CctBackend(ComponentHolder(0, config), 5000))
        val url = URL("http://127.0.0.1:${server.address.port}/")
        try {
            // A gzipped 200 whose nextRequestWaitMillis is a quoted number, expected back as
            // 1500L.
            reply = {
                it.responseHeaders.add("Content-Encoding", "gzip")
                it.sendResponseHeaders(200, 0)
                GZIPOutputStream(it.responseBody).use { out -> out.write("{\"nextRequestWaitMillis\":\"1500\"}".toByteArray()) }
            }
            // The key "key" is sent as the X-Goog-Api-Key header.
            val ok = backend.sendRequest(HttpRequest(url, "key", mapOf("events" to listOf(Reading(3), null, true, "a"), "none" to null)))
            assertEquals(200 to 1500L, ok.code to ok.nextRequestWaitMillis)
            assertEquals("{\"events\":[{\"level\":3},null,true,\"a\"]}" to "key", received to apiKey)
            // A 302 with a Location header. A length of -1 sends no body.
            reply = {
                it.responseHeaders.add("Location", "http://127.0.0.1/next")
                it.sendResponseHeaders(302, -1)
            }
            val redirect = backend.sendRequest(HttpRequest(url, null, listOf(1)))
            // The redirect target comes back as location, and with a null key no API key header is
            // sent.
            assertEquals(URL("http://127.0.0.1/next") to null, redirect.location to apiKey)
            reply = { it.sendResponseHeaders(503, -1) }
            // A 503 from the server is passed back as the code.
            assertEquals(503, backend.sendRequest(HttpRequest(url, null, listOf(1))).code)
            // A bare Any() has no encoder in the config, and this request comes back as 400.
            assertEquals(400, backend.sendRequest(HttpRequest(url, null, listOf(Any()))).code)
        } finally {
            server.stop(0)
        }
        /**
         * The socket is bound to port 0 and then closed, so nothing listens on closedPort. The
         * failed connection is reported as 500.
         */
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(500, backend.sendRequest(HttpRequest(URL("http://127.0.0.1:$closedPort/"), null, listOf(1))).code)
    }

    @Test
    fun eventStoreCleansUpAndSchedules() {
        // A null name makes SQLiteOpenHelper open an in-memory database.
        val schema = SchemaManager(context, null)
        // The provider hands out the schema helper, and get() returns the EventStore built on it.
        val store = ComponentHolder(0, InstanceProvider { schema }).get() as EventStore
        val database = store.getDatabase()
        // Two contexts: id 1 with backend "cct" and priority 0, and id 2 with backend "idle" and
        // priority 1.
        for (context in listOf(arrayOf<Any?>(1, "cct", 0, null), arrayOf<Any?>(2, "idle", 1, null))) {
            database.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority, extras) VALUES (?, ?, ?, ?)", context)
        }
        // One minute older than the default seven-day cleanup age. Two of the three events below
        // get this timestamp, and one gets the current time.
        val old = System.currentTimeMillis() - StoreConfig.DEFAULT.cleanupAgeMs - 60_000
        for (time in listOf(old, old, System.currentTimeMillis())) {
            database.execSQL("INSERT INTO events (context_id, timestamp_ms) VALUES (?, ?)", arrayOf<Any?>(1, time))
        }
        val scheduled = ArrayList<String>()
        // Each scheduling call is recorded as the backend name, the attempt and the force flag.
        val scheduler = WorkScheduler { transport, attempt, force -> scheduled.add("${transport.backendName} $attempt $force") }
        ComponentHolder(0, WorkInitializer(store, scheduler)).runTask()
        // Only the cct context is scheduled, with attempt 1 and force false.
        assertEquals(listOf("cct 1 false"), scheduled)
        // This run returns 2, matching the two old events that disappear, and only the recent
        // event remains.
        assertEquals(2, ComponentHolder(21, store).runTask())
        assertEquals(1L, android.database.DatabaseUtils.queryNumEntries(database, "events"))
    }

    @Test
    fun cachedStateUpdates() {
        // A holder built from 15 alone starts in UninitializedState.
        val holder = ComponentHolder(15)
        assertSame(UninitializedState.INSTANCE, holder.getCachedState())
        val three = DataState("a", 3)
        val four = DataState("c", 4)
        val final = FinalState(Exception())
        // Each pair gives the update offered and the state expected afterwards, where null means
        // the update itself. A read failure is taken. DataState "a" at version 3 replaces it, and
        // "b" at the same version 3 is ignored. Version 4 replaces it. A FinalState then stays,
        // even when later data arrives.
        for ((update, expected) in listOf(
            ReadFailedState(Exception(), 5) to null, three to three, DataState("b", 3) to three, four to four,
            final to final, DataState("d", 9) to final,
        )) {
            holder.tryUpdate(update)
            assertSame(expected ?: update, holder.getCachedState())
        }
    }

    @Test
    fun emojiFields() {
        val holder = ComponentHolder(0, null)
        // null passes through, and a DigitsKeyListener is returned unchanged. A TextKeyListener is
        // wrapped in an EmojiKeyListener that keeps it and its inputType, and an existing wrapper
        // is not wrapped again.
        assertNull(holder.getKeyListener(null))
        val digits = DigitsKeyListener.getInstance()
        assertSame(digits, holder.getKeyListener(digits))
        val text = TextKeyListener.getInstance()
        val wrapped = holder.getKeyListener(text) as EmojiKeyListener
        assertSame(text, wrapped.listener)
        assertSame(wrapped, holder.getKeyListener(wrapped))
        assertEquals(text.inputType, wrapped.inputType)

        val field = CompatEditText(context)
        // The holder is built from the field. Through its nested targets, the test reaches the
        // EmojiTextWatcher it installed.
        val emoji = ComponentHolder(field, 0)
        field.setText("a\uD83D\uDE00")
        val watcher = ((emoji.target as ComponentHolder).target as HelperHolder).delegate as EmojiTextWatcher
        val manager = EmojiManager.get()
        // While emoji handling is enabled, the watcher's init callback is registered with the
        // EmojiManager. Disabling it unregisters the callback.
        assertTrue(manager.initCallbacks.contains(watcher.initCallback))
        emoji.setEmojiEnabled(false)
        assertFalse(manager.initCallbacks.contains(watcher.initCallback))
        // Loading while disabled adds no EmojiSpan to the text. Re-enabling applies one span to
        // the existing text.
        manager.load()
        assertEquals(0, field.text.getSpans(0, field.length(), EmojiManager.EmojiSpan::class.java).size)
        emoji.setEmojiEnabled(true)
        assertEquals(1, field.text.getSpans(0, field.length(), EmojiManager.EmojiSpan::class.java).size)
    }

    @Test
    fun printErrorReachesTheChannel() {
        val calls = ArrayList<Any?>()
        // The channel stub records each method name, followed by its arguments.
        val plugin = PrintingPlugin(MethodChannel { method, arguments -> calls.add(method); calls.add(arguments) })
        ComponentHolder(0, HtmlRenderer(PrintJob(plugin, 3))).reportHtmlError("bad page")
        // The error goes out as onHtmlError, carrying the message and job number 3.
        assertEquals(listOf("onHtmlError", mapOf("error" to "bad page", "job" to 3)), calls)
    }

    @Test
    fun cascadingMenus() {
        val root = MenuModel()
        val looper = shadowOf(Looper.getMainLooper())
        // Runs once letting the hover delay run out, and once cancelling it first.
        for (cancel in listOf(false, true)) {
            val next = SubMenuModel(root, MenuItemModel())
            val popup = CascadingPopup(Handler(Looper.getMainLooper()))
            // Both root and next are showing, with next being a submenu opened from root.
            popup.showingMenus.addAll(listOf(CascadingMenuInfo(root), CascadingMenuInfo(next)))
            val holder = ComponentHolder(0, popup)
            // After these three schedules, next is still open at 199 ms and closes at 200 ms,
            // unless callbacks for root are cancelled before then.
            holder.scheduleDelayedCallback(next, null)
            holder.scheduleDelayedCallback(SubMenuModel(next, null), null)
            holder.scheduleDelayedCallback(root, null)
            looper.idleFor(199, TimeUnit.MILLISECONDS)
            assertFalse(next.closed)
            if (cancel) holder.cancelCallbacks(root, null)
            looper.idleFor(1, TimeUnit.MILLISECONDS)
            assertEquals(!cancel, next.closed)
        }
        val told = ArrayList<Boolean>()
        val callback = object : MenuPresenterCallback {
            // Records the allMenusAreClosing flag that it is given.
            override fun canHandle(menu: MenuModel?, allMenusAreClosing: Boolean) {
                told.add(allMenusAreClosing)
            }

            override fun canHandle(menu: MenuModel?) = true
        }
        val presenter = ComponentHolder(0, OverflowMenuPresenter(root, callback))
        val sub = SubMenuModel(SubMenuModel(root, MenuItemModel()), MenuItemModel())
        // Closing a twice-nested submenu with true closes the root menu and calls the callback
        // once, with true.
        presenter.canHandle(sub, true)
        assertTrue(root.closed)
        assertEquals(listOf(true), told)
        // canHandle is false for the root menu, true for a submenu when a callback is present, and
        // false when there is no callback.
        assertFalse(presenter.canHandle(root))
        assertTrue(presenter.canHandle(sub))
        assertFalse(ComponentHolder(0, OverflowMenuPresenter(root, null)).canHandle(sub))
    }

    @Test
    fun keyBytesAreCopied() {
        // A null key access throws NullPointerException with the message checked below.
        val error = runCatching { ComponentHolder.fromKeyBytes(null, null) }.exceptionOrNull()
        assertEquals("SecretKeyAccess required", (error as NullPointerException).message)
        val bytes = byteArrayOf(1, 2)
        val key = ComponentHolder.fromKeyBytes(bytes, KeyAccess())
        // Changing the source array afterwards leaves the key's bytes at 1, 2, which shows that
        // fromKeyBytes copies them.
        bytes[0] = 9
        assertArrayEquals(byteArrayOf(1, 2), (key.target as Bytes).toByteArray())
    }
}
