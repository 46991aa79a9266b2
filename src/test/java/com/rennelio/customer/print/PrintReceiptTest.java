/*
 * Checks receipt printing under Robolectric by reading back the lines that PosTerminal's printer
 * records after PosTerminal.install. The first test hands a parsed OrderInfo straight to
 * PrintReceipt. The second goes through QueryH5Activity: a web-page call through the httpProxy
 * bridge fetches the order summary from a StubServer, and the title print button then prints it.
 */
package com.rennelio.customer.print;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.bean.OrderInfo;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.activity.QueryH5Activity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.device.PosTerminal;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PrintReceiptTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void paidOrderPrintsItsShopNumberTimePaymentAndAmounts() throws Exception {
        // PosTerminal.install runs before PrintReceipt is built, so the receipt printer is created
        // against the installed terminal.
        Application app = RuntimeEnvironment.getApplication();
        PosTerminal.install(app);
        final PrintReceipt printReceipt = new PrintReceipt(app);
        // The test waits until latticePrinter is set before printing an order.
        NetWait.until(() -> printReceipt.latticePrinter != null);
        // payAmount 11.00 equals amount 12.50 less shopVoucher 1.00 and dlbVoucher 0.50, so every
        // amount in the order agrees.
        OrderInfo order = new Gson().fromJson("{\"shopName\":\"东门店\",\"num\":\"2019030112345\",\"createTimeValue\":\"2019-03-01 12:30:00\","
                + "\"payWay\":\"微信\",\"payStatusValue\":\"支付成功\",\"amount\":\"12.50\",\"shopVoucher\":\"1.00\",\"dlbVoucher\":\"0.50\",\"payAmount\":\"11.00\"}", OrderInfo.class);
        printReceipt.printOreder(order);
        // The test waits for the 实收金额 line, then checks the lines for the other fields.
        NetWait.until(() -> PosTerminal.TERMINAL.printer.lines().contains("实收金额：￥11.00"));
        List<String> lines = PosTerminal.TERMINAL.printer.lines();
        // Passing lines.toString() as the message puts everything printed into the failure report.
        assertTrue(lines.toString(), lines.contains("店铺名称：东门店"));
        assertTrue(lines.contains("2019030112345"));
        assertTrue(lines.contains("交易时间：2019-03-01 12:30:00"));
        assertTrue(lines.contains("付款银行：微信"));
        assertTrue(lines.contains("订单金额：￥12.50"));
    }

    @Test
    public void summaryPageDataPrintsEachChannelGroupAndTheTotals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server lives in the per-test temporary folder, and its URL reaches the app through
        // the dlb.server system property set before the activity is built.
        StubServer server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        // One channel's detail JSON is reused for both channels. replace("20.5", "10") changes
        // only totalAmount, because no other value in it contains 20.5.
        String detail = "{\"totalCount\":2,\"refundCount\":1,\"totalAmount\":{\"value\":20.5},\"refundAmount\":{\"value\":5},"
                + "\"totalSalesFee\":{\"value\":0.12},\"refundSalesFee\":{\"value\":0.03},\"shopDiscountCount\":\"0\",\"shopDiscountAmount\":\"0.00\",\"settleAmount\":\"15.41\"}";
        server.put("/order/summary", "{\"result\":\"success\",\"data\":{\"orderCount\":3,\"orderAmount\":{\"value\":30.5},\"refundOrderCount\":1,"
                + "\"refundOrderAmount\":{\"value\":5},\"shopDiscountCount\":0,\"shopDiscountAmount\":{\"value\":0},\"salesFee\":{\"value\":0.18},"
                + "\"realPay\":{\"value\":25.32},\"detailMap\":{\"WFT\":" + detail + ",\"WFTALIPAY\":" + detail.replace("20.5", "10") + "}}}");
        // The current user and shop are saved under the file names the app reads at login, before
        // the activity starts.
        UserInfo user = new UserInfo();
        user.setRealLogin("13800000000");
        LoginStorage.saveObject(app, user, "login_current_user.dat");
        ShopInfo shop = new ShopInfo();
        shop.setShopNum("S001");
        LoginStorage.saveObject(app, shop, "login_current_shop.dat");
        PosTerminal.install(app);
        // The printer's registration count is taken before the activity exists, so the wait below
        // sees the activity's own registration.
        final int registered = PosTerminal.TERMINAL.printer.registered();
        QueryH5Activity activity = Robolectric.buildActivity(QueryH5Activity.class).setup().get();
        NetWait.until(() -> PosTerminal.TERMINAL.printer.registered() > registered);

        final BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.webView);
        // This simulates the page calling the httpProxy handler with the summary URL and a one-day
        // date range, and names summaryhttpProxy as the callback.
        web.callFromPage("httpProxy", "{\"callBackName\":\"summaryhttpProxy\",\"url\":\"https://h5.merchant-app.example/order/summary\","
                + "\"parameter\":{\"startDate\":\"2019-03-01 00:00:00\",\"endDate\":\"2019-03-02 00:00:00\"},\"request\":\"POST\",\"tokenVerfication\":\"json\"}", null);
        // The summary reply has reached the page once a message to the page names the callback.
        // Only then is the print button pressed.
        NetWait.until(() -> web.sentToPage().toString().contains("summaryhttpProxy"));
        activity.findViewById(R.id.title_iv_print).performClick();
        // Printing counts as finished once the 汇总 line appears. The server is stopped only after
        // that.
        NetWait.until(() -> PosTerminal.TERMINAL.printer.lines().contains("汇总"));
        server.stop();
        String printed = String.join("\n", PosTerminal.TERMINAL.printer.lines());
        // The start and end times are printed as dates only, joined by ——.
        assertTrue(printed, printed.contains("2019-03-01 —— 2019-03-02"));
        // WFT prints as 微信 with count 2, amount 20.5 padded to 20.50, and sales fee 0.12 shown as
        // -0.12. Each column is separated by one or more spaces.
        assertTrue(printed.matches("(?s).*\n微信 +2 +20\\.50 +-0\\.12\n.*"));
        // WFTALIPAY prints as 支付宝, with the replaced amount 10 shown as 10.00.
        assertTrue(printed.matches("(?s).*\n支付宝 +2 +10\\.00 +-0\\.12\n.*"));
        // The order total line keeps orderAmount 30.5 as it came, with a leading + and no padding
        // to two decimals.
        assertTrue(printed.matches("(?s).*\n订单 +3 +\\+30\\.5\n.*"));
    }
}
