// Stand-in for CameraX internals: a value that prints as what it holds.
package androidx.camera.core.impl;

public final class ResultValue {
    public final Object value;

    public ResultValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
