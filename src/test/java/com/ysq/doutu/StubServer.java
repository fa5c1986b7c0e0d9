package com.ysq.doutu;

import android.os.Looper;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.Socket;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server in stubs/server once, on the port of the imagehub.url property; as
 * surefire's run listener it is up before the first test's application starts.
 */
public final class StubServer extends RunListener {
    /**
     * Without the property, tests use port 18080 on the loopback address.
     */
    public static final String URL = System.getProperty("imagehub.url", "http://127.0.0.1:18080/");

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    /**
     * This is synchronized so that two callers cannot both launch a server.
     */
    public static synchronized void start() throws Exception {
        int port = new URL(URL).getPort();
        // A server already listening on the port is reused, and no second process is started.
        if (isUp(port)) {
            return;
        }
        Process server = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        // The Python process is killed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // This waits at most 100 × 100 ms = 10 s. If the server never comes up, this returns
        // without error and later requests fail.
        for (int i = 0; i < 100 && !isUp(port); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean isUp(int port) {
        // A successful connect is the whole check. Any exception counts as down.
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, while the app's request threads answer. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // This gives up after 100 rounds of idle plus a 50 ms sleep, about 5 s, and then fails the
        // test.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
