// Stand-in for CameraX internals: a capture's tag bundle.
package androidx.camera.core.impl;

public final class TagBundle {
}
