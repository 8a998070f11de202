// Stand-in for the Flutter engine's surface producer: one Surface over a SurfaceTexture; release()
// frees both and tells the callback.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class TextureSurfaceProducer implements TextureRegistry.SurfaceProducer {
    private final SurfaceTexture texture = new SurfaceTexture(false);
    private Surface surface;
    private Callback callback;

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setSize(int width, int height) {
        texture.setDefaultBufferSize(width, height);
    }

    @Override
    public Surface getSurface() {
        if (surface == null) {
            surface = new Surface(texture);
        }
        return surface;
    }

    public void release() {
        if (surface != null) {
            surface.release();
        }
        texture.release();
        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
    }
}
