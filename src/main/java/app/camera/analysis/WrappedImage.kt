package app.camera.analysis

import android.util.Size

/**
 * A camera frame seen through other frame information and, when given, another size.
 */
class WrappedImage(val image: CameraImage, private val size: Size?, val info: FixedFrameInfo) {
    val lock = Any()
    private var closed = false

    val width: Int
        get() = size?.width ?: image.mediaImage()?.width ?: 0

    val height: Int
        get() = size?.height ?: image.mediaImage()?.height ?: 0

    /**
     * Closes the frame once; later calls do nothing.
     */
    fun close() {
        synchronized(lock) {
            if (closed) {
                return
            }
            closed = true
        }
        image.close()
    }
}
