/*
 * add writes nulls, strings, booleans and numbers directly, maps as objects and collections and
 * object arrays as arrays, recursing into their contents. Any other value is converted by an
 * encoder picked by its class and the encoder's output is written through add again. add returns
 * this so calls can chain.
 */
package json

import android.util.JsonWriter
import java.io.Writer

/**
 * Writes values as JSON into [writer] with the encoders of a [JsonEncoderConfig].
 */
class JsonValueWriter(
    writer: Writer,
    private val objectEncoders: Map<Class<*>, (Any) -> Map<String, Any?>>,
    private val valueEncoders: Map<Class<*>, (Any) -> Any?>,
    private val fallbackEncoder: (Any) -> Any?,
    private val ignoreNullValues: Boolean,
) {
    val jsonWriter = JsonWriter(writer)

    fun add(value: Any?): JsonValueWriter {
        when (value) {
            null -> jsonWriter.nullValue()
            is String -> jsonWriter.value(value)
            is Boolean -> jsonWriter.value(value)
            is Number -> jsonWriter.value(value)
            is Map<*, *> -> {
                jsonWriter.beginObject()
                // Keys become names through toString; with ignoreNullValues a null field is
                // dropped along with its name, e.g. {a=1, b=null} writes {"a":1}.
                for ((name, field) in value) {
                    if (field != null || !ignoreNullValues) {
                        jsonWriter.name(name.toString())
                        add(field)
                    }
                }
                jsonWriter.endObject()
            }
            is Collection<*> -> addArray(value)
            is Array<*> -> addArray(value.asList())
            else -> add((objectEncoders[value.javaClass] ?: valueEncoders[value.javaClass] ?: fallbackEncoder)(value))
        }
        return this
    }

    private fun addArray(values: Collection<*>) {
        jsonWriter.beginArray()
        values.forEach { add(it) }
        jsonWriter.endArray()
    }

    /**
     * Flushes what was written; the stream stays open.
     */
    fun close() {
        jsonWriter.flush()
    }
}
