// Stand-in for the ML kit's protobuf runtime: the message base, with the registry of default
// instances.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class g0_2 {
    private static final Map<Class<?>, g0_2> DEFAULTS = new ConcurrentHashMap<>();

    protected static <T extends g0_2> void h(Class<T> type, T defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    /** Answers the runtime's request number n. */
    public abstract Object m(int n, g0_2 argument);
}
