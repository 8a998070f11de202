package outputs

import futures.FutureCompleter

/**
 * A result set later; setting it completes [completer].
 */
class SettableResult {
    @Volatile
    var completer: FutureCompleter? = null

    fun set(value: Any?) {
        completer?.set(value)
    }
}
