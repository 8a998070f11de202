package concurrent;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class MainExecutors {
    private static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private MainExecutors() {
    }

    /** The executor that runs on the main looper. */
    public static Executor executor() {
        return MAIN;
    }
}
