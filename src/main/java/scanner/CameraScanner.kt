package scanner

import android.content.Context
import android.graphics.Bitmap
import detection.ImageScanner
import modes.DetectionMode

/**
 * The scanner's settings and state: detected values go to [resultCallback], failures to
 * [errorCallback].
 */
class CameraScanner(
    val context: Context,
    val detector: ImageScanner?,
    val detectionMode: DetectionMode,
    val delayMillis: Long,
    val useYuvConverter: Boolean,
    val resultCallback: ValueCallback,
    val errorCallback: ErrorCallback,
) {
    @Volatile
    var busy = false

    companion object {
        /**
         * A new bitmap with the frame's pixels; the caller still owns, and recycles, [bitmap].
         */
        @JvmStatic
        fun transformBitmap(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
    }
}
