package datastore

/**
 * The cache is closed for good.
 */
class FinalState(val error: Throwable) : CacheState(Int.MAX_VALUE)
