/*
 * Runs ImageAnalysisTask synchronously on synthetic frames that carry a 200-pixel QR code encoding
 * "hello". The tests run under Robolectric with native graphics, so ImageIO and bitmap work behave
 * as on a real device. Each run wires the task to a CameraScanner through ResultDispatcher and
 * ScannerCallback, and reports completion through a FutureCompleter on the returned future. After
 * each run the main looper is drained, so posted callbacks land before the assertions. The tests
 * cover JPEG and YUV decoding, crop windows, dropping frames while the scanner is busy, the
 * converter path, and failure reporting.
 */
package app.camera.analysis

import android.graphics.Matrix
import android.graphics.Rect
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import concurrent.FutureValue
import detection.ImageScanner
import device.FrameImage
import errors.DetachedException
import futures.FutureCompleter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import modes.DetectionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import scanner.CameraScanner
import scanner.ScannerCallback

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageAnalysisTaskTest {
    private val size = 200
    private val qr = QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, size, size)
    /**
     * The scanner's success callback appends here and its error callback appends to errors. JUnit
     * builds a fresh instance for each test, so both lists start empty in every test.
     */
    private val results = ArrayList<Any?>()
    private val errors = ArrayList<String>()

    /**
     * The 500L argument lines up with the 500 ms that normalModeDropsFramesWhileBusy waits before
     * it expects busy to clear.
     */
    private fun scanner(mode: DetectionMode = DetectionMode.NORMAL, converter: Boolean = false) = CameraScanner(
        RuntimeEnvironment.getApplication(), ImageScanner(), mode, 500L, converter, { results.add(it) }, { errors.add(it) }
    )

    private fun jpeg(): FrameImage {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // A set module (qr[x, y] true) is painted black and every other pixel white, so the
        // encoded JPEG shows the code as an RGB picture.
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (qr[x, y]) 0 else 0xFFFFFF)
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "jpg", out)
        return FrameImage(256, size, size, out.toByteArray())
    }

    private fun yuv(height: Int = size): FrameImage {
        // In the luma plane, dark modules are 0 and light ones -1 (0xFF). Index it maps to column
        // it % size and row it / size, so a height of 10 keeps only the top 10 rows.
        val y = ByteArray(size * height) { if (qr[it % size, it / size]) 0 else -1 }
        // The chroma planes hold size*size/4 bytes, which is 10000 for 200×200, all at -128
        // (0x80), the neutral value. This keeps the frame grey, and the planes stay full-sized
        // even when the luma plane is shorter. copyOf gives the second plane its own array.
        val chroma = ByteArray(size * size / 4) { -128 }
        // The frame always reports size×size, even when the luma plane holds fewer rows.
        // reportsFailures relies on this mismatch.
        return FrameImage(size, size, y, chroma, chroma.copyOf(), size / 2, 1)
    }

    private fun run(scanner: CameraScanner, image: FrameImage, rotation: Int = 0, attached: Boolean = true, window: Rect = Rect()): FutureValue {
        val future = FutureValue()
        val info = FixedFrameInfo(null, 1L, 0, Matrix())
        // The task runs on the test thread. Results reach the scanner through the dispatcher, and
        // completion reaches the returned future through the completer.
        ImageAnalysisTask(
            AnalysisUseCase(attached, false, rotation), CameraImage(image, info), Matrix(), CameraImage(image, info),
            window, ResultDispatcher(0, ScannerCallback(scanner)), FutureCompleter(future)
        ).run()
        // Executes everything the task posted to the main looper before the caller inspects the
        // future and the lists.
        shadowOf(Looper.getMainLooper()).idle()
        return future
    }

    @Test
    fun decodesJpegAndYuvFrames() {
        for (image in listOf(jpeg(), yuv())) {
            // The window Rect(-5, -5, 400, 400) reaches past the 200×200 frame on every side. The
            // code is still decoded after a 90-degree rotation.
            val future = run(scanner(DetectionMode.UNRESTRICTED), image, rotation = 90, window = Rect(-5, -5, 400, 400))
            // get() rethrows if the task failed, so any failure fails the test here.
            future.get()
            // The task closes every frame it analyses.
            assertTrue(image.isClosed)
        }
        // One decode per frame format, each delivered as a list holding "hello".
        assertEquals(listOf(listOf("hello"), listOf("hello")), results)
    }

    @Test
    fun analysesOnlyTheCropWindow() {
        for (image in listOf(jpeg(), yuv())) {
            // A 10×10 corner window holds too little of the code to decode, and that outcome is
            // reported neither as a result nor as an error.
            run(scanner(DetectionMode.UNRESTRICTED), image, rotation = 90, window = Rect(0, 0, 10, 10)).get()
        }
        assertEquals(listOf<Any?>(), results)
        assertEquals(listOf<String>(), errors)
    }

    @Test
    fun normalModeDropsFramesWhileBusy() {
        val scanner = scanner()
        run(scanner, yuv())
        // After delivering one result, the NORMAL-mode scanner stays busy.
        assertTrue(scanner.busy)
        val dropped = yuv()
        run(scanner, dropped)
        // A frame arriving while the scanner is busy is still closed, but it yields no second
        // result.
        assertTrue(dropped.isClosed)
        assertEquals(1, results.size)
        // Advancing the main looper by 500 ms clears the busy flag.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        assertFalse(scanner.busy)
    }

    @Test
    fun convertsWithRenderScript() {
        val image = yuv()
        // With converter set, the run completes and closes the frame, but nothing is decoded.
        assertTrue(run(scanner(converter = true), image).isDone)
        assertTrue(image.isClosed)
        assertEquals(listOf<Any?>(), results)
    }

    @Test
    fun reportsFailures() {
        // A use case that is not attached fails the future, with DetachedException as the cause.
        val detached = run(scanner(), yuv(), attached = false)
        assertTrue(runCatching { detached.get() }.exceptionOrNull()!!.cause is DetachedException)
        // Rotation 45 throws IllegalArgumentException straight out of run instead of failing the
        // future.
        assertTrue(runCatching { run(scanner(), jpeg(), rotation = 45) }.exceptionOrNull() is IllegalArgumentException)
        // Format code 1 is rejected by throwing, with the message checked below.
        val png = runCatching { run(scanner(), FrameImage(1, size, size, ByteArray(4))) }.exceptionOrNull()
        assertEquals("Only JPEG and YUV_420_888 are supported now", png!!.message)
        // A luma plane shorter than the reported frame ends up in the error callback exactly once,
        // instead of throwing.
        run(scanner(), yuv(height = 10))
        assertEquals(1, errors.size)
    }
}
