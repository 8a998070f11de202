/*
 * Keeps the GeneratedMessageLite default instance given at construction in a public final field
 * for building messages from.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;

/** Builds a message from its default instance. */
public final class ProtoStatusMessageBuilder {
    public final GeneratedMessageLite defaultInstance;

    public ProtoStatusMessageBuilder(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
