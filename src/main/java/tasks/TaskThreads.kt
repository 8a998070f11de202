/*
 * Holds the shared MAIN executor, fetched once from MainExecutors.executor() when the object is
 * first initialised.
 */
package tasks

import concurrent.MainExecutors
import java.util.concurrent.Executor

object TaskThreads {
    @JvmField
    val MAIN: Executor = MainExecutors.executor()
}
