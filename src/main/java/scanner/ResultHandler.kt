package scanner

import android.media.Image
import app.camera.analysis.WrappedImage
import input.InputFrame

/**
 * Hands a frame's detection result to the scanner and closes the frame.
 */
class ResultHandler(val scanner: CameraScanner, val image: WrappedImage, val frame: InputFrame, val mediaImage: Image) {
    fun invoke(result: Any?) {
        if (result is Collection<*> && result.isNotEmpty()) {
            scanner.resultCallback.invoke(result)
        }
        image.close()
    }
}
