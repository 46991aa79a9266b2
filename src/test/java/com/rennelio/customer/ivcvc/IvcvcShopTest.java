/*
 * Covers the ordering shop's other screens under Robolectric with a StubServer. These are the home
 * reached from the app list, order management (serve, refund, cancel), the shop ordering QR code,
 * printer settings, discount presets and the data board. Each test registers act replies, drives
 * the screens through Intents taken from getNextStartedActivity, and asserts on recorded request
 * bodies, on-screen text or saved prefs. last() finds a request by act, and several tests count
 * requests to know a reload has finished.
 */
package com.rennelio.customer.ivcvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebView;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.ivcvc.activity.data.DataWebActivity;
import com.rennelio.customer.ivcvc.activity.discount.IvcvcDiscountActivity;
import com.rennelio.customer.ivcvc.activity.home.IvcvcHomeActivity;
import com.rennelio.customer.ivcvc.activity.home.IvcvcStartActivity;
import com.rennelio.customer.ivcvc.activity.order.IvcvcOrderMainActivity;
import com.rennelio.customer.ivcvc.activity.order.IvcvcOrderRefundActivity;
import com.rennelio.customer.ivcvc.activity.print.IvcvcPrintActivity;
import com.rennelio.customer.ivcvc.activity.set.IvcvcCodeShowActivity;
import com.rennelio.customer.ivcvc.activity.set.IvcvcSetActivity;
import com.rennelio.customer.ivcvc.activity.set.IvcvcSetCodeActivity;
import com.rennelio.customer.ivcvc.presenter.OrderPresenter;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.server.StubServer;

