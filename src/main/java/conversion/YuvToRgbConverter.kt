package conversion

import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB

/**
 * Converts YUV_420_888 camera images into bitmaps with RenderScript's YUV to RGB intrinsic. The
 * caller destroys the allocations, the script and the RenderScript when done.
 */
@Suppress("DEPRECATION")
class YuvToRgbConverter(context: Context) {
    val renderScript: RenderScript = RenderScript.create(context)
    val script: ScriptIntrinsicYuvToRGB = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript))
    var inputAllocation: Allocation? = null
    var outputAllocation: Allocation? = null

    fun convert(image: Image, bitmap: Bitmap) {
        val nv21 = toNv21(image)
        val input = Allocation.createSized(renderScript, Element.U8(renderScript), nv21.size)
        val output = Allocation.createFromBitmap(renderScript, bitmap)
        inputAllocation = input
        outputAllocation = output
        input.copyFrom(nv21)
        script.setInput(input)
        script.forEach(output)
        output.copyTo(bitmap)
    }

    /**
     * Packs the planes as NV21: the full Y plane, then V and U interleaved at half resolution.
     */
    private fun toNv21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        val out = ByteArray(width * height * 3 / 2)
        val (yPlane, uPlane, vPlane) = image.planes
        val y = yPlane.buffer
        for (row in 0 until height) {
            for (col in 0 until width) {
                out[row * width + col] = y.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }
        var offset = width * height
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                out[offset++] = vPlane.buffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                out[offset++] = uPlane.buffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        return out
    }
}
