/*
 * Callback that receives a PendingTask once that task has settled.
 */
package tasks

fun interface CompleteListener {
    fun onSettled(task: PendingTask)
}
