// Stand-in for the Flutter engine's key channel responder: passes the framework's answer on.
package io.flutter.embedding.android;

public final class KeyChannelResponder {
    public static void notifyEventHandled(KeyboardManager.Responder.OnKeyEventHandledCallback callback, boolean handled) {
        callback.onKeyEventHandled(handled);
    }
}
