/*
 * Runs the device VPN tunnel and moves packets between it and the Bridge held by CoreService.
 * ACTION_START makes the service foreground, with ticker rebuilding the notification every second.
 * ACTION_STOP tears everything down through stopVpn, and any other action builds the tunnel once
 * if needed and then submits sendTask and receiveTask to the pool. sendTask copies packets read
 * from the tunnel into bridge.send, and receiveTask writes each non-empty bridge.recv result back
 * into the tunnel. Both workers pick up the bridge and tunnel when they start; if either is
 * missing, the task logs its error and ends.
 */
package com.example.odin_app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.kuaidianmiao.jsqapp.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import mobile.Bridge;

public class OdinVpnService extends VpnService{
    public static final String TAG = OdinVpnService.class.getSimpleName();
    public static final String ACTION_START = "com.example.odin_app.START";
    public static final String ACTION_CONNECT = "com.example.odin_app.CONNECT";
    public static final String ACTION_STOP = "com.example.odin_app.STOP";

    /**
     * Size of the read buffer, 32767 bytes; one tunnel read delivers at most this many.
     */
    public static final int MAX_PACKET_SIZE     = 0x7FFF;
    /**
     * How long the send loop waits after a read that found nothing.
     */
    public static final long POLL_INTERVAL_MS   = 8;

