package support;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.function.Consumer;

/** Releases the surface and its texture once the camera hands the surface back. */
public final class SurfaceTextureReleaser implements Consumer<Surface> {
    public final int kind;
    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceTextureReleaser(int kind, Surface surface, SurfaceTexture texture) {
        this.kind = kind;
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(Surface ignored) {
        surface.release();
        texture.release();
    }
}
