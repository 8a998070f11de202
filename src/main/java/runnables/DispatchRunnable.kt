package runnables

import scanner.CameraScanner

/**
 * A runnable whose work is chosen by [kind]; [target] is what it acts on.
 */
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            16 -> (target as CameraScanner).busy = false
        }
    }
}
