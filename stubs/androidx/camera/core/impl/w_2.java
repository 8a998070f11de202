// Stand-in for CameraX internals: a value that prints as what it holds.
package androidx.camera.core.impl;

public final class w_2 {
    public final Object value;

    public w_2(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
