/*
 * Holds a latitude and longitude as two doubles in a protobuf-lite message, with one shared
 * default instance registered with GeneratedMessageLite when the class loads. The runtime calls
 * dynamicMethod with an operation number to get the schema, a new instance, a builder, the default
 * instance or the cached initialization byte. The getters only read the stored fields; nothing in
 * this class assigns them.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.MessageLiteOrBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.RawMessageInfo;

public final class LatLngMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final LatLngMessage defaultInstance = new LatLngMessage();
    private int bitField;
    private double latitude;
    private double longitude;
    /**
     * Cached initialization state: the constructor sets 2, the default branch of dynamicMethod
     * overwrites it with 0 or 1, and n = 1 returns it.
     */
    private byte isInitialized;

    static {
        GeneratedMessageLite.registerDefaultInstance(LatLngMessage.class, defaultInstance);
    }

    public LatLngMessage() {
        this.isInitialized = 2;
    }

    public static LatLngMessage getDefaultInstance() {
        return LatLngMessage.defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int n, GeneratedMessageLite argument) {
        // The operation number is shifted by one, so n = 1 reaches case 0, n = 4 builds a new
        // instance and n = 6 returns the shared default.
        switch (n - 1) {
            default: {
                byte isInitialized;
                // Any n not listed below records 0 for a null argument and 1 otherwise, then
                // returns null.
                if (argument == null) {
                    isInitialized = 0;
                }
                else {
                    isInitialized = 1;
                }
                this.isInitialized = isInitialized;
                return null;
            }
            case 5: {
                return LatLngMessage.defaultInstance;
            }
            case 4: {
                return new ProtoStatusMessageBuilder(LatLngMessage.defaultInstance);
            }
            case 3: {
                return new LatLngMessage();
            }
            case 2: {
                return new RawMessageInfo(LatLngMessage.defaultInstance, "", new Object[] { "", "", "" });
            }
            case 0: {
                return this.isInitialized;
            }
        }
    }

    /**
     * Both getters return 0.0 on a new or default instance, because the constructor leaves these
     * fields at their Java defaults.
     */
    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }
}
