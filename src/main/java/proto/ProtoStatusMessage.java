/*
 * Carries a title, subtitle, description and numeric status code in a protobuf-lite message, with
 * a shared default instance registered when the class loads. dynamicMethod answers the runtime's
 * operation requests with a builder, a new instance, the schema info or the default instance. It
 * always reports the message as initialized. getStatusCode turns the stored int into a small enum
 * number instead of returning it as stored.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.MessageLiteOrBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.RawMessageInfo;

public final class ProtoStatusMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoStatusMessage defaultInstance = new ProtoStatusMessage();
    private int bitField;
    private String description;
    private String subtitle;
    private int statusCode;
    private String title;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoStatusMessage.class, defaultInstance);
    }

    /**
     * The three strings start empty, so the getters return "" rather than null on a new or default
     * instance.
     */
    public ProtoStatusMessage() {
        this.title = "";
        this.subtitle = "";
        this.description = "";
    }

    public static ProtoStatusMessage getDefaultInstance() {
        return ProtoStatusMessage.defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int n, GeneratedMessageLite argument) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 4: {
                return new ProtoStatusMessageBuilder(ProtoStatusMessage.defaultInstance);
            }
            case 3: {
                return new ProtoStatusMessage();
            }
            case 2: {
                // The schema array passes StatusCodeVerifier.INSTANCE among its entries, next to
                // the field entries.
                return new RawMessageInfo(ProtoStatusMessage.defaultInstance, "", new Object[] { "", "", StatusCodeVerifier.INSTANCE, "", "", "" });
            }
            // A constant 1 is returned, so no field is ever checked before the message counts as
            // initialized.
            case 0: {
                return (byte) 1;
            }
            case 5: {
                return ProtoStatusMessage.defaultInstance;
            }
        }
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * Example: a stored 2 gives 3, while a stored 7 or -1 gives 1, which is the same result as a
     * stored 0.
     */
    public final int getStatusCode() {
        // Maps the stored value to its enum number; unknown values fall back to 1
         switch (statusCode) {
             case 0:
                 return 1;
             case 1:
                 return 2;
             case 2:
                 return 3;
         }

         return 1;
    }
}
