package camera

/**
 * A capture session's lifecycle, guarded by [sessionLock].
 */
class CaptureSession(@Volatile var state: State) {
    val sessionLock = Any()
    val opener = Opener()

    enum class State {
        UNINITIALIZED,
        INITIALIZED,
        GET_SURFACE,
        OPENING,
        OPENED,
        CLOSED,
        RELEASING,
        RELEASED,
    }

    /**
     * Opens the session's camera device; stopping it ends any open under way.
     */
    class Opener {
        @Volatile
        var stopped = false

        fun stop() {
            stopped = true
        }
    }

    fun finishClose() {
        state = State.RELEASED
    }
}
