package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class LatLngMessage extends g0_2 implements x0_2 {
    private static final LatLngMessage defaultInstance = new LatLngMessage();
    private int bitField;
    private double latitude;
    private double longitude;
    private byte isInitialized;

    static {
        g0_2.h(LatLngMessage.class, defaultInstance);
    }

    public LatLngMessage() {
        this.isInitialized = 2;
    }

    public static LatLngMessage getDefaultInstance() {
        return LatLngMessage.defaultInstance;
    }

    @Override
    public final Object m(int n, g0_2 argument) {
        switch (n - 1) {
            default: {
                LatLngMessage latLngMessage = this;
                byte isInitialized;
                if (argument == null) {
                    isInitialized = 0;
                }
                else {
                    isInitialized = 1;
                }
                latLngMessage.isInitialized = isInitialized;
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
                return new E0_2(LatLngMessage.defaultInstance, "", new Object[] { "", "", "" });
            }
            case 0: {
                return this.isInitialized;
            }
        }
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }
}
