// Stand-in for the secure-storage ciphers: the factory of a cipher's context spec.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import common.ContextSpec;

public interface KeyCipherFunction {
    ContextSpec apply(Context context);
}
