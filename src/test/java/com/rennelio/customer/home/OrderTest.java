/*
 * Drives the order screens end to end under Robolectric against a StubServer that is seeded per
 * test with JSON answers keyed by path. Each test builds an activity, acts on its views or fakes a
 * call from the embedded web page through BridgeWebView.callFromPage, then waits with NetWait for
 * the asynchronous network work before asserting. When a screen starts another, the test takes its
 * next started Intent and builds the target activity from it, so extras travel as they do in the
 * app. Recorded requests are checked by index, which depends on the order in which the screens
 * send them.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.activity.OrderActivity;
import com.rennelio.customer.home.activity.OrderDetailH5Activity;
import com.rennelio.customer.home.activity.OrderListH5Activity;
import com.rennelio.customer.home.activity.OrderSearchActivity;
import com.rennelio.customer.home.activity.RefundActivity;
import com.rennelio.customer_df.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** 订单: 门店列表 -> H5 订单页 (桥与筛选), 按订单号查询 -> 详情页, 输入密码退款 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * A fresh temporary folder for each test gives each StubServer its own data root.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    /**
     * Starts the server, publishes its URL under the dlb.server property and logs in before any
     * activity is built, so the screens' first requests already find this server.
     */
    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
    }

    /**
     * Stopping the server after each test frees it before the next test creates its own.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shopListOpensTheOrderPageWithItsBridgeAndMachineFilter() throws Exception {
        // The shop's shopNum S001 is also the shopNum of the machine binding below, so the machine
        // filter for this shop is not empty.
        server.put("/shop/list", "{\"result\":\"success\",\"data\":{\"shoplist\":[{\"name\":\"一号店\",\"shopNum\":\"S001\","
                + "\"todayAmount\":\"12.50\",\"yesterdayAmount\":\"8.00\"}]}}");
        server.put("/virtualmahcine/shop/list", "{\"result\":\"success\",\"data\":{\"bindList\":[{\"shopNum\":\"S001\","
                + "\"serialNum\":\"SN01\",\"virtualMachineNum\":\"VM01\"}]}}");
        OrderActivity shops = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Shop rows arrive asynchronously, so the click waits until the shop name has been drawn.
        NetWait.until(() -> HomeTestSupport.texts(shops).contains("一号店"));
        shops.findViewById(R.id.rl_order_click).performClick();
        // getNextStartedActivity consumes the Intent, and the list screen is built from it so it
        // carries the chosen shop.
        Intent next = shadowOf(shops).getNextStartedActivity();
        assertEquals(OrderListH5Activity.class.getName(), next.getComponent().getClassName());

        OrderListH5Activity orders = Robolectric.buildActivity(OrderListH5Activity.class, next).setup().get();
        BridgeWebView web = (BridgeWebView) orders.findViewById(R.id.webView);
        assertEquals("https://h5.shop.example/app/order/order.htm", shadowOf(web).getLastLoadedUrl());
        // Fakes the page asking for two user fields. The native side answers by calling the page
        // handler named in callBackName, and sentToPage reads that answer back.
        web.callFromPage("getUserInfo", "{\"parameterKey\":[\"shopNum\",\"beginTime\"],\"callBackName\":\"orderUserInfo\"}", null);
        NetWait.until(() -> H5BridgeTest.sentToPage(web, "orderUserInfo") != null);
        JSONObject answer = new JSONObject(H5BridgeTest.sentToPage(web, "orderUserInfo"));
        // shopNum comes from the shop tapped in the list. For beginTime only its presence is
        // checked.
        assertEquals("S001", answer.getString("shopNum"));
        assertTrue(answer.has("beginTime"));

        // Waits until exactly two requests are recorded, so that index 1 below exists when it is
        // read.
        NetWait.until(() -> server.requests().size() == 2);
        orders.findViewById(R.id.title_filtrate).performClick();
        // The filter shows the bound machine's serial number once its answer has arrived.
        NetWait.until(() -> HomeTestSupport.texts(orders).contains("SN01"));
        assertEquals("S001", server.requests().get(1).params.get("shopNum"));
        // the page's order list answer (no single order) keeps the filter and no print
        server.put("/order/list", "{\"result\":\"success\",\"data\":{\"orders\":[]}}");
        // The page sends its order list call through the httpProxy handler, and the empty orders
        // array is the case described above.
        web.callFromPage("httpProxy", "{\"callBackName\":\"orderhttpProxy\",\"url\":\"https://h5.shop.example/order/list\",\"request\":\"POST\"}", null);
        NetWait.until(() -> H5BridgeTest.sentToPage(web, "orderhttpProxy") != null);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.title_filtrate).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.title_iv_print).getVisibility());

        // the page reports its card type: a QR-code order page searches by order number (member cards by phone)
        web.callFromPage("getCardType", "{\"cardType\":\"qr\"}", null);
        orders.findViewById(R.id.title_hunt).performClick();
        assertEquals(OrderSearchActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedOrderNumberOpensItsDetailPage() throws Exception {
        server.put("/order/app/detail", "{\"result\":\"success\",\"data\":{\"num\":\"20180915001234\",\"status\":\"SUCCESS\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity.class)
                .putExtra("shop_num", "S001").putExtra("shop_name", "一号店");
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_order_num)).setText(" 2018 0915001234\n");
        search.findViewById(R.id.btn_search).performClick();
        // peekNextStartedActivity waits without consuming the Intent, so getNextStartedActivity
        // below still returns it.
        NetWait.until(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("20180915001234", server.requests().get(0).params.get("orderNum"));

        Intent next = shadowOf(search).getNextStartedActivity();
        OrderDetailH5Activity detail = Robolectric.buildActivity(OrderDetailH5Activity.class, next).setup().get();
        // The detail page URL is built from the searched order number as oid, with type qrcode.
        assertEquals("https://h5customer.payshop.example/app/order/orderDetails.htm?oid=20180915001234&type=qrcode",
                shadowOf((BridgeWebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The detail page's refund call opens the refund screen; a typed amount and password reach the server. */
    private RefundActivity refundFromDetailPage() {
        // Builds the detail screen directly with only the order number extra, without going
        // through search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailH5Activity.class)
                .putExtra("order_num", "20180915001234");
        OrderDetailH5Activity detail = Robolectric.buildActivity(OrderDetailH5Activity.class, intent).setup().get();
        ((BridgeWebView) detail.findViewById(R.id.webView)).callFromPage("refundNewOperation", "{\"callBackName\":\"refundNew\","
                + "\"url\":\"https://h5customer.payshop.example/order/refund/apply\",\"request\":\"POST\",\"parameter\":{\"requestNum\":\"P001\","
                + "\"orderNum\":\"20180915001234\",\"amount\":\"10.00\",\"canRefundAmount\":\"10.00\",\"refundResion\":\"顾客退货\"}}", null);
        // The page's refundNewOperation call has already queued the refund screen's Intent; its
        // parameters offer 10.00 as refundable.
        Intent next = shadowOf(detail).getNextStartedActivity();
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, next).setup().get();
        ((EditText) refund.findViewById(R.id.refund_amount)).setText("5");
        // The typed 5 replaces the page's 10.00 amount. Tapping refund opens the password dialog,
        // which is the newest AlertDialog.
        refund.findViewById(R.id.bt_refund).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_login_pwd)).setText("123456");
        // Confirming sends the request. The method returns at once, so each caller waits for the
        // outcome itself.
        dialog.findViewById(R.id.tv_dia_affirm).performClick();
        return refund;
    }

    @Test
    public void refundWithPasswordReachesTheServerAndShowsTheResult() throws Exception {
        server.put("/order/refund/apply", "{\"result\":\"success\",\"data\":{}}");
        RefundActivity refund = refundFromDetailPage();
        // On success the refund screen finishes, so waiting on isFinishing covers the whole round
        // trip.
        NetWait.until(refund::isFinishing);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // The refund is sent as a JSON body, not as parameters. It carries the page's order
        // number, the typed amount 5 and the typed password.
        JSONObject sent = new JSONObject(server.requests().get(0).body);
        assertEquals("20180915001234", sent.getString("orderNum"));
        assertEquals("5", sent.getString("amount"));
        assertEquals("123456", sent.getString("password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // A fail answer with its own errorMsg.
        server.put("/order/refund/apply", "{\"result\":\"fail\",\"errorCode\":\"P01\",\"errorMsg\":\"密码错误\"}");
        RefundActivity refund = refundFromDetailPage();
        // The toast shows the server's errorMsg exactly as sent.
        NetWait.until(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // On failure the refund screen stays open.
        assertTrue(!refund.isFinishing());
    }
}
