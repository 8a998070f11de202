/*
 * A fun interface, so a lambda can supply the T that get returns.
 */
package provide

fun interface InstanceProvider<T> {
    fun get(): T
}
