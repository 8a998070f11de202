package app.camera.analysis

import android.media.Image

/**
 * A camera frame: the media image, if any, with the information it was captured with.
 */
class CameraImage(private val image: Image?, private val info: FixedFrameInfo) {

    fun frameInfo(): FixedFrameInfo = info

    fun mediaImage(): Image? = image

    fun close() {
        image?.close()
    }
}
