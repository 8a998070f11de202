/*
 * Immutable snapshot of four zoom values. fromZoomState copies them from any ZoomState, so later
 * changes to the source do not affect the snapshot. Equality and hashing compare the exact float
 * bit patterns of all four values.
 */
package support;

import app.camera.analysis.ZoomState;

public final class ImmutableZoomState implements ZoomState {
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public final float zoomRatio;

    /**
     * Parameter order (zoomRatio, max, min, linear) differs from the field declaration order, so
     * callers must follow this order.
     */
    public ImmutableZoomState(final float zoomRatio, final float maxZoomRatio, final float minZoomRatio, final float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    public static ImmutableZoomState fromZoomState(final ZoomState zoomState) {
        return new ImmutableZoomState(zoomState.getZoomRatio(), zoomState.getMaxZoomRatio(), zoomState.getMinZoomRatio(), zoomState.getLinearZoom());
    }

    @Override
    public final float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override
    public final float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public final float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ImmutableZoomState) {
            final ImmutableZoomState obj = (ImmutableZoomState)o;
            // Comparing floatToIntBits instead of using == makes two NaN values compare equal. It
            // also makes 0.0f and -0.0f compare unequal.
            if (Float.floatToIntBits(zoomRatio) != Float.floatToIntBits(obj.zoomRatio) || Float.floatToIntBits(maxZoomRatio) != Float.floatToIntBits(obj.maxZoomRatio) || Float.floatToIntBits(minZoomRatio) != Float.floatToIntBits(obj.minZoomRatio) || Float.floatToIntBits(linearZoom) != Float.floatToIntBits(obj.linearZoom)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same bit patterns as equals, so equal states always hash equally. Each step
        // multiplies the running value and XORs in the next field, in the order zoom, max, min,
        // linear.
        return (((Float.floatToIntBits(zoomRatio) ^ 0xF4243) * 1000003 ^ Float.floatToIntBits(maxZoomRatio)) * 1000003 ^ Float.floatToIntBits(minZoomRatio)) * 1000003 ^ Float.floatToIntBits(linearZoom);
    }

    @Override
    public final String toString() {
        // Example: new ImmutableZoomState(2f, 8f, 1f, 0.5f) prints as
        // ImmutableZoomState{zoomRatio=2.0, maxZoomRatio=8.0, minZoomRatio=1.0, linearZoom=0.5}.
        final StringBuilder sb = new StringBuilder();
        sb.append("ImmutableZoomState{zoomRatio=");
        sb.append(zoomRatio);
        sb.append(", maxZoomRatio=");
        sb.append(maxZoomRatio);
        sb.append(", minZoomRatio=");
        sb.append(minZoomRatio);
        sb.append(", linearZoom=");
        sb.append(linearZoom);
        sb.append("}");
        return sb.toString();
    }
}
