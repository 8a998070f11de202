package functions

/**
 * What a [ResultFunction] maps a result to.
 */
interface MappedResult
