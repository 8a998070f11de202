package concurrent

import java.util.concurrent.CompletableFuture

/**
 * A future that a [futures.FutureCompleter] completes.
 */
class FutureValue : CompletableFuture<Any?>()
