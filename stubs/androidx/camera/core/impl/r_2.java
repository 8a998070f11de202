// Stand-in for CameraX internals: a config that reads from the config that r() returns.
package androidx.camera.core.impl;

public interface r_2 extends H_2 {
    c_2 i = new c_2("camerax.core.unsupported");

    H_2 r();
}
