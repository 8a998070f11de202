package outputs

import futures.FutureCompleter

/**
 * A surface output; closing it completes [closeCompleter].
 */
class SurfaceOutputHandle {
    @Volatile
    var closeCompleter: FutureCompleter? = null

    fun close() {
        closeCompleter?.set(null)
    }
}
