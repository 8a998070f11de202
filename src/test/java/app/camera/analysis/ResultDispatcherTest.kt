/*
 * Exercises ResultDispatcher, and CameraComponentAdapter beside it. Each dispatcher is built from
 * an integer and a target object and forwards the called callback method to that target. The tests
 * cover scanner result and error delivery, surface requests whose surface is released along with
 * the request, image readers drained into consumers, future completers attached to several kinds
 * of source, and Flutter key and view-class bridges. Everything runs under Robolectric, and the
 * main looper is drained where delivery is posted.
 */
package app.camera.analysis

import android.graphics.Matrix
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.camera.core.impl.ImageReaderProxy
import camera2.RequestWaiter
import camera2.SessionConfigUpdater
import camera2.ZslImageController
import concurrent.FutureValue
import detection.ImageScanner
import device.FrameImage
import functions.MappedResult
import futures.FutureCompleter
import input.InputFrame
import io.flutter.view.TextureSurfaceProducer
import modes.DetectionMode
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
import outputs.SettableResult
import outputs.SurfaceOutputHandle
import scanner.CameraScanner
import scanner.ResultHandler
import support.CameraComponentAdapter

@RunWith(RobolectricTestRunner::class)
class ResultDispatcherTest {
    private val context = RuntimeEnvironment.getApplication()
    private val seen = ArrayList<Any?>()

    /**
     * A 4×4 frame over 16 zero bytes. Only its closed state is ever checked.
     */
    private fun frame() = FrameImage(35, 4, 4, ByteArray(16))

    /**
     * An image reader preloaded with the given frames, in order.
     */
    private fun reader(vararg frames: FrameImage) = ImageReaderProxy().apply { frames.forEach { queue(it) } }

    /**
     * Its acquireLatestImage always throws, which checks that onImageAvailable survives a failing
     * acquire without throwing.
     */
    private val failingReader = object : ImageReaderProxy() {
        override fun acquireLatestImage() = throw IllegalStateException("maxImages acquired")
    }

    @Test
    fun detectionCallbacks() {
        // Both callbacks append to seen, so the order of entries in seen is the order of delivery.
        val scanner = CameraScanner(context, null, DetectionMode.NORMAL, 0, false, { seen.add(it) }, { seen.add(it) })
        val image = frame()
        val wrapped = WrappedImage(CameraImage(image, FixedFrameInfo(null, 0, 0, Matrix())), null, FixedFrameInfo(null, 0, 0, Matrix()))
        // Delivering through a ResultHandler target passes the list on to the scanner and closes
        // the frame.
        ResultDispatcher(6, ResultHandler(scanner, wrapped, InputFrame(image, 4, 4, 0), image)).accept(listOf("a"))
        assertTrue(image.isClosed)
        ResultDispatcher(1, scanner.resultCallback).accept("b")
        // An error arrives as its message, or as the exception's toString when the message is
        // null, as the expected list shows.
        ResultDispatcher(1, scanner.errorCallback).onError(Exception("failed"))
        ResultDispatcher(1, scanner.errorCallback).onError(IllegalStateException())
        assertEquals(listOf(listOf("a"), "b", "failed", "java.lang.IllegalStateException"), seen)
        // onSettled with a fresh PendingTask on an ImageScanner target only has to return without
        // throwing.
        ResultDispatcher(1, ImageScanner()).onSettled(tasks.PendingTask())
        val future = FutureValue()
        val mapped = object : MappedResult {}
        // apply and mapResult return exactly the object that the wrapped ResultFunction produced.
        assertSame(future, ResultDispatcher(1, functions.ResultFunction { future }).apply(1))
        assertSame(mapped, ResultDispatcher(1, functions.ResultFunction { mapped }).mapResult(1))
    }

    @Test
    fun producerSurfaceIsReleasedWithTheRequest() {
        val producer = TextureSurfaceProducer()
        val request = SurfaceOutputRequest(Size(640, 480))
        // The producer's surface becomes the request's surface and stays valid until the request
        // is closed.
        ResultDispatcher(CameraScanner(context, null, DetectionMode.NORMAL, 0, false, {}, {}), producer).onSurfaceRequested(request)
        val surface = request.surface!!
        assertSame(producer.surface, surface)
        assertTrue(surface.isValid)
        request.close()
        // The release may lag behind close, so the test polls up to 100 × 10 ms, about one second,
        // for the surface to turn invalid.
        for (i in 0 until 100) if (surface.isValid) Thread.sleep(10)
        assertFalse(surface.isValid)

        val second = SurfaceOutputRequest(Size(640, 480))
        // Releasing the producer after it has been handed to a second request leaves that request
        // without a surface.
        ResultDispatcher(5, producer).onSurfaceRequested(second)
        producer.release()
        assertNull(second.surface)
    }

