/*
 * Receives either a value of type T or the Throwable raised instead.
 */
package futures

interface ResultCallback<T> {
    fun onResult(value: T)

    fun onFailure(t: Throwable)
}
