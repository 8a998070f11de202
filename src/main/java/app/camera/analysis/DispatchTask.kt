package app.camera.analysis

import camera2.SessionConfigUpdater
import futures.FutureCompleter

/**
 * A task whose work is chosen by [kind]; [completer] is completed when it is done.
 */
class DispatchTask(val kind: Int, val target: Any?, val completer: FutureCompleter) : Runnable {
    override fun run() {
        when (kind) {
            27 -> {
                (target as SessionConfigUpdater).updateSessionConfig()
                completer.set(null)
            }
        }
    }
}
