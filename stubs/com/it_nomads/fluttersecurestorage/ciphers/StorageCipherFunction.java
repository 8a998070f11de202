// Stand-in for the secure-storage ciphers: the factory of a cipher bound to a context.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import app.camera.analysis.ContextBoundProvider;
import common.ContextSpec;

public interface StorageCipherFunction {
    ContextBoundProvider apply(Context context, ContextSpec spec) throws Exception;
}
