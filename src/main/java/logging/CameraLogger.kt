/*
 * Logs an error message together with its throwable's stack trace to Android's Log.
 */
package logging

import android.util.Log

object CameraLogger {
    fun error(tag: String, message: String, t: Throwable) {
        Log.e(tag, message, t)
    }
}
