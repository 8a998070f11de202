/*
 * A fun interface mapping any result value to another, implementable by a lambda.
 */
package mapping

fun interface ResultMapper {
    fun mapResult(value: Any?): Any?
}
