package support;

import app.camera.analysis.CaptureInfo;

import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.w0_2;

public final class CaptureInfoWrapper implements CaptureInfo {
    public final q_2 delegate;

    public CaptureInfoWrapper(q_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final w0_2 getMetadata() {
        return delegate.a();
    }

    @Override
    public final long getTimestamp() {
        return delegate.c();
    }

    @Override
    public final int getRotationDegrees() {
        return 0;
    }
}
