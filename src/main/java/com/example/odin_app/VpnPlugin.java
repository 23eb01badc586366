/*
 * Bridges a Flutter method channel to native services: calls from Dart either start, stop and
 * connect the VPN service or start, bind and feed the core service, and the core service's log,
 * output and errors are pushed back over the same channel. attachToEngine must run first, because
 * it sets the activity, preferences and channel that every other method uses. Starting the VPN can
 * wait on a permission screen, so the channel result is held in pendingResult. That result is
 * completed by onVpnPermissionResult or by a 10-second timeout, whichever runs first.
 */
package com.example.odin_app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class VpnPlugin {
    public static final String TAG = "DartBridge";
    public static final int VPN_REQUEST_CODE = 0;
    public static final String CHANNEL_NAME = "com.odinjsq.app.channel";

    /**
     * Lazily created by getInstance, so every caller of getInstance shares this one object and its
     * state.
     */
    public static VpnPlugin instance;
    public MainActivity activity;

    public MethodChannel channel;

    /**
     * Set only once the binding completes; stays null until then, so handleInput refuses input
     * before the first bind.
     */
    public CoreService coreService;
    /**
     * Set true on connect and false on disconnect; bindCoreService reads it to avoid binding
     * again.
     */
    public boolean connected = false;
    public SharedPreferences prefs;

    // 存储当前待处理的MethodChannel.Result
    public MethodChannel.Result pendingResult;
    // 超时处理器
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to 1500 and is replaced only when a connectVpn call carries a packetMtu key.
     */
    public int packetMtu = 1500;

    public interface PrefKeys {
        String CONNECTION_PREFS = "connection";
        String VERSION_KEY = "version";
        String SERVER_ADDRESS_KEY = "server.address";
        String PACKAGES_NAME_KEY = "packages_name";

    }

    /**
     * Casts the binder to CoreService.LocalBinder, so it only works when bound to a CoreService
     * that returns that binder type. On disconnect it clears the flag but keeps the old
     * coreService reference.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CoreService.LocalBinder binder
                    = (CoreService.LocalBinder) service;
            coreService = binder.getService();
            connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
        }
    };

    public static VpnPlugin getInstance() {
        if (instance == null) {
            instance = new VpnPlugin();
        }
        return instance;
    }

    /**
     * Must be called before any channel traffic. It installs handleMethodCall as the handler for
     * every incoming call on CHANNEL_NAME.
     */
    public void attachToEngine(FlutterEngine flutterEngine, MainActivity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PrefKeys.CONNECTION_PREFS, Context.MODE_PRIVATE);
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this::handleMethodCall);
    }

    /**
     * Answers the call held by startVpnWithTimeout. If the timeout already fired, pendingResult is
     * null and nothing is sent, which keeps Dart from getting two replies.
     */
    public void onVpnPermissionResult(boolean granted) {
        handler.removeCallbacksAndMessages(null); // 取消超时任务
        if (pendingResult != null) {
            HashMap<String, Object> result = new HashMap<>();

            if (granted) {
                startVpnService();
                result.put("code", 0);
                result.put("message", "success");

            } else {
                result.put("code", 1);
                result.put("message", "需要打开VPN权限");
            }

            pendingResult.success(result);
            // Cleared so that a later timeout or permission result cannot reply to the same call
            // twice.
            pendingResult = null;
        }
    }

    private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "startVpn":
                // Arguments must be a map or null. A null map skips saving and the flow continues
                // with whatever address and package were stored earlier.
                saveConnectionConfig((HashMap) call.arguments);
                // 启动权限请求流程
                Intent intent = VpnService.prepare(activity);
                // prepare returns null when permission is already held, so the reply is sent at
                // once. Otherwise the reply waits for the permission outcome or the timeout.
                if (intent != null) {
                    activity.startActivityForResult(intent, VPN_REQUEST_CODE);
                    startVpnWithTimeout(result);
                } else {
                    startVpnService();
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("code", 0);
                    // Only code 0 is sent here, with no message, unlike the reply from
                    // onVpnPermissionResult.
                    result.success(data);
                }
                break;
            case "stopVpn":
                stopVpnService();
                result.success(null);
                break;
            case "initCore":
                initCore(call.arguments, result);
                break;
            case "connectVpn":
                connectVpn(call.arguments);
                // Replies as soon as the start intent is sent, without waiting for the service to
                // connect.
                result.success(null);
                break;
            case "input":
                handleInput(call.arguments, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    public final void connectVpn(Object args) {
        HashMap map = (HashMap) args;
        if (map.containsKey("packetMtu")) {
            // The value must be an Integer; any other type makes the cast throw.
            this.packetMtu = (int) map.get("packetMtu");
        }
        Intent intent = new Intent(activity, OdinVpnService.class)
                .setAction(OdinVpnService.ACTION_CONNECT);
        // From API 26 the service is started in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * Skipped while connected. Calls made before the first onServiceConnected each issue another
     * bindService.
     */
    public final void bindCoreService() {
        if (!connected) {
            Intent intent = new Intent(activity, CoreService.class);
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public final void handleInput(Object args, MethodChannel.Result result) {
        bindCoreService();
        HashMap<String, Object> res = new HashMap<>();
        // Relies on coreService from an earlier completed bind, because the bind started above
        // finishes only later. Until then the input is refused with code 1.
        if (this.coreService == null) {
            res.put("code", 1);
            res.put("message", "加速核心未启动");
            result.success(res);
            return;
        }
        this.coreService.inputAsync(args);
        res.put("code", 0);
        result.success(res);
    }

    /**
     * Drops any earlier timeout and replaces an earlier pending result without replying to it.
     */
    public final void startVpnWithTimeout(MethodChannel.Result result) {
        handler.removeCallbacksAndMessages(null);
        this.pendingResult = result;
        // 设置超时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingResult != null) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("code", 1);
                    res.put("message", "操作超时，请重试");
                    pendingResult.success(res); // 返回错误结果
                    pendingResult = null;
                }
                handler.removeCallbacksAndMessages(null); // 清除消息队列
            }
        }, 10000);
    }

    /**
     * The arguments must be a map; the version string is stored before the core service is
     * started.
     */
    public final void initCore(Object arguments, MethodChannel.Result result) {
        HashMap args = (HashMap) arguments;
        String version = (String) args.get("version");
        prefs.edit()
                .putString(PrefKeys.VERSION_KEY, version)
                .apply();

        Intent intent = new Intent(activity, CoreService.class)
                .setAction(CoreService.ACTION_INIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
        // Binding after the start means bindService finds a service that has already been asked to
        // initialise.
        bindCoreService();
        result.success(null);
    }

    /**
     * Writes both keys together; a key missing from args is written as null.
     */
    public final void saveConnectionConfig(HashMap<String, Object> args) {
        if (args == null) return;
        String packageName = (String) args.get("packageName");
        String address = (String) args.get("address");
        prefs.edit()
                .putString(PrefKeys.SERVER_ADDRESS_KEY, address)
                .putString(PrefKeys.PACKAGES_NAME_KEY, packageName)
                .apply();
    }

    public final void startVpnService() {
        Intent intent = new Intent(activity, OdinVpnService.class)
                .setAction(OdinVpnService.ACTION_START);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * Uses plain startService on every API level, because it only delivers the stop action.
     */
    public final void stopVpnService() {
        activity.startService(new Intent(activity, OdinVpnService.class)
                .setAction(OdinVpnService.ACTION_STOP));
    }

    /**
     * Hops to the main looper, since calls on the channel have to run on the platform thread, so
     * this can be called from any thread.
     */
    public void postLog(byte[] message) {
        new Handler(Looper.getMainLooper()).post(() -> sendLog(message));
    }

    public void postOutput(byte[] message) {
        new Handler(Looper.getMainLooper()).post(() -> sendOutput(message));
    }

    /**
     * Builds the map on the caller's thread with code 1; the message is null if the exception has
     * none.
     */
    public void postError(Exception e) {
        HashMap<String, Object> res = new HashMap<>();
        res.put("code", 1);
        res.put("message", e.getMessage());
        new Handler(Looper.getMainLooper()).post(() -> sendRunError(res));
    }

    /**
     * The event names here must match the handlers registered on the Dart side of the same
     * channel.
     */
    private void sendLog(byte[] data) {
        channel.invokeMethod("onLog", data);
    }

    private void sendOutput(byte[] data) {
        channel.invokeMethod("onOutPut", data);
    }

    private void sendRunError(HashMap<String, Object> data) {
        channel.invokeMethod("onRunError", data);
    }
}
