/*
 * An Exception subclass, not a RuntimeException, carrying only a message.
 */
package errors

class DetachedException(message: String) : Exception(message)