/** 点餐：首页、订单管理（出餐/退款/取消）、店铺点餐码、打印机、折扣预设、数据看板 */
@RunWith(RobolectricTestRunner.class)
public class IvcvcShopTest {
    /**
     * A fresh folder per test holds the server's files; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        IvcvcTestSupport.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the latest request whose query ends with "act=" plus the act, or null.
     */
    private StubServer.Request last(String act) {
        StubServer.Request found = null;
        for (StubServer.Request r : new ArrayList<>(server.requests())) if (r.query != null && r.query.endsWith("act=" + act)) found = r;
        return found;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void openingFromStartLogsInAndShowsTodaysFigures() throws Exception {
        // The login reply holds store 77, "一号店" and shop S001.
        server.put("/index.php?app=dlb&act=login", IvcvcTestSupport.SHOPS);
        // Figures for the home: takings, goods count and order count.
        server.put("/admin.php?app=dlb&act=showdata", "{\"result\":\"success\",\"data\":{\"price\":\"128.50\",\"goodnum\":9,\"ordernum\":\"4\"}}");
        server.put("/open/selfapp/list", "{\"result\":\"success\",\"data\":{\"appList\":[{\"num\":\"10102615397803463751008\",\"name\":\"点餐\"}]}}");
        server.put("/app/customer/selfapp/available/13800000000/10102615397803463751008", "{\"result\":\"success\",\"data\":{\"grantToAdmin\":true}}");
        server.put("/wx/xcx/opendetail", "{\"result\":\"success\",\"data\":{\"openStatus\":\"CLOSE\"}}");
        com.rennelio.customer.home.activity.AppListActivity apps = Robolectric.buildActivity(com.rennelio.customer.home.activity.AppListActivity.class).setup().get();
        // The app list fills only after the selfapp list reply arrives.
        NetWait.until(() -> IvcvcTestSupport.withText(apps, "点餐") != null);
        ((android.view.View) IvcvcTestSupport.withText(apps, "点餐").getParent()).performClick();
        // The ordering entry is started only after the availability check returns, so the test
        // waits for it.
        NetWait.until(() -> shadowOf(apps).peekNextStartedActivity() != null);
        IvcvcStartActivity start = Robolectric.buildActivity(IvcvcStartActivity.class, shadowOf(apps).getNextStartedActivity()).setup().get();
        start.findViewById(R.id.to_home).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        IvcvcHomeActivity home = Robolectric.buildActivity(IvcvcHomeActivity.class, next).setup().get();
        NetWait.until(() -> IvcvcTestSupport.texts(home).contains("128.50"));
        // The shop name comes from the login reply; 9 and 4 are goodnum and ordernum from
        // showdata.
        assertTrue(IvcvcTestSupport.texts(home).containsAll(java.util.Arrays.asList("一号店", "9", "4")));
        // drawn on a 720x1280 screen, the seven entries lie within it
        IvcvcTestSupport.layout(home, 720, 1280);
        // getLocationInWindow writes x into at[0] and y into at[1].
        int[] at = new int[2];
        for (int id : new int[]{R.id.order_info, R.id.ivcvc_order, R.id.ivcvc_goods, R.id.ivcvc_set, R.id.ivcvc_print, R.id.ivcvc_discount, R.id.ivcvc_data}) {
            android.view.View entry = home.findViewById(id);
            entry.getLocationInWindow(at);
            // Each entry must have a height and end within the 1280-pixel screen.
            assertTrue(at[1] + entry.getHeight() <= 1280 && entry.getHeight() > 0);
        }
        // serverType 1 is the value the home's login is expected to send.
        assertTrue(last("login").body.contains("\"serverType\":1"));
        // The data request uses the StoresID taken from the login reply.
        assertTrue(last("showdata").body.contains("\"storesID\":\"77\""));
        // The home also saves that store id under "storesid".
        assertEquals("77", PrefsUtils.getStringPref(home, "storesid", ""));
    }

    @Test
    public void servingRefundingAndCancellingSendTheOrdersIds() throws Exception {
        // Without the home, the store id is put in prefs directly, where the orders screen reads
        // it.
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "storesid", "77");
        // One order D100 with serving id M1, pickup code A01 and dish line G1.
        String list = "{\"result\":\"success\",\"data\":{\"countData\":1,\"list\":[{\"OrderCode\":\"D100\","
                + "\"MakeOrdersID\":\"M1\",\"TakeNumber\":\"A01\",\"TotalPrice\":\"30.00\",\"RealPrice\":\"30.00\",\"LboxFee\":\"2.00\",\"LessMoney\":\"0\","
                + "\"goods_format\":[{\"GoodsName\":\"牛肉面\",\"Num\":\"2\",\"Price\":\"15.00\"}],"
                + "\"goods\":[{\"MakeOrdersGoodsID\":\"G1\",\"GoodsName\":\"牛肉面\",\"Price\":\"15.00\",\"Num\":2}]}]}}";
        server.put("/admin.php?app=dlb&act=orderlist", list);
        server.put("/admin.php?app=dlb&act=callnum", "{\"result\":\"success\",\"data\":\"\"}");
        server.put("/admin.php?app=dlb&act=refund", "{\"result\":\"success\",\"data\":\"\"}");
        server.put("/admin.php?app=dlb&act=cancelorder", "{\"result\":\"success\",\"data\":\"\"}");
        IvcvcOrderMainActivity orders = Robolectric.buildActivity(IvcvcOrderMainActivity.class).setup().get();
        NetWait.until(() -> IvcvcTestSupport.texts(orders).contains("取餐码：A01"));
        // The list request sends the store id from prefs.
        assertTrue(last("orderlist").body.contains("\"storesID\":\"77\""));
        // an unpaid order shows no 出餐/更多 buttons; then back to the orders waiting for pickup
        ((android.view.View) IvcvcTestSupport.withText(orders, "未付款").getParent()).performClick();
        // The unpaid tab asks for orderType 1. The same reply is served, so D100 shows under its
        // order number instead of its pickup code.
        NetWait.until(() -> last("orderlist").body.contains("\"orderType\":1") && IvcvcTestSupport.texts(orders).contains("订单号 D100")
                && !IvcvcTestSupport.texts(orders).contains("取餐码：A01"));
        assertTrue(!IvcvcTestSupport.texts(orders).contains("出餐") && !IvcvcTestSupport.texts(orders).contains("更多"));
        ((android.view.View) orders.findViewById(R.id.wait_text).getParent()).performClick();
        NetWait.until(() -> last("orderlist").body.contains("\"orderType\":4") && IvcvcTestSupport.texts(orders).contains("取餐码：A01"));

        // the list's reload after serving holds the order's dishes now left
        server.put("/admin.php?app=dlb&act=orderlist", list.replace("G1", "G2").replace("A01", "A02"));
        IvcvcTestSupport.withText(orders, "出餐").performClick();
        NetWait.until(() -> last("callnum") != null);
        // Serving sends the order's MakeOrdersID.
        assertTrue(last("callnum").body.contains("M1"));
        NetWait.until(() -> IvcvcTestSupport.texts(orders).contains("取餐码：A02"));
        // Five requests: three list loads, callnum and the reload after serving. Waiting for this
        // count ensures the reload is done before "更多" is used.
        NetWait.until(() -> server.requests().size() == 5 && IvcvcTestSupport.texts(orders).contains("更多"));

        IvcvcTestSupport.withText(orders, "更多").performClick();
        orders.findViewById(R.id.order_refund).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        // If nothing was started, the latest toast becomes the failure message.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), next != null);
        assertEquals(IvcvcOrderRefundActivity.class.getName(), next.getComponent().getClassName());
        IvcvcOrderRefundActivity refund = Robolectric.buildActivity(IvcvcOrderRefundActivity.class, next).setup().get();
        ((android.view.View) IvcvcTestSupport.withText(refund, "牛肉面").getParent()).performClick();
        ((EditText) refund.findViewById(R.id.refund_reason)).setText("上错菜");
        refund.findViewById(R.id.refund_submit).performClick();
        NetWait.until(() -> last("refund") != null && refund.isFinishing());
        String body = last("refund").body;
        // The refund names dish G2 from the reloaded list, together with M1 and the typed reason.
        assertTrue(body, body.contains("\"MakeOrdersID\":\"M1\"") && body.contains("\"RefundGoods\":[\"G2\"]") && body.contains("上错菜"));

        // Cancelling is called on an OrderPresenter directly instead of through the screen.
        new OrderPresenter(orders).cancelOrder("D100");
        NetWait.until(() -> last("cancelorder") != null);
        assertTrue(last("cancelorder").body.contains("\"ordercode\":\"D100\""));
    }

