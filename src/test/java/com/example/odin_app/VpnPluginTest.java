/*
 * Each test gets a fresh AppHost before it runs and finishes it afterwards. Every reported line is
 * collected in seen, and the test drives Dart calls, consent answers and time. It then asserts on
 * those lines, on the "connection" shared preferences and on service fields. Expected strings must
 * match AppHost's and ShadowVpnBuilder's formats exactly. Calling
 * ShadowVpnService.setPrepareResult(null) first stands for permission already held; without it,
 * startVpn opens the consent dialog.
 */
package com.example.odin_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Each job through MainActivity and the channel, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class VpnPluginTest {
    /**
     * The VPN service's notification in AppHost's "notification id: title text" form.
     */
    private static final String VPN_NOTIFICATION = "notification 1: ExampleBoost 正在为您加速中~";
    /**
     * Every reported line in order; several tests compare the whole list, so one extra report
     * fails them.
     */
    private final List<String> seen = new ArrayList<>();
    private AppHost host;

    @Before
    public void launch() {
        host = new AppHost(seen::add);
    }

    @After
    public void finish() throws Exception {
        // finish runs only once, so tests that finish the host themselves don't fail here.
        host.finish();
    }

    private static HashMap<String, Object> args(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        // Arguments alternate key then value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private void startVpn(String packages) throws Exception {
        // packages is comma-separated; the address comes back as the TUN's session in the expected
        // lines.
        host.call("startVpn", args("address", "demo.server", "packageName", packages));
    }

    private SharedPreferences prefs() {
        // The preferences file where these tests expect startVpn to keep server.address and
        // packages_name.
        return RuntimeEnvironment.getApplication().getSharedPreferences("connection", Context.MODE_PRIVATE);
    }

    @Test
    public void startVpnWithPermissionHeldStartsAtOnce() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        startVpn("com.kuaidianmiao.jsqapp");
        // Passing seen as the message prints every report when the assertion fails.
        assertTrue(seen.toString(), seen.contains("reply startVpn: {code=0}"));
        assertTrue(seen.contains(VPN_NOTIFICATION));
        assertEquals("demo.server", prefs().getString("server.address", null));
        assertEquals("com.kuaidianmiao.jsqapp", prefs().getString("packages_name", null));
        // The ticker refreshes the notification every second.
        host.pass(0);
        // The call's 300 ms plus these 3 s put the clock near 3.3 s. The expected count of 4
        // matches one tick at the start and one per whole second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4, host.service(OdinVpnService.class).tickCount);
    }

    @Test
    public void startVpnRepliesOnceConsentIsGiven() throws Exception {
        // The permission is not held, so the dialog is the only report and the reply waits for an
        // answer.
        startVpn("");
        assertEquals(List.of("VPN consent dialog is open"), seen);
        host.consent(true);
        // This reply carries message=success, unlike the bare {code=0} given when the permission
        // was already held.
        assertTrue(seen.toString(), seen.contains("reply startVpn: {code=0, message=success}"));
        assertTrue(seen.contains(VPN_NOTIFICATION));
    }

    @Test
    public void startVpnRefusedKeepsTheSettingsAndStartsNothing() throws Exception {
        // Refusal must still store the packages, as the preferences check below shows.
        startVpn("a.b");
        host.consent(false);
        assertTrue(seen.toString(), seen.contains("reply startVpn: {code=1, message=需要打开VPN权限}"));
        assertFalse(seen.contains(VPN_NOTIFICATION));
        assertEquals("a.b", prefs().getString("packages_name", null));
    }

    @Test
    public void startVpnTimesOutAfterTenSeconds() throws Exception {
        startVpn("");
        // Moves only looper time, with no real sleep. With the call's 300 ms the clock stands near
        // 9.3 s, short of ten, and the next second takes it to about 10.3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        host.pass(0);
        assertEquals(List.of("VPN consent dialog is open"), seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        host.pass(0);
        assertTrue(seen.toString(), seen.contains("reply startVpn: {code=1, message=操作超时，请重试}"));
        // A late answer finds no request pending and starts nothing.
        host.consent(true);
        assertFalse(seen.contains(VPN_NOTIFICATION));
    }

    @Test
    public void stopVpnRemovesTheNotificationStopsTheTickerAndClosesTheTun() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        host.call("initCore", args("version", "v1"));
        startVpn("");
        // With no packetMtu the TUN gets MTU 1500, as the expected line shows; the connectVpn test
        // below asks for 1400.
        host.call("connectVpn", args());
        host.call("stopVpn", null);
        assertTrue(seen.toString(), seen.contains("tun built: mtu 1500, address [10.1.10.11/32], "
                + "route [0.0.0.0/0], dns [8.8.8.8], allowed apps [], session demo.server, configure intent set"));
        assertTrue(seen.contains("reply stopVpn: null"));
        assertTrue(seen.contains("notification 1 removed"));
        OdinVpnService vpn = host.service(OdinVpnService.class);
        // Two more seconds pass and tickCount is still 0, so no tick ran after the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, vpn.tickCount);
        assertTrue(vpn.executor.isShutdown());
        // An invalid descriptor shows that the TUN was closed.
        assertFalse(vpn.tunInterface.getFileDescriptor().valid());
    }

    @Test
    public void initCoreRunsTheCoreAndForwardsItsLogAndEnd() throws Exception {
        host.call("initCore", args("version", "v1"));
        assertTrue(seen.toString(), seen.contains("reply initCore: null"));
        assertTrue(seen.contains("notification 2: ExampleBoost运行中"));
        // Calls toward Dart arrive through AppHost's Dart listener as "dart <- method args".
        assertTrue(seen.contains("dart <- onLog core v1 on android, tunnel 10.1.10.11"));
        assertSame(host.service(CoreService.class), VpnPlugin.instance.coreService);
        // Finishing here lets the assertions below see what destruction triggers; the @After call
        // then does nothing.
        host.finish();
        // "sleep interrupted" is the message that Thread.sleep's InterruptedException carries, and
        // the expected onRunError passes it on.
        assertTrue(seen.toString(), seen.contains("dart <- onRunError {code=1, message=sleep interrupted}"));
        assertTrue(seen.contains("notification 2 removed"));
    }

    @Test
    public void connectVpnBuildsTheTunFromTheSettingsAndCopiesPackets() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        host.call("initCore", args("version", "v1"));
        // com.missing.app is unknown to Robolectric's package manager, so addAllowedApplication
        // throws for it and only the installed package is allowed, with a warning logged.
        startVpn("com.kuaidianmiao.jsqapp,com.missing.app");
        host.call("connectVpn", args("packetMtu", 1400));
        assertTrue(seen.toString(), seen.contains("tun built: mtu 1400, address [10.1.10.11/32], route [0.0.0.0/0], "
                + "dns [8.8.8.8], allowed apps [com.kuaidianmiao.jsqapp], session demo.server, configure intent set"));
        assertTrue(seen.contains("log OdinVpnService: Package not available: com.missing.app"));
        // What the app writes into the TUN must read back the same within packet's 3 s wait.
        assertEquals("ping-1", host.packet("ping-1".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void inputReachesTheCoreAndItsOutputReachesDart() throws Exception {
        // Before initCore the core is not running, so the error reply is the only report.
        host.call("input", "early".getBytes(StandardCharsets.UTF_8));
        assertEquals(List.of("reply input: {code=1, message=加速核心未启动}"), seen);
        host.call("initCore", args("version", "v1"));
        host.call("input", "hello".getBytes(StandardCharsets.UTF_8));
        assertTrue(seen.toString(), seen.contains("reply input: {code=0}"));
        assertTrue(seen.contains("dart <- onOutPut hello"));
        // Further inputs start no further threads.
        int threads = Thread.getAllStackTraces().size();
        // Three more inputs, each with its 300 ms pass, must leave the JVM's thread count
        // unchanged.
        for (int i = 0; i < 3; i++) host.call("input", "more".getBytes(StandardCharsets.UTF_8));
        assertEquals(threads, Thread.getAllStackTraces().size());
    }

    @Test
    public void aRestartWithNoIntentStartsNothing() {
        // Built outside AppHost and given a null intent, as the system does when it restarts a
        // sticky service.
        CoreService core = Robolectric.buildService(CoreService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, core.onStartCommand(null, 0, 1));
        assertNull(core.getBridge());
        OdinVpnService vpn = Robolectric.buildService(OdinVpnService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, vpn.onStartCommand(null, 0, 1));
        assertNull(vpn.tunInterface);
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception {
        // A method the plugin doesn't handle gets notImplemented.
        host.call("nosuch", null);
        assertEquals(List.of("reply nosuch: not implemented"), seen);
    }
}
