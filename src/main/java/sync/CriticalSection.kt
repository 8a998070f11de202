/*
 * Declares one task whose runTask call returns a value of type T.
 */
package sync

interface CriticalSection<T> {
    fun runTask(): T
}
