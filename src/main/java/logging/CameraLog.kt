/*
 * Forwards warning and error messages to Android's Log under the given tag.
 */
package logging

import android.util.Log

object CameraLog {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
