/*
 * A fun interface receiving a failure's message text; ScannerCallback passes it.
 */
package scanner

fun interface ErrorCallback {
    fun invoke(message: String)
}
