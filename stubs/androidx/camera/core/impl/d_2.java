// Stand-in for CameraX internals: an object guarded by the lock it is given.
package androidx.camera.core.impl;

public final class d_2 {
    public final Object lock;

    public d_2(Object lock) {
        this.lock = lock;
    }
}
