package scanner

import app.camera.analysis.SurfaceOutputRequest
import io.flutter.view.TextureRegistry

/**
 * Closes the surface request when the producer's surface goes away.
 */
class SurfaceRequestCallback(val request: SurfaceOutputRequest) : TextureRegistry.SurfaceProducer.Callback {
    override fun onSurfaceDestroyed() {
        request.close()
    }
}
