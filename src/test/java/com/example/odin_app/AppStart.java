/*
 * Runs as a plain program: main executes the single run test through JUnit so that Robolectric's
 * runner and the ShadowVpnBuilder config apply, then exits with 0 or 1. run echoes each input line
 * and turns it into one AppHost action, and the host's reports go to standard output as they
 * happen. A failing command prints its exception and the loop goes on.
 */
package com.example.odin_app;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The start (README): launches MainActivity under Robolectric and reads lines from standard
 * input. "METHOD [JSON]" is a Dart call ("input TEXT" sends TEXT's bytes), "allow"/"deny" answer
 * the VPN consent dialog, "packet TEXT" goes through the TUN, and "wait SECONDS" lets time pass.
 * At the end of input the activity and the services are destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class AppStart {
    public static void main(String[] args) {
        // Going through JUnitCore rather than calling run directly is what sets up the Robolectric
        // environment and the shadow.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        // exit ends the JVM even if app threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            // Splits at the first space only, so "packet hello world" gives the command packet and
            // the argument "hello world".
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : null;
            try {
                // An unrecognised word falls to default and becomes a method call, so an unknown
                // method gets the plugin's own reply, such as "not implemented".
                switch (words[0]) {
                    case "allow":
                    case "deny":
                        host.consent(words[0].equals("allow"));
                        break;
                    case "packet":
                        System.out.println("out of the tun: " + host.packet(bytes(arg)));
                        break;
                    case "wait":
                        // Seconds may be fractional, so "wait 0.25" becomes 250 ms. With no
                        // argument, parseDouble throws NullPointerException, which is printed as
                        // an error.
                        host.pass((long) (Double.parseDouble(arg) * 1000));
                        break;
                    case "input":
                        // input sends raw bytes; every other method takes JSON that is turned into
                        // a map.
                        host.call("input", arg == null ? null : bytes(arg));
                        break;
                    default:
                        // An argument that is not a JSON object makes JSONObject throw, and the
                        // error is printed below.
                        host.call(words[0], arg == null ? null : map(new JSONObject(arg)));
                }
            } catch (Exception e) {
                // One bad line prints its exception and the session continues.
                System.out.println("error: " + e);
            }
        }
        System.out.println("> end of input: the activity and the services are destroyed");
        // Runs only once standard input has closed.
        host.finish();
    }

    private static byte[] bytes(String text) {
        // A missing argument becomes no bytes, so "packet" alone sends nothing and gets an empty
        // string back at once.
        return (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
    }

    private static HashMap<String, Object> map(JSONObject json) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values keep org.json's types: nested objects and arrays stay JSONObject and
            // JSONArray, and a number such as 1400 stays the Integer the parser made.
            map.put(key, json.get(key));
        }
        return map;
    }
}
