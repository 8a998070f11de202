// Stand-in for the secure-storage ciphers: the default context spec.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import common.ContextSpec;

public final class RSACipherOAEPImplementation extends ContextSpec {
    public RSACipherOAEPImplementation(Context context, int minSdk) {
        super(context, minSdk);
    }
}
