/*
 * Callback that receives a successful result, which may be null.
 */
package tasks

fun interface SuccessListener {
    fun accept(result: Any?)
}
