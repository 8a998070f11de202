/*
 * Plain mutable holder for a fallback and a live ZoomStateValue; both start null and nothing here
 * sets them.
 */
package support;

import androidx.camera.core.impl.ZoomStateValue;

public final class ZoomStateHolder {
    public ZoomStateValue fallbackZoomState;
    public ZoomStateValue liveZoomState;
}
