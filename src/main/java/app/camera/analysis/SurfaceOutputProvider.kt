package app.camera.analysis

/**
 * Gives a camera's surface request a surface.
 */
interface SurfaceOutputProvider {
    fun onSurfaceRequested(surfaceOutputRequest: SurfaceOutputRequest)
}
