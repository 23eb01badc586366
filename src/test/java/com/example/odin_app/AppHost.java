/*
 * Every public action ends in pass. pass alternates delivering queued service intents, running the
 * main looper in 50 ms slices and reporting what changed, so replies and side effects reach out in
 * the order they happen. Reporting is incremental: indexes into the shared TUN and log lists, the
 * last dialog seen and a snapshot of notifications keep any event from being written twice. The
 * constructor must come first, since it resets shared static state and wires the bind before the
 * activity starts; finish should come last.
 */
package com.example.odin_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the system and the Dart side around MainActivity under Robolectric, for the start and the
 * tests. It creates each service once and delivers its started intents in order, hands the
 * CoreService bind the real LocalBinder, answers the VPN consent dialog and lets time pass. It
 * reports each reply, each call on Dart, each TUN built, the app's warnings and the foreground
 * notifications whenever they change.
 */
public class AppHost {
    /**
     * Only entries at WARN or above under these tags are reported; all other log output is passed
     * over.
     */
    private static final List<String> APP_TAGS =
            List.of(VpnPlugin.TAG, CoreService.TAG, OdinVpnService.TAG);
    private final Consumer<String> out;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<MainActivity> activityController;
    private final BinaryMessenger messenger;
    /**
     * Keyed by class name, the same form as an intent's component class name, so
     * deliverServiceIntents can look each intent up directly.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Services already created, in creation order; finish destroys exactly these, so a service
     * that never got an intent is never destroyed.
     */
    private final Set<String> created = new LinkedHashSet<>();
    /**
     * Title and text per notification id as of the last report, diffed against the next one.
     */
    private Map<Integer, String> notifications = new HashMap<>();
    /**
     * Compared by identity, so a dialog that stays pending is announced only once.
     */
    private ShadowActivity.IntentForResult dialogReported;
    /**
     * Count of ShadowVpnBuilder.established entries already reported; the next report starts from
     * this index.
     */
    private int tunsReported;
    /**
     * Count of ShadowLog entries already looked at, whether or not they passed the filter.
     */
    private int logsReported;
    /**
     * Start ids count up from 1 across both services, one per intent that carries an action.
     */
    private int startId;
    private boolean finished;

    public AppHost(Consumer<String> out) {
        this.out = out;
        // Reset before the activity is set up, so a value left by an earlier host is not read as
        // this one's.
        VpnPlugin.instance = null;
        // Emptied so that tunsReported, which starts at 0, indexes only TUNs built during this
        // host's life.
        ShadowVpnBuilder.established.clear();
        // Each service is built here and created on its first intent.
        for (Class<? extends Service> type : List.of(CoreService.class, OdinVpnService.class)) {
            services.put(type.getName(), Robolectric.buildService(type));
        }
        // Registered before setup below, so any bind made while the activity starts already gets
        // this binder. It belongs to the same instance that service() returns and that the first
        // intent creates.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CoreService.class), service(CoreService.class).binder);
        // setup runs create through resume, so configureFlutterEngine has run and the engine
        // exists when the next line reads its messenger.
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        messenger = activityController.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Byte-array arguments go through text() and show as UTF-8, just as replies do.
        messenger.setDartListener((channel, call) -> out.accept(
                "dart <- " + call.method + " " + text(call.arguments)));
    }

