// Stand-in for the Flutter engine's method channel: invokeMethod hands the call to whatever
// listens on the channel.
package io.flutter.plugin.common;

public final class MethodChannel {
    public interface Listener {
        void onMethodCall(String method, Object arguments);
    }

    private final Listener listener;

    public MethodChannel(Listener listener) {
        this.listener = listener;
    }

    public void invokeMethod(String method, Object arguments) {
        listener.onMethodCall(method, arguments);
    }
}
