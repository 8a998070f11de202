// Stand-in for CameraX internals: an object guarded by the lock it is given.
package androidx.camera.core.impl;

public final class GuardedObject {
    public final Object lock;

    public GuardedObject(Object lock) {
        this.lock = lock;
    }
}
