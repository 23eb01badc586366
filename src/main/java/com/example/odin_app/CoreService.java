/*
 * Hosts a native Bridge in a foreground service and keeps it fed and drained on background
 * threads. Clients bind to reach the instance through LocalBinder. An ACTION_INIT start builds the
 * Bridge from a stored preference, shows the notification and submits three long-running tasks to
 * the four-thread pool. One task runs the bridge until it returns or throws, and the other two
 * keep pulling output and log bytes and pass them to VpnPlugin. Inputs queue on a separate
 * single-thread executor, and onDestroy removes the notification and shuts down both executors.
 */
package com.example.odin_app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.kuaidianmiao.jsqapp.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.Bridge;

public class CoreService extends Service {
    public static final String TAG = CoreService.class.getSimpleName();
    public static final String ACTION_INIT = "com.odin_app.INIT";
    /**
     * Null until startBridge assigns it; the three tasks, feedBridge and callers of getBridge all
     * read it, so they depend on an ACTION_INIT start having arrived.
     */
    public Bridge bridge;

    /**
     * Built in onCreate with four threads; startBridge fills three of them with its long-running
     * loops.
     */
    public ExecutorService executor;
    /** Runs the inputs one at a time, in the order they come. */
    public final ExecutorService inputExecutor = Executors.newSingleThreadExecutor();

    /**
     * Binder that hands bound clients this service instance.
     */
    public class LocalBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }
    public final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newFixedThreadPool(4);
        createNotificationChannel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "加速核心onDestroy~");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        if (executor != null) {
            // shutdownNow interrupts the pool threads; outputTask and logTask test the interrupt
            // flag before each call to the bridge, so they then leave their loops.
            this.executor.shutdownNow();
        }
        inputExecutor.shutdownNow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // Only ACTION_INIT starts the bridge and asks to be restarted. Any other action, and the
        // null intent of a restart after the process died, does nothing and returns
        // START_NOT_STICKY.
        if (ACTION_INIT.equals(action)) {
            startBridge();
            return START_STICKY;
        }
        return START_NOT_STICKY;
    }

    public final void startBridge() {
        Log.i(TAG, "onStartCommand 加速核心初始化~");

        SharedPreferences sharedPref = getSharedPreferences(VpnPlugin.PrefKeys.CONNECTION_PREFS, Context.MODE_PRIVATE);
        String path = sharedPref.getString(VpnPlugin.PrefKeys.VERSION_KEY, "");
        // The value stored under VERSION_KEY is passed as the path, or the empty string if nothing
        // has been saved yet.
        this.bridge = new Bridge("android", path, "10.1.10.11");

        startForegroundNotification();

        // bridgeTask stays in bridge.run() until it returns, while outputTask and logTask loop
        // until interrupted, so each holds a pool thread for a long time.
        executor.submit(bridgeTask);
        executor.submit(outputTask);
        executor.submit(logTask);
    }

    public void inputAsync(Object in) {
        // Returns at once; because the executor has one thread, inputs reach the bridge strictly
        // in submission order.
        inputExecutor.submit(() -> this.feedBridge(in));
    }

    private void feedBridge(Object in) {
        try {
            // Anything other than a byte[] fails the cast; that, a bridge not yet created, or a
            // bridge error is caught here and logged, and the input is dropped.
            this.bridge.input((byte[]) in);
        } catch (Exception e) {
            Log.i(TAG, "input error");
        }
    }
    public final Runnable bridgeTask = new Runnable() {
        @Override
        public void run() {
            try {
                bridge.run();
                // A normal return is also reported through postError, so VpnPlugin hears that the
                // core stopped whether run returns or throws.
                VpnPlugin.getInstance().postError(new Exception("运行结束了"));
            } catch (Exception e) {
                VpnPlugin.getInstance().postError(e);
            }
        }
    };

    public final Runnable outputTask = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "开始获取output");
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    byte[] output = bridge.output();
                    // An exception from output or postOutput is logged, and the loop calls output
                    // again straight away.
                    VpnPlugin.getInstance().postOutput(output);
                } catch (Exception e) {
                    Log.e(TAG, "getOutPut error");
                }
            }
        }
    };

    public final Runnable logTask = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "开始获取log");
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    byte[] log = bridge.log();
                    VpnPlugin.getInstance().postLog(log);
                } catch (Exception e) {
                    Log.e(TAG, "getLog error");
                }
            }
        }
    };

    /**
     * Differs from the id 1 used by OdinVpnService, so the two services' notifications do not
     * replace each other.
     */
    public static final int NOTIFICATION_ID = 2;
    public static final String CHANNEL_ID = "CoreServiceChannelId";

    public final void startForegroundNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplication(), 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle("ExampleBoost运行中")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        startForeground(NOTIFICATION_ID, notification);
    }

    public final void createNotificationChannel() {
        // Notification channels exist only from O on; IMPORTANCE_MIN keeps this one silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_MIN
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * Returns null until startBridge has run; OdinVpnService's send and receive tasks fetch the
     * bridge through this.
     */
    public Bridge getBridge() {
        return this.bridge;
    }

}
