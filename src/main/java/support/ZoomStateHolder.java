package support;

import androidx.camera.core.impl.z0_2;

public final class ZoomStateHolder {
    public z0_2 fallbackZoomState;
    public z0_2 liveZoomState;
}
