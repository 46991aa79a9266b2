/*
 * Walks the cash-back hub to its order list and its settlement list, each backed by one StubServer
 * reply, and from each list to its detail screen by building the started intent. Screens are read
 * as the flat list of texts returned by HomeTestSupport.texts, so the checks compare formatted
 * strings such as amounts with 元 appended. The same hub activity starts both branches one after
 * the other.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.activity.SbmIncomeActivity;
import com.rennelio.customer.home.activity.SbmIncomeDetailsActivity;
import com.rennelio.customer.home.activity.SbmOrderListActivity;
import com.rennelio.customer.home.activity.SbmOrderListDetailsActivity;
import com.rennelio.customer.home.activity.SendBackMoneyActivity;
import com.rennelio.customer.utils.DateRangeUtils;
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

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** 返现: 订单列表与详情, 结算列表 */
@RunWith(RobolectricTestRunner.class)
public class CashBackTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        // Login supplies the owner number that the order query sends as customerNum.
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cashBackOrdersAndSettlementsShowTheirFigures() throws Exception {
        // One order paid partly by wxPay and partly from the account balance.
        server.put("/wx/red/query/redorder/list", "{\"result\":\"success\",\"data\":[{\"shopName\":\"一号店\",\"gmtCreate\":\"2026-12-15 10:00\","
                + "\"orderNum\":\"RO20261215001\",\"amount\":\"30.00\",\"wxPay\":\"25.00\",\"accountBalancePay\":\"5.00\",\"userIncome\":\"1.50\"}]}");
        SendBackMoneyActivity hub = Robolectric.buildActivity(SendBackMoneyActivity.class).setup().get();
        hub.findViewById(R.id.tv_sbm_orders).performClick();
        SbmOrderListActivity orders = Robolectric.buildActivity(SbmOrderListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The row merges the two payment parts into one line, 25.00 paid and 5.00 offset, and
        // waiting for that text means the reply has been bound.
        NetWait.until(() -> HomeTestSupport.texts(orders).contains("支付25.00元（红包抵扣5.00元）"));
        // the owner's orders of today
        assertEquals("C1001", server.requests().get(0).params.get("customerNum"));
        // The query date is compared with DateRangeUtils.getCurrentDate, so the check follows the
        // clock of the day the test runs.
        assertEquals(DateRangeUtils.getCurrentDate(), server.requests().get(0).params.get("queryDate"));

        // findViewById returns the first row, the only order in the reply.
        orders.findViewById(R.id.rl_onClick).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(SbmOrderListDetailsActivity.class.getName(), next.getComponent().getClassName());
        List<String> details = HomeTestSupport.texts(Robolectric.buildActivity(SbmOrderListDetailsActivity.class, next).setup().get());
        // The detail screen shows the order number as sent and each amount with 元 appended.
        assertTrue(details.toString(), details.containsAll(Arrays.asList("RO20261215001", "30.00元", "25.00元", "5.00元", "1.50元")));

        // The settlement reply is registered just before that branch is opened.
        server.put("/wx/red/query/redsettle/list", "{\"result\":\"success\",\"data\":[{\"settleAmount\":\"88.36\",\"withdrawFee\":\"0.44\","
                + "\"canSettleAmount\":\"88.80\",\"settleDate\":\"2026-12-14\",\"statusName\":\"已结算\"}]}");
        hub.findViewById(R.id.tv_sbm_income).performClick();
        SbmIncomeActivity settles = Robolectric.buildActivity(SbmIncomeActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The list row shows canSettleAmount; waiting for it means the reply has been bound.
        NetWait.until(() -> HomeTestSupport.texts(settles).contains("88.80元"));
        assertTrue(HomeTestSupport.texts(settles).containsAll(Arrays.asList("2026-12-14", "已结算")));

        settles.findViewById(R.id.ll_itemClick).performClick();
        next = shadowOf(settles).getNextStartedActivity();
        assertEquals(SbmIncomeDetailsActivity.class.getName(), next.getComponent().getClassName());
        details = HomeTestSupport.texts(Robolectric.buildActivity(SbmIncomeDetailsActivity.class, next).setup().get());
        // The detail screen shows the settled amount, the fee and the settleable amount (88.36 +
        // 0.44 = 88.80) along with the settlement day.
        assertTrue(details.toString(), details.containsAll(Arrays.asList("88.36元", "0.44元", "88.80元", "2026-12-14")));
    }
}
