package com.rennelio.customer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * For tests that go through the network: an answer arrives on an OkHttp thread and its callback is
 * posted to the main looper, so run the main looper until what the test waits for has happened,
 * e.g. {@code NetWait.until(() -> server.requests().size() == 1 && view.balance != null)}.
 */
public final class NetWait {

    public static void until(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the network callback");
            }
            Thread.sleep(10);
        }
    }
}
