package camera2

import java.util.concurrent.Executor

/**
 * Applies the pending session config on [executor].
 */
class SessionConfigUpdater(val executor: Executor) {
    @Volatile
    var pendingConfig: Any? = null

    @Volatile
    var sessionConfig: Any? = null

    fun updateSessionConfig() {
        sessionConfig = pendingConfig
    }
}
