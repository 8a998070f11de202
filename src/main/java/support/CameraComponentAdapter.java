/*
 * Groups several single-method callbacks in one class, and the fixed kind value decides which
 * object the two factory-style apply overloads build. One overload turns a Context into a
 * ContextSpec; the other turns a Context plus a ContextSpec into a ContextBoundProvider.
 * onSurfaceRequested answers a camera surface request with a new texture-backed Surface. run
 * reports whether a view has focus.
 */
package support;

import app.camera.analysis.ContextBoundFactory;
import app.camera.analysis.ContextBoundProvider;
import app.camera.analysis.SurfaceOutputProvider;
import app.camera.analysis.SurfaceOutputRequest;

import com.it_nomads.fluttersecurestorage.ciphers.KeyCipherFunction;
import com.it_nomads.fluttersecurestorage.ciphers.RSACipherOAEPImplementation;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipherFunction;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipherGCMImplementation;

import common.ContextSpec;

import concurrent.MainExecutors;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import io.flutter.util.ViewUtils;

import java.util.List;

public final class CameraComponentAdapter implements ViewUtils.ViewVisitor, ContextBoundFactory, SurfaceOutputProvider, KeyCipherFunction, StorageCipherFunction, function.ResultMapper {

    /**
     * This value is set once in the constructor and is read only by the two apply overloads that
     * switch on it.
     */
    public final int kind;

    public CameraComponentAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public ContextSpec apply(Context context) {
        // Only kind 8 yields a plain ContextSpec; every other value, such as 0 or 10, yields an
        // RSACipherOAEPImplementation. Both are built with the same argument 23.
        switch (kind) {
            case 8: {
                return new ContextSpec(context, 23);
            }

            default: {
                return new RSACipherOAEPImplementation(context, 23);
            }
        }
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        return null;
    }

    @Override
    public ContextBoundProvider apply(Context context, ContextSpec spec) throws Exception {
        // Only kind 10 yields a plain ContextBoundProvider; every other value, including 8, yields
        // a StorageCipherGCMImplementation built from the same context and spec.
        switch (kind) {
            case 10: {
                return new ContextBoundProvider(context, spec);
            }

            default: {
                return new StorageCipherGCMImplementation(context, spec);
            }
        }
    }

    @Override
    public void onSurfaceRequested(SurfaceOutputRequest surfaceOutputRequest) {
        // The buffer is sized to the requested resolution before the Surface wraps the texture,
        // and the texture is then detached from its GL context.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceOutputRequest.resolution.getWidth(), surfaceOutputRequest.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);

        // The callback object receives both the surface and its texture and runs on the executor
        // from MainExecutors.
        surfaceOutputRequest.provideSurface(surface, MainExecutors.executor(), new SurfaceTextureReleaser(0, surface, surfaceTexture));
    }

    @Override
    public boolean run(View view) {
        // The visitor's boolean result is exactly ViewUtils.hasFocus for the visited view.
        return ViewUtils.hasFocus(view);
    }
}
