// Stand-in for the ML kit's protobuf runtime: the message base, with the registry of default
// instances.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite {
    private static final Map<Class<?>, GeneratedMessageLite> DEFAULTS = new ConcurrentHashMap<>();

    protected static <T extends GeneratedMessageLite> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    /** Answers the runtime's request number n. */
    public abstract Object dynamicMethod(int n, GeneratedMessageLite argument);
}
