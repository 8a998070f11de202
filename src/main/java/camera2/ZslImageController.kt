package camera2

import android.media.Image

/**
 * Keeps the latest camera images in [ringBuffer] for zero-shutter-lag capture.
 */
class ZslImageController(capacity: Int) {
    val ringBuffer = RingBuffer(capacity)

    /**
     * A bounded queue of images that closes its oldest image when full.
     */
    class RingBuffer(private val capacity: Int) {
        val images = ArrayDeque<Image>()

        @Synchronized
        fun enqueue(image: Image) {
            if (images.size == capacity) {
                images.removeFirst().close()
            }
            images.addLast(image)
        }
    }
}
