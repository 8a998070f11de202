package app.camera.analysis

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor
import java.util.function.Consumer

/**
 * A camera's request for a surface of [resolution]. Closing it hands the provided surface back.
 */
class SurfaceOutputRequest(@JvmField val resolution: Size) {
    /** The surface provided, until the request is closed. */
    var surface: Surface? = null
        private set
    private var executor: Executor? = null
    private var listener: Consumer<Surface>? = null

    fun provideSurface(surface: Surface, executor: Executor, listener: Consumer<Surface>) {
        synchronized(this) {
            this.surface = surface
            this.executor = executor
            this.listener = listener
        }
    }

    /**
     * Runs the provider's listener with the surface on its executor, once.
     */
    fun close() {
        val surface: Surface
        val executor: Executor
        val listener: Consumer<Surface>
        synchronized(this) {
            surface = this.surface ?: return
            executor = this.executor!!
            listener = this.listener!!
            this.surface = null
        }
        executor.execute { listener.accept(surface) }
    }
}
