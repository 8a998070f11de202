/*
 * An unchecked exception carrying a message about a value that couldn't be encoded.
 */
package encoding

class EncodingException(message: String) : RuntimeException(message)