    @Test
    public void shopQrCodeDecodesToTheShopsOrderingUrl() throws Exception {
        // a second shop of the user's, not the current one
        java.util.List<com.rennelio.customer.domain.ShopInfo> userShops = (java.util.List<com.rennelio.customer.domain.ShopInfo>)
                com.rennelio.customer.utils.LoginStorage.loadObject(RuntimeEnvironment.getApplication(), "login_userShop.dat");
        com.rennelio.customer.domain.ShopInfo second = new com.rennelio.customer.domain.ShopInfo();
        second.setShopNum("S002");
        second.setShopName("二号店");
        userShops.add(second);
        // Saved back so the shop screen lists both shops.
        com.rennelio.customer.utils.LoginStorage.saveObject(RuntimeEnvironment.getApplication(), userShops, "login_userShop.dat");
        IvcvcSetActivity set = Robolectric.buildActivity(IvcvcSetActivity.class, IvcvcTestSupport.fromHome(server, "设置")).setup().get();
        set.findViewById(R.id.store_order_code).performClick();
        IvcvcSetCodeActivity shops = Robolectric.buildActivity(IvcvcSetCodeActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        ListView list = (ListView) shops.findViewById(R.id.shop_list);
        // Called for its layout, so the ListView has child rows for getChildAt(1).
        IvcvcTestSupport.texts(shops);
        // Position 1 is the second shop, S002.
        list.performItemClick(list.getChildAt(1), 1, 1);
        IvcvcCodeShowActivity code = Robolectric.buildActivity(IvcvcCodeShowActivity.class, shadowOf(shops).getNextStartedActivity()).setup().get();
        assertTrue(IvcvcTestSupport.texts(code).contains("二号店"));
        String text = IvcvcTestSupport.decodeQr((ImageView) code.findViewById(R.id.image_card));
        // The URL carries the owner number C1001 and the chosen shop's number, not the current
        // shop's.
        assertTrue(text, text.startsWith("https://microapp.shop.example/diancan/?customerNum=C1001&shopNum=S002&shopName=5LqM5Y%2B35bqX"));
    }

    @Test
    public void printerSettingLoadsAndSavesTheShopsPrinter() throws Exception {
        // The same act returns the shop's saved printer: SN88, Type 2.
        server.put("/admin.php?app=rennelio&act=addprint", "{\"result\":\"success\",\"data\":{\"ID\":\"5\",\"Sn\":\"SN88\",\"Key\":\"K1\",\"Status\":\"1\",\"Type\":2}}");
        IvcvcPrintActivity print = Robolectric.buildActivity(IvcvcPrintActivity.class, IvcvcTestSupport.fromHome(server, "打印管理")).setup().get();
        // The printer model text is shown once the reply is applied.
        NetWait.until(() -> IvcvcTestSupport.texts(print).contains("打印机型号：飞鹅"));
        assertEquals("SN88", ((EditText) print.findViewById(R.id.sn_number)).getText().toString());
        print.findViewById(R.id.btn_group_query).performClick();
        // The count includes the two requests fromHome makes for the home, then the printer's load
        // and save.
        NetWait.until(() -> server.requests().size() == 4 && print.isFinishing());
        String body = last("addprint").body;
        // The saved fields go up as strings.
        assertTrue(body, body.contains("\"sn\":\"SN88\"") && body.contains("\"type\":\"2\"") && body.contains("\"DeviceType\":\"2\"") && body.contains("\"printCount\":\"5\""));
    }

    @Test
    public void discountPresetsLoadAndSaveTheFourValues() throws Exception {
        // Two presets, "9" and "8.5", fill the first two fields.
        server.put("/admin.php?app=rennelio&act=discount", "{\"result\":\"success\",\"data\":[{\"Discount\":\"9\"},{\"Discount\":\"8.5\"}]}");
        server.put("/admin.php?app=rennelio&act=adddiscount", "{\"result\":\"success\",\"data\":\"\"}");
        IvcvcDiscountActivity discount = Robolectric.buildActivity(IvcvcDiscountActivity.class, IvcvcTestSupport.fromHome(server, "折扣管理")).setup().get();
        NetWait.until(() -> "8.5".equals(((EditText) discount.findViewById(R.id.discount_two)).getText().toString()));
        ((EditText) discount.findViewById(R.id.discount_four)).setText("7");
        discount.findViewById(R.id.btn_group_query).performClick();
        NetWait.until(() -> discount.isFinishing());
        // Three entries go up for four fields, in field order, so the field left without a value
        // is not sent.
        assertTrue(last("adddiscount").body.contains("\"data\":[{\"discount\":\"9\"},{\"discount\":\"8.5\"},{\"discount\":\"7\"}]"));
    }

    @Test
    public void dataBoardLoadsTheShopsStatisticsPage() throws Exception {
        DataWebActivity board = Robolectric.buildActivity(DataWebActivity.class, IvcvcTestSupport.fromHome(server, "数据看板")).setup().get();
        // ShadowWebView records the last URL the WebView was asked to load.
        String url = shadowOf((WebView) board.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the prefix is checked: owner number C1001 and store 77; the role value is left
        // open.
        assertTrue(url, url.startsWith("https://stats.example/index.php?app=h5stat&customerNum=C1001&storesID=77&role="));
    }
}
