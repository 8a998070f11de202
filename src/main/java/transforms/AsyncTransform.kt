/*
 * Turns one value, which may be null, into a FutureValue.
 */
package transforms

import concurrent.FutureValue

fun interface AsyncTransform {
    fun apply(value: Any?): FutureValue
}
