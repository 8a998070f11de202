/*
 * Holds a frame's tag bundle, timestamp and rotation behind accessor methods, with the sensor
 * transform matrix as a public property.
 */
package app.camera.analysis

import android.graphics.Matrix

class FixedFrameInfo(
    private val tagBundle: Any?,
    private val timestamp: Long,
    private val rotationDegrees: Int,
    val sensorTransform: Matrix,
) {
    fun tagBundle(): Any? = tagBundle

    fun timestamp(): Long = timestamp

    fun rotationDegrees(): Int = rotationDegrees
}
