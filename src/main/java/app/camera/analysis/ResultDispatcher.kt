/*
 * Provides one callback class that implements many listener interfaces, with the object it acts on
 * held in `source`. Each method casts `source` to the type it needs. `kind` chooses the branch in
 * `accept`, `onImageAvailable` and `attachCompleter`. A `kind` and `source` that do not match fail
 * with `ClassCastException` when the method runs. `ImageAnalysisTask` creates this class with kind
 * 6 and a `ResultHandler` as its detector success listener, and it reads the source of another
 * instance as a `ScannerCallback`.
 */
package app.camera.analysis

import android.view.Surface
import android.view.View
import androidx.camera.core.impl.ImageReaderProxy
import callbacks.DispatchCallback
import camera2.RequestWaiter
import camera2.SessionConfigUpdater
import camera2.ZslImageController
import concurrent.FutureValue
import detection.ImageScanner
import functions.MappedResult
import functions.ResultFunction
import futures.FutureCompleter
import futures.FutureResolver
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.util.ViewUtils
import io.flutter.view.TextureRegistry
import java.util.concurrent.Executors
import logging.CameraLog
import mapping.ResultMapper
import outputs.SettableResult
import outputs.SurfaceOutputHandle
import scanner.CameraScanner
import scanner.ErrorCallback
import scanner.ResultHandler
import scanner.SurfaceRequestCallback
import scanner.ValueCallback
import support.LogGate
import tasks.CompleteListener
import tasks.FailureListener
import tasks.PendingTask
import tasks.SuccessListener
import transforms.AsyncTransform

/**
 * Shared callback whose behaviour is chosen by [kind]; [source] is the object it acts on.
 */
class ResultDispatcher(val kind: Int, val source: Any?) :
    ImageReaderProxy.OnImageAvailableListener, FutureResolver, SurfaceOutputProvider,
    CompleteListener, SuccessListener, FailureListener,
    AsyncTransform, ResultMapper,
    ViewUtils.ViewVisitor, KeyEventChannel.EventResponseHandler {

    /**
     * Kind 5 with the surface producer as source, which is what onSurfaceRequested casts it to; the
     * scanner argument is not kept.
     */
    constructor(scanner: CameraScanner, surfaceProducer: TextureRegistry.SurfaceProducer) : this(5, surfaceProducer)

    /**
     * The error's localized message is passed on, falling back to `toString()` when that message
     * is null, so the callback never receives null.
     */
    override fun onError(error: Exception) {
        val localizedMessage = error.localizedMessage
        (source as ErrorCallback).invoke(localizedMessage ?: error.toString())
    }

    /**
     * Closes the scanner as soon as the task settles, whatever its outcome.
     */
    override fun onSettled(task: PendingTask) {
        (source as ImageScanner).close()
    }

    override fun apply(value: Any?): FutureValue {
        // Whatever the function returns must be a `FutureValue`, or the cast throws.
        return (source as ResultFunction).invoke(value) as FutureValue
    }

    /**
     * Kind 6 sends detector results to the `ResultHandler`, and every other kind treats `source`
     * as a plain value callback.
     */
    override fun accept(resultObj: Any?) {
        when (kind) {
            6 -> (source as ResultHandler).invoke(resultObj)
            else -> (source as ValueCallback).invoke(resultObj)
        }
    }

    override fun onSurfaceRequested(surfaceOutputRequest: SurfaceOutputRequest) {
        val onDestroyCallback = SurfaceRequestCallback(surfaceOutputRequest)
        val surfaceProducer = source as TextureRegistry.SurfaceProducer
        // The destroy callback is registered before the producer is resized, so it is already in
        // place when the producer's surface is first taken below.
        surfaceProducer.setCallback(onDestroyCallback)

        surfaceProducer.setSize(
                surfaceOutputRequest.resolution.width, surfaceOutputRequest.resolution.height
        )

        val surface: Surface = surfaceProducer.surface
        // Each request creates its own single-thread executor, on which the release callback for
        // this surface runs.
        surfaceOutputRequest.provideSurface(
                surface, Executors.newSingleThreadExecutor(), DispatchCallback(2, surface)
        )

    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when (kind) {
            // The available count is raised under the reader's lock, while draining happens
            // outside it.
            1 -> {
                val countingReader = source as CountingImageReader
                synchronized(countingReader.lock) {
                    countingReader.availableCount++
                }
                countingReader.drain(imageReader)
            }
            // Images acquired in this mode are unwanted, so they are logged and closed
            // immediately. An `IllegalStateException` from acquiring is ignored.
            2 -> {
                try {
                    val closeable = imageReader.acquireLatestImage()
                    if (closeable != null) {
                        LogGate.check()
                        CameraLog.warn(
                                "CaptureNode",
                                "Discarding ImageProxy which was inadvertently acquired: $closeable"
                        )
                        closeable.close()
                    }
                } catch (ignored: IllegalStateException) {
                }
            }
            else -> {
                // For other kinds, the latest image goes into the ZSL ring buffer. Acquire
                // failures are logged, not rethrown.
                val controller = source as ZslImageController
                try {
                    val image = imageReader.acquireLatestImage()
                    if (image != null) {
                        controller.ringBuffer.enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    CameraLog.error(
                            "ZslControlImpl",
                            "Failed to acquire latest image IllegalStateException = " + e.message
                    )
                }
            }
        }
    }

    override fun onFrameworkResponse(handled: Boolean) {
        // Reports to the keyboard responder whether the framework handled the key event.
        KeyChannelResponder.notifyEventHandled(source as KeyboardManager.Responder.OnKeyEventHandledCallback, handled)
    }

    /**
     * Stores or forwards the completer and returns a text label for the future. Kind 3 targets a
     * settable result, kind 4 a surface output close, and kind 15 schedules a session config
     * update on the updater's executor. Every other kind treats `source` as a request waiter.
     */
    override fun attachCompleter(completer: FutureCompleter): Any? {
        return when (kind) {
            3 -> {
                val future = source as SettableResult
                future.completer = completer
                "SettableFuture hashCode: " + future.hashCode()
            }
            4 -> {
                (source as SurfaceOutputHandle).closeCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
            15 -> {
                val updater = source as SessionConfigUpdater
                val task = DispatchTask(27, updater, completer)
                updater.executor.execute(task)
                "updateSessionConfigAsync"
            }
            else -> {
                val waiter = source as RequestWaiter
                waiter.completer = completer
                "RequestCompleteListener[$waiter]"
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(view: View): Boolean {
        // `source` must be an array of view classes, and the result says whether `view` is of one
        // of them.
        return ViewUtils.isViewOfType(source as Array<Class<out View>>, view)
    }

    override fun mapResult(value: Any?): Any? {
        // The function's result is cast to `MappedResult`, so any other return type throws.
        return (source as ResultFunction).invoke(value) as MappedResult
    }
}
