/*
 * Writes debug logs under a tag prefixed with TransportRuntime., formatting a single argument.
 */
package util

import android.util.Log

object TransportLog {
    fun debug(tag: String, format: String, arg: Any?) {
        Log.d("TransportRuntime.$tag", String.format(format, arg))
    }
}
