// Stand-in for the ML kit's protobuf runtime: the marker of a message type.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public interface MessageLiteOrBuilder {
}
