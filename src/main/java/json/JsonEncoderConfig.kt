package json

import encoding.EncodingException

/**
 * How values are written as JSON: [objectEncoders] turn an object of their class into a map of
 * its fields, [valueEncoders] into a value; other objects go to [fallbackEncoder].
 */
class JsonEncoderConfig(
    val objectEncoders: Map<Class<*>, (Any) -> Map<String, Any?>>,
    val valueEncoders: Map<Class<*>, (Any) -> Any?>,
    val fallbackEncoder: (Any) -> Any? = { throw EncodingException("Couldn't find encoder for type " + it.javaClass.name) },
    val ignoreNullValues: Boolean = false,
)
