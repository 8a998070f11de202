package app.camera.analysis

import androidx.camera.core.impl.w0_2

interface CaptureInfo {
    val metadata: w0_2
    val timestamp: Long
    val rotationDegrees: Int
}
