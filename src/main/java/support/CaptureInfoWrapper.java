/*
 * Presents a CameraCaptureResult as CaptureInfo by passing the tag bundle and timestamp straight
 * through from the wrapped result. The rotation is always reported as 0 degrees.
 */
package support;

import app.camera.analysis.CaptureInfo;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;

public final class CaptureInfoWrapper implements CaptureInfo {
    /**
     * Both passthrough getters throw NullPointerException if this is null.
     */
    public final CameraCaptureResult delegate;

    public CaptureInfoWrapper(CameraCaptureResult delegate) {
        this.delegate = delegate;
    }

    @Override
    public final TagBundle getMetadata() {
        return delegate.getTagBundle();
    }

    @Override
    public final long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public final int getRotationDegrees() {
        return 0;
    }
}