    @Test
    fun adapterSurfaceIsReleasedWithTheRequest() {
        val request = SurfaceOutputRequest(Size(320, 240))
        CameraComponentAdapter(0).onSurfaceRequested(request)
        val surface = request.surface!!
        assertTrue(surface.isValid)
        request.close()
        // Here the surface is invalid only once the main looper has been drained.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(surface.isValid)
    }

    @Test
    fun imageReaderEvents() {
        val counting = CountingImageReader()
        val old = frame()
        val latest = frame()
        // Of two queued frames, only the latest reaches the consumer. The older one is closed, and
        // availableCount is back at 0.
        ResultDispatcher(1, counting).onImageAvailable(reader(old, latest))
        assertEquals(listOf(latest), counting.images.toList())
        assertTrue(old.isClosed && counting.availableCount == 0)

        val stray = frame()
        // With a null target the frame is still acquired and closed.
        ResultDispatcher(2, null).onImageAvailable(reader(stray))
        assertTrue(stray.isClosed)
        ResultDispatcher(2, null).onImageAvailable(failingReader)

        // The controller's ring buffer ends up holding only the last frame delivered, and the
        // earlier one is closed. An empty reader and a failing reader leave it unchanged.
        val controller = ZslImageController(1)
        val first = frame()
        val second = frame()
        ResultDispatcher(0, controller).onImageAvailable(reader(first))
        ResultDispatcher(0, controller).onImageAvailable(reader())
        ResultDispatcher(0, controller).onImageAvailable(reader(second))
        ResultDispatcher(0, controller).onImageAvailable(failingReader)
        assertEquals(listOf(second), controller.ringBuffer.images.toList())
        assertTrue(first.isClosed)
    }

    @Test
    fun completersAreCompletedByTheirSource() {
        // Attaches a completer for a new future through the dispatcher. It checks that the future
        // stays pending until event runs and is done afterwards, then returns the description that
        // attachCompleter gives back.
        fun attach(kind: Int, source: Any, event: () -> Unit): String {
            val future = FutureValue()
            val description = ResultDispatcher(kind, source).attachCompleter(FutureCompleter(future)) as String
            assertFalse(future.isDone)
            event()
            assertTrue(future.isDone)
            return description
        }
        val result = SettableResult()
        // For a SettableResult, the description is "SettableFuture hashCode: " followed by that
        // result's hash code.
        assertEquals("SettableFuture hashCode: " + result.hashCode(), attach(3, result) { result.set(1) })
        val handle = SurfaceOutputHandle()
        attach(4, handle) { handle.close() }
        val queued = ArrayList<Runnable>()
        val updater = SessionConfigUpdater { queued.add(it) }
        updater.pendingConfig = "config"
        // The updater hands its work to queued. Running those runnables copies pendingConfig into
        // sessionConfig and completes the future.
        attach(15, updater) { queued.forEach { it.run() } }
        assertEquals("config", updater.sessionConfig)
        val waiter = RequestWaiter()
        // Reflection fetches theUnsafe so that allocateInstance can build camera2 objects without
        // running their constructors. The capture callback therefore receives instances whose
        // fields are all unset.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        fun <T> blank(type: Class<*>) = unsafe.allocateInstance(type) as T
        attach(0, waiter) {
            waiter.onCaptureCompleted(
                blank(Class.forName("android.hardware.camera2.impl.CameraCaptureSessionImpl")),
                blank(CaptureRequest::class.java), blank(TotalCaptureResult::class.java)
            )
        }
    }

    @Test
    fun flutterBridges() {
        val keys = ResultDispatcher(0, io.flutter.embedding.android.KeyboardManager.Responder.OnKeyEventHandledCallback { seen.add(it) })
        // Each framework response is forwarded to the wrapped callback as the same boolean.
        keys.onFrameworkResponse(true)
        keys.onFrameworkResponse(false)
        assertEquals(listOf(true, false), seen)
        val classes = arrayOf<Class<out View>>(TextView::class.java)
        // A view matches when it is an instance of a listed class. Button extends TextView and
        // matches; a plain View does not.
        assertTrue(ResultDispatcher(0, classes).run(Button(context)))
        assertFalse(ResultDispatcher(0, classes).run(View(context)))
        // The adapter's run answers false for a plain View.
        assertFalse(CameraComponentAdapter(0).run(View(context)))
    }
}
