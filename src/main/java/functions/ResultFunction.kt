/*
 * A fun interface, so a Kotlin lambda can implement it, mapping any value to any value.
 */
package functions

fun interface ResultFunction {
    fun invoke(value: Any?): Any?
}