    /** A Dart call on the plugin's channel; its reply is reported when it comes. */
    public void call(String method, Object arguments) throws InterruptedException {
        // The messenger runs the handler synchronously on this thread; a reply made later, from
        // another thread or from a posted task, is written whenever the Result is called.
        messenger.callPlatform(VpnPlugin.CHANNEL_NAME, new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        out.accept("reply " + method + ": " + text(result));
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        out.accept("reply " + method + ": error " + code + " " + message);
                    }

                    @Override
                    public void notImplemented() {
                        out.accept("reply " + method + ": not implemented");
                    }
                });
        // 300 ms of looper time and real time lets asynchronous replies and their side effects be
        // reported before call returns.
        pass(300);
    }

    /** Answers the VPN consent dialog; allowing grants the permission. */
    public void consent(boolean allowed) throws InterruptedException {
        MainActivity activity = activityController.get();
        // getNext removes the dialog, so a second consent finds none; report only peeks, which
        // leaves the dialog for this method to take.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        if (dialog == null) {
            out.accept("no consent dialog is open");
            return;
        }
        // A null prepare result makes later VpnService.prepare calls report the permission as
        // held, so a following start needs no dialog.
        if (allowed) ShadowVpnService.setPrepareResult(null);
        // Delivers the answer to the activity's onActivityResult with the dialog's own intent, as
        // the system would; no result data is sent.
        shadowOf(activity).receiveResult(dialog.intent,
                allowed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        pass(300);
    }

    /** Lets the app run for ms of real time, the main looper's clock advancing alongside. */
    public void pass(long ms) throws InterruptedException {
        // Runs in 50 ms slices: pass(300) gives six slices and then a final round, and pass(0)
        // gives only the final round. A length that is not a multiple of 50 rounds up, so 120 runs
        // three slices, or 150 ms.
        for (long step = 0; step < ms; step += 50) {
            deliverServiceIntents();
            // Moves the looper's clock forward and runs every task due by then, so delayed posts
            // fire in step with the real sleep below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            report();
            // The real sleep gives background threads time to post work or reply before the next
            // slice.
            Thread.sleep(50);
        }
        // A last round catches intents and tasks posted during the final sleep; idle runs what is
        // due without moving the clock.
        deliverServiceIntents();
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /** Writes data into the TUN as an app would, and returns what comes back out within 3 s. */
    public String packet(byte[] data) throws IOException, InterruptedException {
        // Returns this message rather than throwing when nothing has been established.
        if (ShadowVpnBuilder.established.isEmpty()) return "no TUN is up";
        ShadowVpnBuilder tun = ShadowVpnBuilder.established.get(ShadowVpnBuilder.established.size() - 1);
        tun.appEnd.write(ByteBuffer.wrap(data));
        // Sized to the input, so at most data.length bytes are read back: an echo of "ping-1"
        // fills it at 6 bytes, and any further output stays in the socket.
        ByteBuffer back = ByteBuffer.allocate(data.length);
        // Polls every 50 ms for up to 60 tries (3000 ms) until the buffer is full. A non-blocking
        // read with nothing waiting returns 0 and keeps the loop going, while -1 means the other
        // end has closed.
        for (int waited = 0; back.hasRemaining() && waited < 3000; waited += 50) {
            if (tun.appEnd.read(back) < 0) break;
            // Lets the looper and the app's threads move packets before the next read.
            pass(50);
        }
        // Only the bytes read so far are decoded, so a timeout gives a partial or empty string.
        return new String(back.array(), 0, back.position(), StandardCharsets.UTF_8);
    }

    /** Destroys the activity and the services, as the system does, and reports what follows. */
    public void finish() throws IOException, InterruptedException {
        if (finished) return;
        finished = true;
        // Takes the activity through pause, stop and destroy, the order the system uses when it
        // closes one.
        activityController.pause().stop().destroy();
        // Destroys services in creation order.
        for (String name : created) services.get(name).destroy();
        // Lets shutdown work run and be reported before the sockets close, such as the onRunError
        // call that the initCore test expects after finish.
        pass(300);
        // Closes the app-side socket of every TUN established during this host's life.
        for (ShadowVpnBuilder tun : ShadowVpnBuilder.established) tun.appEnd.close();
    }

    /** The service of that class, which the system creates on its first intent. */
    public <T extends Service> T service(Class<T> type) {
        // Before the first intent this gives the constructed but not yet created instance. type
        // must be CoreService or OdinVpnService, otherwise services.get gives null and this call
        // throws.
        return type.cast(services.get(type.getName()).get());
    }

    private void deliverServiceIntents() {
        Intent intent;
        // Each intent is removed as it is taken, so every one is handled once, in the order the
        // app sent them.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = services.get(name);
            // add returns false for a name already present, so create runs only on a service's
            // first intent.
            if (created.add(name)) service.create();
            // Robolectric lists binds among the started intents. This app starts services only
            // with an action, so an intent without one is the bind, which only creates.
            if (intent.getAction() != null) service.get().onStartCommand(intent, 0, ++startId);
        }
    }

    private void report() {
        // Peeks so the dialog stays pending for consent to take.
        ShadowActivity.IntentForResult dialog =
                shadowOf(activityController.get()).peekNextStartedActivityForResult();
        // A newly started dialog is announced once, however many reports see it. After consent
        // removes it, dialog becomes null, so the next dialog counts as new.
        if (dialog != null && dialog != dialogReported) out.accept("VPN consent dialog is open");
        dialogReported = dialog;
        List<ShadowVpnBuilder> tuns = ShadowVpnBuilder.established;
        // Each TUN is printed once through its toString as tunsReported moves past it.
        for (; tunsReported < tuns.size(); tunsReported++) {
            out.accept("tun built: " + tuns.get(tunsReported));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Filtered-out entries are skipped for good, since the index moves past every entry.
        for (; logsReported < logs.size(); logsReported++) {
            ShadowLog.LogItem log = logs.get(logsReported);
            if (log.type >= Log.WARN && APP_TAGS.contains(log.tag)) out.accept("log " + log.tag + ": " + log.msg);
        }
        // Maps each id to its title and text joined by a space. With no text the trailing space is
        // trimmed when printed, so a title alone gives "notification 2: <title>"; a missing title
        // prints as null.
        Map<Integer, String> now = new HashMap<>();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            Notification notification = shown.getNotification();
            now.put(shown.getId(), notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " " + Objects.toString(notification.extras.getCharSequence(Notification.EXTRA_TEXT), ""));
        }
        for (Map.Entry<Integer, String> shown : now.entrySet()) {
            // A new id or changed content is reported; a repost with identical title and text is
            // not.
            if (!shown.getValue().equals(notifications.get(shown.getKey()))) {
                out.accept("notification " + shown.getKey() + ": " + shown.getValue().trim());
            }
        }
        // Ids present in the previous snapshot but gone now are reported as removed.
        for (Integer id : notifications.keySet()) {
            if (!now.containsKey(id)) out.accept("notification " + id + " removed");
        }
        // Later reports diff against this snapshot.
        notifications = now;
    }

    /**
     * Byte arrays, such as input's argument or the core's output, are decoded as UTF-8; everything
     * else goes through String.valueOf, so a map prints as {code=0} and null prints as null.
     */
    private static String text(Object value) {
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8)
                : String.valueOf(value);
    }
}
