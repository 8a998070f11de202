package common;

import android.content.Context;

/** What a cipher needs of its context: the context and the lowest API level it runs on. */
public class ContextSpec {
    public final Context context;
    public final int minSdk;

    public ContextSpec(Context context, int minSdk) {
        this.context = context;
        this.minSdk = minSdk;
    }
}
