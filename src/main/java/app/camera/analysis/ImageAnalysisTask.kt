/*
 * Runs one analysis pass for a camera frame and settles `completer` once the pass ends. If the
 * analysis use case is detached, it fails the future with a `DetachedException`. If it is
 * attached, it builds frame info and wraps `outputProxy`, then clips the crop window to the image.
 * It then turns the media image into an `InputFrame` through one of three routes: a YUV-to-RGB
 * bitmap, a decoded JPEG, or the raw YUV planes. Unless the scanner is busy in NORMAL mode, the
 * frame goes to the scanner's detector, whose success and failure listeners run on the main
 * executor.
 */
package app.camera.analysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import checks.Require
import conversion.YuvToRgbConverter
import errors.DetachedException
import futures.FutureCompleter
import input.InputFrame
import java.nio.Buffer
import java.nio.ByteBuffer
import modes.DetectionMode
import runnables.DispatchRunnable
import scanner.CameraScanner
import scanner.ResultHandler
import scanner.ScannerCallback
import tasks.TaskThreads

class ImageAnalysisTask(
    val analysis: AnalysisUseCase,
    val imageProxy: CameraImage,
    val sensorTransform: Matrix,
    val outputProxy: CameraImage,
    val cacheWindow: Rect,
    val listener: ResultDispatcher,
    val completer: FutureCompleter,
) : Runnable {

    override fun run() {
        if (analysis.attached) {
            val tagBundle = imageProxy.frameInfo().tagBundle()
            val timestamp = imageProxy.frameInfo().timestamp()
            // When the use case asks to skip rotation, the frame reports 0 degrees; otherwise it
            // reports the rotation relative to the display.
            val cameraRotationDegrees =
                if (analysis.skipRotation) {
                    0
                } else {
                    analysis.relativeRotation
                }
            val imageInfo =
                FixedFrameInfo(
                    tagBundle, timestamp, cameraRotationDegrees, sensorTransform
                )
            val wrappedImageProxy =
                WrappedImage(outputProxy, null, imageInfo)
            // An empty cache window leaves the image's crop rect as it is.
            if (!cacheWindow.isEmpty) {
                // Clip the crop rect to the wrapped image bounds and crop the frame's image to it.
                val newCropRect = Rect(cacheWindow)
                // `intersect` clips the window in place. For example, a window of (100,50,800,600)
                // on a 640x480 image becomes (100,50,640,480). A window with no overlap becomes
                // empty instead of keeping out-of-bounds values.
                if (!newCropRect.intersect(0, 0, wrappedImageProxy.width, wrappedImageProxy.height)) {
                    newCropRect.setEmpty()
                }
                // The crop rect is set under the wrapped image's lock, so other users of that lock
                // never see it half updated.
                synchronized(wrappedImageProxy.lock) { wrappedImageProxy.image.mediaImage()?.cropRect = newCropRect }
            }
            // `listener.source` must be a `ScannerCallback`; any other source throws
            // `ClassCastException` here.
            val scannerCallback = listener.source as ScannerCallback
            val sourceImage = wrappedImageProxy.image
            val image: Image? = sourceImage.mediaImage()
            // Without a backing media image, no frame is built and nothing is detected, but the
            // future is still completed below.
            if (image != null) {
                val scanner = scannerCallback.scanner
                val frameInfo = wrappedImageProxy.info
                val converted: InputFrame = if (scanner.useYuvConverter) {
                    val yuvImage = sourceImage.mediaImage() ?: throw IllegalArgumentException("Image is null")
                    // The ARGB bitmap is sized to the whole image, and the crop is applied only
                    // after conversion.
                    val bitmap: Bitmap = Bitmap.createBitmap(
                        yuvImage.width, yuvImage.height, Bitmap.Config.ARGB_8888
                    )
                    try {
                        val applicationContext: Context = scanner.context.applicationContext
                        val converter = YuvToRgbConverter(applicationContext)
                        converter.convert(yuvImage, bitmap)
                        val crop = yuvImage.cropRect
                        val transformed = CameraScanner.transformBitmap(
                            Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height())
                        )
                        // The RenderScript allocations, script and context are destroyed once the
                        // bitmap has been converted and cropped.
                        converter.inputAllocation?.destroy()
                        converter.outputAllocation?.destroy()
                        converter.script.destroy()
                        converter.renderScript.destroy()
                        val rotation = frameInfo.rotationDegrees()
                        val startMs = SystemClock.elapsedRealtime()
                        val frame = InputFrame(transformed, rotation)
                        InputFrame.logImageInfo(
                            -1, 1, startMs, transformed.height, transformed.width,
                            transformed.allocationByteCount, rotation
                        )
                        frame
                    } finally {
                        bitmap.recycle()
                        wrappedImageProxy.close()
                    }
                } else {
                    val rotation = frameInfo.rotationDegrees()
                    val startMs = SystemClock.elapsedRealtime()
                    InputFrame.checkRotation(rotation)
                    // Only JPEG and YUV_420_888 frames are analysed; anything else fails here.
                    Require.check(
                        "Only JPEG and YUV_420_888 are supported now",
                        image.format == ImageFormat.JPEG || image.format == ImageFormat.YUV_420_888
                    )
                    val planes = image.planes
                    val bufferSizeToRead: Int
                    val frame: InputFrame
                    if (image.format == ImageFormat.JPEG) {
                        // The byte count that gets logged is the JPEG plane's buffer limit.
                        bufferSizeToRead = image.planes[0].buffer.limit()
                        Require.check("Only JPEG is supported now", image.format == ImageFormat.JPEG)
                        val jpegPlanes = image.planes
                        if (jpegPlanes == null || jpegPlanes.size != 1) {
                            throw IllegalArgumentException(
                              "Unexpected image format, JPEG should have exactly 1 image plane"
                            )
                        }
                        val buffer: ByteBuffer = jpegPlanes[0].buffer
                        (buffer as Buffer).rewind()
                        val remaining = buffer.remaining()
                        val pixels = ByteArray(remaining)
                        buffer.get(pixels)
                        val bitmap = BitmapFactory.decodeByteArray(pixels, 0, remaining)
                        val crop = image.cropRect
                        val width = crop.width()
                        val height = crop.height()
                        val rotatedBitmap: Bitmap
                        // With a nonzero rotation, the cropped region is rotated into the bitmap
                        // itself. For example, at 90 degrees a 640x480 crop becomes a 480x640
                        // bitmap. The frame is therefore tagged with rotation 0.
                        if (rotation == 0) {
                            rotatedBitmap =
                              Bitmap.createBitmap(bitmap, crop.left, crop.top, width, height)
                        } else {
                            val m = Matrix()
                            m.postRotate(rotation.toFloat())
                            rotatedBitmap =
                              Bitmap.createBitmap(bitmap, crop.left, crop.top, width, height, m, true)
                        }
                        frame = InputFrame(rotatedBitmap, 0)
                    } else {
                        // Rewind every plane that holds data before handing the image on.
                        for (plane in planes) {
                            if (plane.buffer != null) {
                                (plane.buffer as Buffer).rewind()
                            }
                        }
                        // YUV frames keep their planes, and the rotation is passed to the detector
                        // instead of being applied to the pixels.
                        frame = InputFrame(image, image.width, image.height, rotation)
                        // The size assumes 4:2:0 subsampling, where chroma adds half the luma
                        // size. For example, a 640x480 luma plane with a limit of 307200 gives
                        // 460800.
                        bufferSizeToRead = image.planes[0].buffer.limit() * 3 / 2
                    }
                    InputFrame.logImageInfo(
                        image.format, 5, startMs, image.height, image.width,
                        bufferSizeToRead, rotation
                    )
                    frame
                }
                val detectionMode = scanner.detectionMode
                val normal = DetectionMode.NORMAL
                // In NORMAL mode only one frame is processed at a time, so a frame that arrives
                // while busy is closed and dropped.
                if (detectionMode == normal && scanner.busy) {
                    wrappedImageProxy.close()
                } else {
                    if (detectionMode == normal) {
                        // `busy` is set before detection starts. It is expected to be cleared
                        // elsewhere, such as by the result handler or by the delayed dispatch.
                        scanner.busy = true
                    }
                    val detector = scanner.detector
                    // With no detector, nothing is processed. In NORMAL mode `busy` stays set
                    // until something clears it.
                    if (detector != null) {
                        val task = detector.process(converted)
                        // The handler keeps the wrapped image, the converted frame and the media
                        // image, so the result path can use and release them.
                        val resultHandler = ResultHandler(scanner, wrappedImageProxy, converted, image)
                        val successListener = ResultDispatcher(6, resultHandler)
                        val mainExecutor = TaskThreads.MAIN
                        task.addSuccessListener(mainExecutor, successListener)
                        task.addFailureListener(mainExecutor, ScannerCallback(scanner))
                    }
                    // In NORMAL mode, a dispatch for the scanner is posted to the main thread
                    // after `delayMillis`, which throttles the detection rate.
                    if (scanner.detectionMode == normal) {
                        val mainLooper = Looper.getMainLooper()
                        Handler(mainLooper).postDelayed(DispatchRunnable(16, scanner), scanner.delayMillis)
                    }
                }
            }
            // The future completes once detection has been started or the frame dropped, not when
            // detection ends.
            completer.set(null)
        } else {
            completer.setException(DetachedException("ImageAnalysis is detached"))
        }
    }
}
