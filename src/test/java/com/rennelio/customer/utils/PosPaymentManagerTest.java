/*
 * Tests how PosPaymentManager reports a payment result to /jalrarix/notify on the StubServer.
 * Before each test, the POS stubs are installed and the manager is initialised, and the test waits
 * until the cashier stub has been asked to open. The first notify is sent while no reply is
 * registered for that path. Once a success reply is put, pending messages are resent from
 * PosMessageQueue, and the second notify must carry the same request number and amount.
 */
package com.rennelio.customer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennelio.customer.NetWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.device.PosTerminal;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PosPaymentManagerTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        PosTerminal.install(RuntimeEnvironment.getApplication());
        PosPaymentManager.getInstance().init();
        // Blocks until init has reached the cashier stub, so that no query starts before the
        // connection exists.
        NetWait.until(() -> PosTerminal.CASHIER.asked().toString().contains("open"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects the notify requests in the order the server recorded them.
     */
    private List<StubServer.Request> notifies() {
        List<StubServer.Request> list = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals("/jalrarix/notify")) list.add(r);
        }
        return list;
    }

    @Test
    public void refusedNotifyIsQueuedAndResent() throws Exception {
        // Sent before any reply is put for the notify path, so this first notify is the one the
        // test expects to be refused.
        PosPaymentManager.getInstance().queryPayResult("800", "JL0002");
        NetWait.until(() -> notifies().size() == 1);
        // From here on the notify path answers with the success envelope, so the resend can be
        // accepted.
        server.put("/jalrarix/notify", "{\"result\":\"success\",\"data\":\"\"}");
        // the refusal reaches the queue on the main thread; resend once it is there
        NetWait.until(() -> {
            // Calling resend on every poll covers the time before the refused message has reached
            // the queue; until then the call has nothing to send.
            PosMessageQueue.getInstance().resendPendingMessages();
            return notifies().size() == 2;
        });
        assertEquals("JL0002", notifies().get(1).params.get("requestNum"));
        // The amount key is spelled amounOfTransactions, as the notify parameters are checked
        // here.
        assertEquals("800", notifies().get(1).params.get("amounOfTransactions"));
    }
}
