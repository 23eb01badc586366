// Stand-in for the gomobile-built core (mobile.Bridge), which can't be had here. It makes no
// network traffic: input comes back from output(), sent packets come back from recv(), and log()
// gives lines computed from what it was given.
package mobile;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Bridge {
    private final BlockingQueue<byte[]> outputs = new LinkedBlockingQueue<>();
    private final BlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();
    private final BlockingQueue<byte[]> logs = new LinkedBlockingQueue<>();

    public Bridge(String platform, String version, String address) {
        log("core " + version + " on " + platform + ", tunnel " + address);
    }

    /** Blocks until the calling thread is interrupted. */
    public void run() throws Exception {
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException e) {
            throw interrupted(e);
        }
    }

    public byte[] output() throws Exception {
        try {
            return outputs.take();
        } catch (InterruptedException e) {
            throw interrupted(e);
        }
    }

    public byte[] log() throws Exception {
        try {
            return logs.take();
        } catch (InterruptedException e) {
            throw interrupted(e);
        }
    }

    public void input(byte[] data) throws Exception {
        outputs.put(data.clone());
        log("input " + data.length + " bytes");
    }

    public void send(byte[] packet, int length) throws Exception {
        packets.put(Arrays.copyOf(packet, length));
        log("send " + length + " bytes");
    }

    /** Waits briefly for a packet; null when none is ready. */
    public byte[] recv() throws Exception {
        try {
            return packets.poll(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw interrupted(e);
        }
    }

    private void log(String line) {
        logs.add(line.getBytes());
    }

    /** The loops that call the core end on the interrupt flag, which the exception cleared. */
    private static InterruptedException interrupted(InterruptedException e) {
        Thread.currentThread().interrupt();
        return e;
    }
}
