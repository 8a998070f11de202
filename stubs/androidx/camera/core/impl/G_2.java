// Stand-in for CameraX internals: the priorities of an option's values, highest first.
package androidx.camera.core.impl;

public enum G_2 {
    ALWAYS_OVERRIDE,
    REQUIRED,
    OPTIONAL
}
