/*
 * Reads the upload server's JSON reply and turns it into the wait before the next request.
 */
package transport

import android.util.JsonReader
import android.util.JsonToken
import java.io.IOException
import java.io.Reader

/**
 * The upload server's answer: how long to wait before the next request.
 */
class ServerResponse(val nextRequestWaitMillis: Long) {
    companion object {
        @JvmStatic
        fun parse(reader: Reader): ServerResponse {
            val json = JsonReader(reader)
            // use closes the JsonReader, and with it the wrapped Reader, on every exit, including
            // the early return inside the loop.
            json.use {
                it.beginObject()
                while (it.hasNext()) {
                    if (it.nextName() == "nextRequestWaitMillis") {
                        // The value may be quoted or bare, so "1500" and 1500 both give 1500L. A
                        // quoted value that is not a number throws NumberFormatException from
                        // toLong.
                        val millis = if (it.peek() == JsonToken.STRING) it.nextString().toLong() else it.nextLong()
                        return ServerResponse(millis)
                    }
                    it.skipValue()
                }
            }
            // This is reached when the top-level object ends without the key, for example for {}.
            throw IOException("Response is missing nextRequestWaitMillis")
        }
    }
}
