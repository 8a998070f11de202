package scheduling

import model.TransportContext

/**
 * Schedules a context's upload; the caller hands it in.
 */
fun interface WorkScheduler {
    fun schedule(context: TransportContext, attempt: Int, force: Boolean)
}
