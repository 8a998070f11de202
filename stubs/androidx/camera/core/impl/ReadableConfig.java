// Stand-in for CameraX internals: a config that reads from the config that getConfig() returns.
package androidx.camera.core.impl;

public interface ReadableConfig extends Config {
    Option OPTION_UNSUPPORTED = new Option("camerax.core.unsupported");

    Config getConfig();
}
