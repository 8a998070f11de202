/*
 * A fun interface receiving a detected value of any type; ResultHandler passes non-empty result
 * collections.
 */
package scanner

fun interface ValueCallback {
    fun invoke(value: Any?)
}
