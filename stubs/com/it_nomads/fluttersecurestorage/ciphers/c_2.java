// Stand-in for the secure-storage ciphers: the default context spec.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import common.ContextSpec;

public final class c_2 extends ContextSpec {
    public c_2(Context context, int minSdk) {
        super(context, minSdk);
    }
}
