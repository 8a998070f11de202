package timing

/**
 * The event store's clock of time since boot; [kind] chooses its source.
 */
class UptimeClock(val kind: Int)
