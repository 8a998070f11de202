package storage

/**
 * The event store's settings: events older than [cleanupAgeMs] are deleted.
 */
class StoreConfig(val cleanupAgeMs: Long) {
    companion object {
        @JvmField
        val DEFAULT = StoreConfig(7L * 24 * 60 * 60 * 1000)
    }
}
