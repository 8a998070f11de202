package datastore

/**
 * A cached value's state; a newer [version] may replace an older one.
 */
abstract class CacheState(val version: Int)
