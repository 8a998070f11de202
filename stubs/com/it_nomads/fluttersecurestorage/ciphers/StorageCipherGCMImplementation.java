// Stand-in for the secure-storage ciphers: the default cipher bound to a context.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import app.camera.analysis.ContextBoundProvider;
import common.ContextSpec;

public final class StorageCipherGCMImplementation extends ContextBoundProvider {
    public StorageCipherGCMImplementation(Context context, ContextSpec spec) {
        super(context, spec);
    }
}
