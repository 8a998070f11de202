package datastore

/**
 * Nothing has been read yet.
 */
class UninitializedState private constructor() : CacheState(-1) {
    companion object {
        @JvmField
        val INSTANCE = UninitializedState()
    }
}
