package camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import futures.FutureCompleter

/**
 * Completes [completer] with the result of the capture it waits for.
 */
class RequestWaiter : CameraCaptureSession.CaptureCallback() {
    @Volatile
    var completer: FutureCompleter? = null

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        completer?.set(result)
    }
}
