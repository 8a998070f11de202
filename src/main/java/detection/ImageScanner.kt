/*
 * Builds a ZXing luminance source from an InputFrame, binarizes it with HybridBinarizer and runs a
 * multiple-barcode reader over one shared MultiFormatReader. process calls setResult or
 * setException on its PendingTask before returning it, and close resets the shared reader.
 */
package detection

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import input.InputFrame
import tasks.PendingTask

/**
 * Decodes the barcodes in a frame with ZXing.
 */
class ImageScanner {
    private val reader = MultiFormatReader()

    /**
     * Returns a task completed with the list of decoded texts (empty when there are none), or
     * with the failure.
     */
    fun process(frame: InputFrame): PendingTask {
        val task = PendingTask()
        try {
            // Building the luminance source can throw; that lands in the outer catch and fails the
            // task.
            val bitmap = BinaryBitmap(HybridBinarizer(luminance(frame)))
            // NotFoundException means no barcode was found and becomes an empty list; any other
            // decoding exception fails the task.
            val texts = try {
                GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap).map { it.text }
            } catch (e: NotFoundException) {
                emptyList()
            }
            task.setResult(texts)
        } catch (e: Exception) {
            task.setException(e)
        }
        return task
    }

    private fun luminance(frame: InputFrame) =
        if (frame.bitmap != null) {
            // Reads width times height ARGB pixels with a stride equal to the width, e.g. 640 by
            // 480 fills 307200 ints.
            val pixels = IntArray(frame.width * frame.height)
            frame.bitmap.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
            RGBLuminanceSource(frame.width, frame.height, pixels)
        } else {
            // Uses the first plane, the luminance plane of a YUV image. A frame with neither
            // bitmap nor image throws here and fails the task.
            val plane = frame.image!!.planes[0]
            val crop = frame.image.cropRect
            val bytes = ByteArray(plane.buffer.remaining())
            // duplicate() lets the bytes be copied without moving the original buffer's position.
            plane.buffer.duplicate().get(bytes)
            // The row count is the byte count divided by the row stride, e.g. 76800 bytes at
            // stride 320 give 240 rows; the crop rectangle then limits the area decoded.
            PlanarYUVLuminanceSource(
                bytes, plane.rowStride, bytes.size / plane.rowStride, crop.left, crop.top, crop.width(), crop.height(), false
            )
        }

    fun close() {
        reader.reset()
    }
}
