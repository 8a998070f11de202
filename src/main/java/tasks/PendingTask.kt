package tasks

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/**
 * A task that completes once, with a result or an exception. Listeners run on their executor when
 * the task is done, or at once if it already is.
 */
class PendingTask {
    private val future = CompletableFuture<Any?>()

    fun setResult(result: Any?) {
        future.complete(result)
    }

    fun setException(error: Exception) {
        future.completeExceptionally(error)
    }

    fun addSuccessListener(executor: Executor, listener: SuccessListener): PendingTask {
        future.whenCompleteAsync({ result, error -> if (error == null) listener.accept(result) }, executor)
        return this
    }

    fun addFailureListener(executor: Executor, listener: FailureListener): PendingTask {
        future.whenCompleteAsync({ _, error -> if (error != null) listener.onError(error as Exception) }, executor)
        return this
    }
}
