package cameracompat

import android.hardware.camera2.CameraCaptureSession
import android.os.Handler

/**
 * A capture session from API 28 on.
 */
class CaptureSessionCompat28(val session: CameraCaptureSession, val handler: Handler?)
