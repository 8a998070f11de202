package scheduling

/**
 * Schedules the upload of the contexts that [store] holds events for, on [scheduler].
 */
class WorkInitializer(val store: Any, val scheduler: WorkScheduler)
