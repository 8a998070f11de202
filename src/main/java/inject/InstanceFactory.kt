/*
 * Supplies an instance of T each time get is called.
 */
package inject

interface InstanceFactory<T> {
    fun get(): T
}
