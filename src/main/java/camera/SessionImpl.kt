package camera

/**
 * A capture session kept in [repository] from its creation on.
 */
class SessionImpl(val repository: Repository) {
    val closer = Closer()

    @Volatile
    var closed = false

    init {
        synchronized(repository.lock) {
            repository.sessions.add(this)
        }
    }

    /**
     * Closes the session; it is among the repository's closing sessions until it is dropped.
     */
    fun closeInternal() {
        closed = true
        synchronized(repository.lock) {
            repository.closingSessions.add(this)
        }
    }

    class Closer {
        @Volatile
        var released = false

        fun release() {
            released = true
        }
    }

    class Repository {
        val lock = Any()
        val closingSessions = LinkedHashSet<SessionImpl>()
        internal val sessions = ArrayList<SessionImpl>()

        /**
         * The sessions in the order they came.
         */
        fun getSessions(): ArrayList<SessionImpl> = synchronized(lock) { ArrayList(sessions) }
    }
}
