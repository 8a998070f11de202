package util

object Checks {
    /**
     * Returns [value], or throws NullPointerException with [message] when it is null.
     */
    fun <T> notNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
