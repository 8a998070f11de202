// Stand-in for CameraX internals: a capture result with its tag bundle and timestamp.
package androidx.camera.core.impl;

public final class q_2 {
    private final w0_2 tagBundle;
    private final long timestamp;

    public q_2(w0_2 tagBundle, long timestamp) {
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }

    public w0_2 a() {
        return tagBundle;
    }

    public long c() {
        return timestamp;
    }
}
