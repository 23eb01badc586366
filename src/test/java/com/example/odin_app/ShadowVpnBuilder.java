/*
 * Each @Implementation method replaces the Builder method on the shadowed instance. The setters
 * record into public fields and return the real builder, so chained calls work as on Android.
 * establish connects a Unix-domain socket pair through a short-lived socket file and hands the app
 * one end's descriptor. It then adds this builder to the static established list, which AppHost
 * clears at its start and reads by index.
 */
package com.example.odin_app;

import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for Android's VPN device under Robolectric, whose Builder can't add addresses, check
 * apps or establish. It records the TUN's settings, checks allowed apps against Robolectric's
 * package manager, and establishes one end of a Unix-domain socket pair as the TUN, keeping the
 * other end, non-blocking, for the app side.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /** The builders that established a TUN, oldest first. */
    public static final List<ShadowVpnBuilder> established = new CopyOnWriteArrayList<>();

    /**
     * Robolectric injects the Builder being shadowed; returning it lets a chain of builder calls
     * continue.
     */
    @RealObject
    private VpnService.Builder realBuilder;
    public int mtu;
    public String session;
    public PendingIntent configureIntent;
    /**
     * Entries read "address/prefix", so an address added with prefix 32 is recorded as that
     * address followed by /32.
     */
    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> allowedApps = new ArrayList<>();
    /** The app side's end of the TUN; the other end is kept open by the app's descriptor. */
    public SocketChannel appEnd;
    /**
     * Held in a field because establish returns only its raw descriptor.
     */
    private SocketChannel tunEnd;

    @Implementation
    protected VpnService.Builder setSession(String session) {
        this.session = session;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        this.mtu = mtu;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setConfigureIntent(PendingIntent intent) {
        configureIntent = intent;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName)
            throws PackageManager.NameNotFoundException {
        // The lookup is there only for its exception: a package that is not installed throws
        // NameNotFoundException before it is recorded, as Android's Builder does. com.missing.app
        // in the tests takes this path.
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        allowedApps.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException, ReflectiveOperationException {
        // A fresh temp directory gives a socket path that no other run holds. The file and
        // directory are deleted in the finally block once the pair is connected, since a connected
        // socket no longer needs the file.
        Path dir = Files.createTempDirectory("tun");
        Path path = dir.resolve("socket");
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(path));
            // Connecting to a bound Unix-domain server completes once queued in its backlog, so
            // the blocking connect and accept on one thread do not wait on each other.
            appEnd = SocketChannel.open(server.getLocalAddress());
            tunEnd = server.accept();
        } finally {
            Files.deleteIfExists(path);
            Files.delete(dir);
        }
        // Non-blocking, so a read in AppHost.packet returns 0 instead of hanging when nothing has
        // come back.
        appEnd.configureBlocking(false);
        // SocketChannel exposes no FileDescriptor, so the private fd field of the JDK's
        // implementation is read by reflection.
        Field fd = tunEnd.getClass().getDeclaredField("fd");
        fd.setAccessible(true);
        // Added only after the pair is connected, so a failure above leaves the list unchanged.
        established.add(this);
        // Wraps tunEnd's own descriptor, so what the app writes to it is read from appEnd, and the
        // reverse.
        return new ParcelFileDescriptor((FileDescriptor) fd.get(tunEnd));
    }

    @Override
    public String toString() {
        // AppHost prints this after "tun built: ", and tests match the whole line exactly, so any
        // change in wording or order breaks them.
        return "mtu " + mtu + ", address " + addresses + ", route " + routes + ", dns " + dnsServers
                + ", allowed apps " + allowedApps + ", session " + session
                + (configureIntent != null ? ", configure intent set" : "");
    }
}
