package futures

import concurrent.FutureValue

/**
 * Completes [future] with a value or a failure.
 */
class FutureCompleter(val future: FutureValue) {
    fun set(value: Any?): Boolean = future.complete(value)

    fun setException(t: Throwable): Boolean = future.completeExceptionally(t)
}
