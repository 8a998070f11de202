package support;

import android.util.Log;

public final class LogGate {
    private LogGate() {
    }

    /** Whether camera warnings are logged. */
    public static boolean check() {
        return Log.isLoggable("CameraX", Log.WARN);
    }
}
