/*
 * Holds a bitmap or a media image, never both through its public constructors, plus width, height
 * and rotation. The bitmap constructor takes the size from the bitmap, the image constructor from
 * its arguments; companion helpers check a rotation and log frame details.
 */
package input

import android.graphics.Bitmap
import android.media.Image
import android.os.SystemClock
import android.util.Log

/**
 * A frame handed to detection: a bitmap, or a YUV image of the given size.
 */
class InputFrame private constructor(
    val bitmap: Bitmap?,
    val image: Image?,
    val width: Int,
    val height: Int,
    val rotation: Int,
) {
    constructor(bitmap: Bitmap, rotation: Int) : this(bitmap, null, bitmap.width, bitmap.height, rotation)

    constructor(image: Image, width: Int, height: Int, rotation: Int) : this(null, image, width, height, rotation)

    companion object {
        @JvmStatic
        fun checkRotation(rotation: Int) {
            // Only right angles pass: e.g. 45 or -90 throws, while 0, 90, 180 and 270 return
            // quietly.
            if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
                throw IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.")
            }
        }

        @JvmStatic
        fun logImageInfo(format: Int, inputType: Int, startMs: Long, height: Int, width: Int, size: Int, rotation: Int) {
            // startMs must come from SystemClock.elapsedRealtime, e.g. a start of 1000 read at
            // 1250 logs 250ms.
            val elapsedMs = SystemClock.elapsedRealtime() - startMs
            // Parameters arrive as height then width but are printed as width x height.
            Log.i(
                "InputFrame",
                "format=$format inputType=$inputType size=${width}x$height bytes=$size rotation=$rotation in ${elapsedMs}ms"
            )
        }
    }
}
