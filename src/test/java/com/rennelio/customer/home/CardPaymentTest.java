/*
 * Walks a card payment from the gather keypad through the StubServer and the PosTerminal test
 * device: the order is created, the cashier core is charged in cents and the result is reported
 * back to the server. Each test calls typeAmount exactly once, because it creates the server that
 * tearDown stops. A second part refunds the order from its detail page through the JS bridge and
 * the cashier. All checks read the recorded requests and the cashier's log of calls.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.activity.GatherActivity;
import com.rennelio.customer.home.activity.OrderDetailH5Activity;
import com.rennelio.customer.print.PrintReceipt;
import com.rennelio.customer_df.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import stubs.device.PosTerminal;
import stubs.server.StubServer;

/** 刷卡收款: 键盘输入金额 -> 刷卡 -> 下单 -> 终端收银核心扣款 -> 结果上报; 详情页退款经收银核心 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Matches by substring because the create path carries the amount and other segments after its
     * prefix; returns the first match, or null.
     */
    private StubServer.Request request(String pathPart) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.contains(pathPart)) return r;
        }
        return null;
    }

    /** Logs in, connects the terminal as the main screen does and types the amount's keys into 收款. */
    private GatherActivity typeAmount(Application app, int... keys) throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        server.put("/jalrarix/notify", "{\"result\":\"success\",\"data\":\"\"}");
        server.put("/passive/create", "{\"result\":\"success\",\"data\":{\"orderNum\":\"JL0001\"}}");
        HomeTestSupport.login(app, false);
        PosTerminal.install(app);
        // the main screen's receipt printer connects the terminal at start (ContainerActivity.initPosPrint)
        final int registered = PosTerminal.TERMINAL.printer.registered();
        new PrintReceipt(app);
        NetWait.until(() -> PosTerminal.TERMINAL.printer.registered() > registered);

        GatherActivity gather = Robolectric.buildActivity(GatherActivity.class).setup().get();
        // Keys are typed only after the cashier core has been opened for this screen.
        NetWait.until(() -> PosTerminal.CASHIER.asked().toString().contains("open"));
        for (int key : keys) {
            gather.findViewById(key).performClick();
        }
        return gather;
    }

    @Test
    public void cardPaymentOfTheTypedAmountReachesTheCashierAndItsResultTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Keys 1, 2, key10 and 5 produce 12.5, as the path check below shows, so key10 acts as the
        // decimal point.
        typeAmount(app, R.id.key1, R.id.key2, R.id.key10, R.id.key5).findViewById(R.id.bt_pay_card).performClick();
        NetWait.until(() -> request("/jalrarix/notify") != null);
        // The create path ends with the amount as typed, 12.5, followed by fixed segments.
        assertTrue(request("/passive/create/jalrarix/").path.endsWith("/12.5/POS/N/WP0000001/"));
        // The cashier is charged 12.5 × 100 = 1250 cents with the order number from the create
        // reply.
        assertTrue(PosTerminal.CASHIER.asked().toString(), PosTerminal.CASHIER.asked().contains("purchase 1250 {myOrderNo=JL0001}"));
        assertEquals("JL0001", request("/jalrarix/notify").params.get("requestNum"));
        // The notify request reports the same 1250 cents under the parameter name as spelled.
        assertEquals("1250", request("/jalrarix/notify").params.get("amounOfTransactions"));

        // the order's detail page refunds it on the terminal: its voucher reaches the cashier core, the result the page
        Intent detail = new Intent(app, OrderDetailH5Activity.class).putExtra("order_num", "JL0001");
        BridgeWebView web = (BridgeWebView) Robolectric.buildActivity(OrderDetailH5Activity.class, detail).setup().get().findViewById(R.id.webView);
        // The trace number reported for the purchase is reused as the voucher the refund must
        // present.
        String voucher = request("/jalrarix/notify").params.get("systemTraceAuditNumber");
        web.callFromPage("refundOperation", "{\"callBackName\":\"posRefund\",\"isPos\":true,\"parameter\":{\"refundDate\":true,"
                + "\"bankRequestNum\":\"JL0001\",\"bankTradeNum\":\"" + voucher + "\"}}", null);
        // The refund runs only after the confirmation dialog is accepted.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dia_affirm).performClick();
        NetWait.until(() -> H5BridgeTest.sentToPage(web, "posRefund") != null);
        // The cashier receives the purchase's voucher and an empty option map.
        assertTrue(PosTerminal.CASHIER.asked().toString(), PosTerminal.CASHIER.asked().contains("refund " + voucher + " {}"));
        assertTrue(H5BridgeTest.sentToPage(web, "posRefund").contains("\"refund\":\"success\""));
    }

    @Test
    public void anAmountWithCentsReachesTheCashierInWholeCents() throws Exception {
        // Keys 1, 9, point, 9, 9 give 19.99, which must reach the cashier as 1999 cents.
        typeAmount(RuntimeEnvironment.getApplication(), R.id.key1, R.id.key9, R.id.key10, R.id.key9, R.id.key9)
                .findViewById(R.id.bt_pay_card).performClick();
        NetWait.until(() -> request("/jalrarix/notify") != null);
        assertTrue(PosTerminal.CASHIER.asked().toString(), PosTerminal.CASHIER.asked().contains("purchase 1999 {myOrderNo=JL0001}"));
    }
}
