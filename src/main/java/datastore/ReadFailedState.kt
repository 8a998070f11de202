/*
 * A cache state carrying the error a read failed with, tagged with its version.
 */
package datastore

class ReadFailedState(val error: Throwable, version: Int) : CacheState(version)
