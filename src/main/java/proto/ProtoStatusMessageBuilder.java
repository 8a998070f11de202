package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;

/** Builds a message from its default instance. */
public final class ProtoStatusMessageBuilder {
    public final g0_2 defaultInstance;

    public ProtoStatusMessageBuilder(g0_2 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
