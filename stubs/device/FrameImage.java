// Stand-in for the camera device: an android.media.Image built from given bytes (one JPEG plane,
// or Y/U/V planes) that knows when it was closed.
package device;

import android.media.Image;
import java.nio.ByteBuffer;

public final class FrameImage extends Image {
    private final int format;
    private final int width;
    private final int height;
    private final Plane[] planes;
    private boolean closed;

    /** A frame with one plane holding the encoded bytes, such as JPEG (format 256). */
    public FrameImage(int format, int width, int height, byte[] bytes) {
        this(format, width, height, new Plane[] { new BytePlane(bytes, 0, 1) });
    }

    /** A YUV_420_888 frame (format 35) with planes of the given row and pixel strides. */
    public FrameImage(int width, int height, byte[] y, byte[] u, byte[] v, int chromaRowStride, int chromaPixelStride) {
        this(35, width, height, new Plane[] {
            new BytePlane(y, width, 1),
            new BytePlane(u, chromaRowStride, chromaPixelStride),
            new BytePlane(v, chromaRowStride, chromaPixelStride)
        });
    }

    private FrameImage(int format, int width, int height, Plane[] planes) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.planes = planes;
        mIsImageValid = true;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        return 0L;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        return planes;
    }

    @Override
    public void close() {
        closed = true;
    }

    private static final class BytePlane extends Plane {
        private final ByteBuffer buffer;
        private final int rowStride;
        private final int pixelStride;

        BytePlane(byte[] bytes, int rowStride, int pixelStride) {
            this.buffer = ByteBuffer.wrap(bytes);
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