    public PendingIntent configureIntent;
    public ExecutorService executor;
    /**
     * Written only by replaceWorkerThread; stopVpn swaps in null and interrupts whatever thread
     * was stored.
     */
    public final AtomicReference<Thread> workerThread = new AtomicReference<>();
    /**
     * Null until a connect start establishes it; later connect starts reuse it, and stopVpn closes
     * it.
     */
    public ParcelFileDescriptor tunInterface = null;
    public Notification notification = null;
    /**
     * Counts ticker runs, roughly the seconds since ACTION_START; zero tells onStartCommand that
     * the ticker has not run yet.
     */
    public int tickCount = 0;
    public long startTime = 0L;
    public final Handler handler = new Handler();
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tickCount++;
            showNotification();
            // Reposting itself 1000 ms later keeps the tick going until stopVpn removes the
            // callback; after five runs tickCount is 5 and the notification has been rebuilt five
            // times.
            handler.postDelayed(this, 1000);
        }
    };

    public OdinVpnService() {}

    @Override
    public void onCreate() {
        Log.i(this.getClass().getSimpleName(), "onCreate");
        this.configureIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        createNotificationChannel();
        this.executor = Executors.newFixedThreadPool(6);
    }

    @Override
    public void onDestroy() {
        Log.i(this.getClass().getSimpleName(), "onDestroy");
        stopVpn();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system after the process died brings a null intent. The core is gone
        // with the process, so nothing is connected again.
        if (intent == null) return START_NOT_STICKY;
        String action = intent.getAction();
        if (ACTION_START.equals(action)) {
            Log.i(this.getClass().getSimpleName(), "onStartCommand start");
            showNotification();
            // The ticker is posted and startTime stamped only on the first start, so repeated
            // ACTION_START intents keep a single timer and the original start time.
            if (tickCount == 0) this.handler.post(this.ticker);
            if (startTime == 0L) startTime = System.currentTimeMillis();
            return START_STICKY;
        }
        else if (ACTION_STOP.equals(action)) {
            Log.i(this.getClass().getSimpleName(), "onStartCommand disconnect");
            stopVpn();
            return START_NOT_STICKY;
        }
        else if (this.tunInterface == null) {
            try {
                this.tunInterface = establishTunnel("");
            } catch (Exception e) {
                Log.e(TAG, "init iface error", e);
            }
        }
        Log.i(this.getClass().getSimpleName(), "onStartCommand connect");
        startWorkers();
        return START_STICKY;
    }

    public final void startWorkers() {
        this.executor.submit(sendTask);
        this.executor.submit(receiveTask);
    }

    public final ParcelFileDescriptor establishTunnel(String connId) throws IllegalArgumentException, PackageManager.NameNotFoundException, UnknownHostException {
        VpnService.Builder builder = new VpnService.Builder();
        // Overwritten by setSession(serverAddress) further down.
        builder.setSession("ExampleBoost");
        builder.setMtu(VpnPlugin.getInstance().packetMtu);

        // A /32 address plus the default IPv4 route send all IPv4 traffic of the allowed apps into
        // the tunnel; no IPv6 route is added.
        builder.addAddress("10.1.10.11", 32);

        builder.addRoute("0.0.0.0", 0); // 代理ipv4

        builder.addDnsServer("8.8.8.8");
        SharedPreferences sharedPref = getSharedPreferences(VpnPlugin.PrefKeys.CONNECTION_PREFS,
                Context.MODE_PRIVATE);
        String serverAddress = sharedPref.getString(VpnPlugin.PrefKeys.SERVER_ADDRESS_KEY, "");
        String packageNames = sharedPref.getString(VpnPlugin.PrefKeys.PACKAGES_NAME_KEY, "");

        // An empty preference splits into one empty name, which addAllowedApplication rejects.
        // Each rejected name is logged and skipped, and if no name is added, every app goes
        // through the VPN.
        for (String p : packageNames.split(",")) {
            try {
                builder.addAllowedApplication(p);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "Package not available: " + p, e);
            }
        }

        // Replaces the earlier session label with the stored server address, which is the name the
        // system shows for this connection.
        builder.setSession(serverAddress)
               .setConfigureIntent(this.configureIntent);

        // establish returns null when the app lacks VPN permission, and tunInterface then stays
        // null.
        return builder.establish();
    }

    final public Runnable sendTask = new Runnable() {
        public void run() {
            Log.i(TAG, "Send start");

            try {
                Bridge bridge = VpnPlugin.getInstance().coreService.getBridge();
                FileInputStream in = new FileInputStream(tunInterface.getFileDescriptor());
                ByteBuffer packet = ByteBuffer.allocate(MAX_PACKET_SIZE);
                while (!Thread.currentThread().isInterrupted()) {
                    // Reads into the whole backing array; a result of 0 or -1 means nothing
                    // arrived and counts as idle.
                    int readBytes = in.read(packet.array());
                    boolean idle = true;
                    if (readBytes > 0) {
                        ((Buffer) packet).limit(readBytes);
                        // The byte count is passed explicitly, so leftover bytes past readBytes
                        // from earlier, longer packets are never sent.
                        bridge.send(packet.array(), readBytes);
                        ((Buffer) packet).clear();
                        idle = false;
                    }
                    // Back off briefly when nothing was read
                    if(idle)
                        Thread.sleep(POLL_INTERVAL_MS);
                    if(Thread.currentThread().isInterrupted()){
                        Log.i(TAG, "thread Interrupted");
                        return;
                    }
                }
                Log.i(TAG, "Giving up Send");
            } catch (InterruptedException e) {
                // Sets the flag again after the exception cleared it, so the pool thread still
                // shows that it was interrupted.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Log.e(TAG, "Send Error", e);
            }
        }
    };

    final public Runnable receiveTask = new Runnable() {
        public void run() {
            Log.i(TAG, "Receive start");

            try {
                Bridge bridge = VpnPlugin.getInstance().coreService.getBridge();
                FileOutputStream out = new FileOutputStream(tunInterface.getFileDescriptor());
                while (!Thread.currentThread().isInterrupted()) {
                    byte[] packet = bridge.recv();
                    // null means there is nothing to deliver this pass, and the loop asks again;
                    // an empty array ends the loop for good.
                    if (packet != null) {
                        if (packet.length == 0) {
                            Log.i(TAG, "recv packet error");
                            break;
                        }
                        out.write(packet, 0, packet.length);
                    }
                    if(Thread.currentThread().isInterrupted()){
                        Log.i(TAG, "thread Interrupted");
                        return;
                    }
                }
                Log.i(TAG, "Giving up Receive");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Log.e(TAG, "Receive Error", e);
            }
        }
    };

    public static final String CHANNEL_ID = "ForegroundServiceChannel";


    public final void createNotificationChannel() {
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

    public final void stopVpn()
    {
        // stopSelf only asks the system to stop the service; the rest of this method still runs,
        // and onDestroy calls it again when the service is destroyed.
        stopSelf();
        replaceWorkerThread(null);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        stopForeground(true);
        // Id 1 matches the one showNotification passes to startForeground.
        notificationManager.cancel(1);
        // 关闭秒表
        this.handler.removeCallbacks(this.ticker);
        this.tickCount = 0;
        // Resetting both counters lets the next ACTION_START post the ticker and stamp a new start
        // time.
        this.startTime = 0;
        if (this.executor != null) {
            // shutdownNow interrupts the send and receive loops, which test the flag on each pass.
            this.executor.shutdownNow();
        }
        try {
            if (this.tunInterface != null)
                this.tunInterface.close();
        } catch (Exception e) {
            Log.e(TAG, "Unable to close interface", e);
        }
    }


    public final void showNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplication(), 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle("ExampleBoost")
                    .setContentText("正在为您加速中~")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setWhen(startTime)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        // Calling startForeground again with the same id updates the existing notification in
        // place.
        startForeground(1, notification);
    }

    public final void replaceWorkerThread(Thread next) {
        // getAndSet swaps atomically, so each stored thread is handed back to exactly one caller
        // and interrupted at most once here.
        Thread current = workerThread.getAndSet(next);
        if (current != null) {
            current.interrupt();
        }
    }
}
