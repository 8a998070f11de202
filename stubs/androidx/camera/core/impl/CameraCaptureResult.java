// Stand-in for CameraX internals: a capture result with its tag bundle and timestamp.
package androidx.camera.core.impl;

public final class CameraCaptureResult {
    private final TagBundle tagBundle;
    private final long timestamp;

    public CameraCaptureResult(TagBundle tagBundle, long timestamp) {
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }

    public TagBundle getTagBundle() {
        return tagBundle;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
