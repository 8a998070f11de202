// Stand-in for CameraX internals: the listener told that an image reader has images.
package androidx.camera.core.impl;

public interface T_2 {
    void d(U_2 reader);
}
