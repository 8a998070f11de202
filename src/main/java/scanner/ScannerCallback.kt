package scanner

import tasks.FailureListener

/**
 * Hands a detection failure's message to the scanner's error callback.
 */
class ScannerCallback(val scanner: CameraScanner) : FailureListener {
    override fun onError(error: Exception) {
        scanner.errorCallback.invoke(error.localizedMessage ?: error.toString())
    }
}
