/*
 * A cache state carrying a value that was read, tagged with the version passed on to CacheState.
 */
package datastore

class DataState(val value: Any?, version: Int) : CacheState(version)
