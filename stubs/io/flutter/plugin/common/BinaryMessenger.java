// Stand-in for Flutter's BinaryMessenger: Flutter's engine can't be had here. Calls pass as
// objects, not encoded bytes. The Dart side is whoever holds the messenger: it calls a channel's
// handler with callPlatform and hears the platform's calls through its DartListener.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    /** The Dart side's ear for the calls that the platform makes on a channel. */
    public interface DartListener {
        void onPlatformCall(String channel, MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartListener dart;

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Runs the listener at once on the calling thread, whereas Flutter delivers messages to Dart
     * asynchronously.
     */
    void sendToDart(String channel, MethodCall call) {
        if (dart != null) dart.onPlatformCall(channel, call);
    }

    /** A Dart call on the channel; a channel with no handler is answered "not implemented". */
    public void callPlatform(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(call, result);
    }

    public void setDartListener(DartListener listener) {
        dart = listener;
    }
}
