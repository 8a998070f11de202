/*
 * Callback that receives the Exception that a failed operation ended with.
 */
package tasks

fun interface FailureListener {
    fun onError(error: Exception)
}
