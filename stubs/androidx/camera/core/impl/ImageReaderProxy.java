// Stand-in for CameraX internals: an image reader over queued frames. acquireLatestImage() hands
// out the newest frame and closes the older ones, as a camera image reader does.
package androidx.camera.core.impl;

import android.media.Image;
import java.util.ArrayDeque;
import java.util.Deque;

public class ImageReaderProxy {
    /** Told that the reader has images. */
    public interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy reader);
    }

    private final Deque<Image> frames = new ArrayDeque<>();

    public void queue(Image frame) {
        frames.addLast(frame);
    }

    public Image acquireLatestImage() {
        Image latest = frames.pollLast();
        while (!frames.isEmpty()) {
            frames.pollFirst().close();
        }
        return latest;
    }
}
