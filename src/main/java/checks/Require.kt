package checks

object Require {
    /**
     * Throws IllegalArgumentException with [message] unless [condition] holds.
     */
    @JvmStatic
    fun check(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }
}
