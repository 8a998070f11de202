package app.camera.analysis

import android.media.Image
import androidx.camera.core.impl.ImageReaderProxy

/**
 * Counts the images a reader says it has and takes them into its own queue.
 */
class CountingImageReader {
    val lock = Any()
    var availableCount = 0
    val images = ArrayDeque<Image>()

    fun drain(reader: ImageReaderProxy) {
        synchronized(lock) {
            while (availableCount > 0) {
                availableCount--
                reader.acquireLatestImage()?.let { images.addLast(it) }
            }
        }
    }
}
