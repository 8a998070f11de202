// Stand-in for the Flutter engine's texture registry: only the surface producer that the camera
// preview is given.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        interface Callback {
            /** The producer's surface has gone away. */
            void onSurfaceDestroyed();
        }
    }
}
