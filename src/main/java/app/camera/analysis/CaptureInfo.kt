/*
 * Exposes a captured frame's tag metadata, timestamp and rotation in degrees as read-only
 * properties.
 */
package app.camera.analysis

import androidx.camera.core.impl.TagBundle

interface CaptureInfo {
    val metadata: TagBundle
    val timestamp: Long
    val rotationDegrees: Int
}
