/*
 * Tests the H5 screens whose JS bridge answers page calls from native code: login fields for
 * getUserInfo, and HTTP requests sent on the page's behalf by httpProxy and the refund handlers.
 * callFromPage plays the page's call, and sentToPage finds the message the native side sent back
 * under the callBackName the page gave. The stub server supplies the replies or, when stopped, the
 * failure case. An admin login is stored before each test.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.activity.AppInfoH5Activity;
import com.rennelio.customer.home.activity.OrderDetailH5Activity;
import com.rennelio.customer.home.activity.QueryH5Activity;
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

import stubs.server.StubServer;

/** H5 页面经 JS 桥取登录参数、经原生代发请求：答复回到页面 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        // Stores an admin login; the ownerNum, loginId and shop values asserted below come from
        // it.
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The data the page received for its handler of this name, or null. */
    static String sentToPage(BridgeWebView webView, String handlerName) {
        for (JSONObject m : webView.sentToPage()) {
            if (handlerName.equals(m.optString("handlerName"))) {
                return m.optString("data");
            }
        }
        return null;
    }

    @Test
    public void bridgeCallsAreAnsweredFromTheLoginAndTheServer() throws Exception {
        server.put("/open/app/detail", "{\"result\":\"success\",\"data\":{\"name\":\"会员营销\"}}");
        server.put("/order/refund/new", "{\"result\":\"fail\",\"errorCode\":\"R01\",\"errorMsg\":\"超过可退金额\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoH5Activity.class).putExtra("APP_NUM", "A100");
        AppInfoH5Activity activity = Robolectric.buildActivity(AppInfoH5Activity.class, intent).setup().get();
        final BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.webView);

        // The answer goes to the handler named by callBackName, not to getUserInfo.
        web.callFromPage("getUserInfo", "{\"parameterKey\":[\"ownerNum\",\"userName\",\"appNum\"],\"callBackName\":\"appUserInfo\"}", null);
        NetWait.until(() -> sentToPage(web, "appUserInfo") != null);
        JSONObject user = new JSONObject(sentToPage(web, "appUserInfo"));
        assertEquals("C1001", user.getString("ownerNum"));
        // The answer carries loginId, with an admin prefix, although the page did not list it in
        // parameterKey.
        assertEquals("admin13800000000", user.getString("loginId"));
        assertEquals("A100", user.getString("appNum"));

        // The url names another host, but the request reaches the stub server, as the assertion on
        // its body shows.
        web.callFromPage("httpProxy", "{\"callBackName\":\"appHttp\",\"url\":\"https://h5.merchant.example/open/app/detail\","
                + "\"parameter\":{\"appNum\":\"A100\"},\"request\":\"POST\",\"tokenVerfication\":\"json\"}", null);
        NetWait.until(() -> sentToPage(web, "appHttp") != null);
        assertTrue(sentToPage(web, "appHttp").contains("会员营销"));
        // Index 0 because getUserInfo sent no request; with tokenVerfication json the parameters
        // go as a JSON body.
        assertTrue(server.requests().get(0).body.contains("\"appNum\":\"A100\""));

        web.callFromPage("refundNewOperation", "{\"callBackName\":\"appRefund\",\"url\":\"https://h5.merchant.example/order/refund/new\","
                + "\"parameter\":{\"orderNum\":\"O1\",\"amount\":\"5.00\"},\"request\":\"POST\"}", null);
        NetWait.until(() -> sentToPage(web, "appRefund") != null);
        // A fail answer from the server is forwarded with its errorMsg.
        assertTrue(sentToPage(web, "appRefund").contains("超过可退金额"));
        // Here the parameters arrive as form fields rather than a JSON body.
        assertEquals("O1", server.requests().get(1).params.get("orderNum"));
    }

    @Test
    public void proxyRequestThatCannotReachTheServerAnswersThePageWithFail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoH5Activity.class).putExtra("APP_NUM", "A100");
        AppInfoH5Activity activity = Robolectric.buildActivity(AppInfoH5Activity.class, intent).setup().get();
        final BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.webView);
        // Stopped before the call, so the proxied request cannot connect.
        server.stop();
        web.callFromPage("httpProxy", "{\"callBackName\":\"appHttp\",\"url\":\"https://h5.merchant.example/open/app/detail\","
                + "\"parameter\":{\"appNum\":\"A100\"},\"request\":\"POST\",\"tokenVerfication\":\"json\"}", null);
        NetWait.until(() -> sentToPage(web, "appHttp") != null);
        // On failure the page gets exactly this object and nothing from the server.
        assertEquals("{\"result\":\"fail\"}", sentToPage(web, "appHttp"));

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailH5Activity.class).putExtra("order_num", "O1");
        final BridgeWebView order = (BridgeWebView) Robolectric.buildActivity(OrderDetailH5Activity.class, detail).setup().get().findViewById(R.id.webView);
        // refundOperation first asks for the password in a dialog; the request is only sent after
        // the confirm click.
        order.callFromPage("refundOperation", "{\"callBackName\":\"appRefund\",\"url\":\"https://h5.merchant.example/order/refund\","
                + "\"parameter\":{\"orderNum\":\"O1\"},\"request\":\"POST\"}", null);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edit_login_pwd)).setText("pw1234");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dia_affirm).performClick();
        NetWait.until(() -> sentToPage(order, "appRefund") != null);
        assertEquals("{\"result\":\"fail\"}", sentToPage(order, "appRefund"));
    }

    @Test
    public void summaryPageGetsTheCurrentShop() throws Exception {
        QueryH5Activity activity = Robolectric.buildActivity(QueryH5Activity.class).setup().get();
        final BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.webView);
        // The bridge view loads the summary page, while the second WebView shows a loading
        // placeholder from inline HTML.
        assertEquals("https://h5.merchant-app.example/app/summary/summary.htm", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("加载中"));
        web.callFromPage("getUserInfo", "{\"parameterKey\":[\"shopNum\",\"shopName\",\"loginId\"],\"callBackName\":\"summaryUserInfo\"}", null);
        NetWait.until(() -> sentToPage(web, "summaryUserInfo") != null);
        JSONObject user = new JSONObject(sentToPage(web, "summaryUserInfo"));
        assertEquals("S001", user.getString("shopNum"));
        assertEquals("一号店", user.getString("shopName"));
        // Unlike the AppInfoH5Activity answer, loginId here is the stored id without a prefix.
        assertEquals("13800000000", user.getString("loginId"));
    }
}
