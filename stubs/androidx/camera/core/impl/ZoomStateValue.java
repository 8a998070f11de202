// Stand-in for CameraX internals: a zoom state the holder keeps.
package androidx.camera.core.impl;

public final class ZoomStateValue {
}
