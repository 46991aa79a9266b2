/*
 * Checks the settlement screens that the dashboard's summary tile leads to, using answers put into
 * a StubServer for each path. Two answers decide which screen the tile starts: the
 * papers-completion query and whether the shop's stored-value card is open. openFromDashboard
 * clicks the tile, drains started Intents until one targets the expected class, and shuts the
 * dashboard down. Each test then builds that screen from the Intent, waits with NetWait for its
 * requests and drawn texts, and follows taps into the period detail and a sub-account's own income
 * screen. last returns the newest recorded request for a path, so assertions do not depend on how
 * many other requests came first.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.home.activity.CompSettlementActivity;
import com.rennelio.customer.home.activity.CrossSectionDetailActivity;
import com.rennelio.customer.home.activity.IncomeActivity;
import com.rennelio.customer.home.activity.IncomeActivity2;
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
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.server.StubServer;

/** 结算: 账户余额、各店余额、结算账户与收入明细, 点一条收入看该周期的费率详情 */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {
    /**
     * A fresh temporary folder gives each test's server its own data root.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    /**
     * The server is running, its URL published and the owner logged in before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The owner taps 结算 on the dashboard; returns the screen it opens. */
    private Intent openFromDashboard(Class<?> screen) throws Exception {
        // setup takes the dashboard through create, start and resume, so its views can receive the
        // click.
        ActivityController<ContainerActivity> home = Robolectric.buildActivity(ContainerActivity.class).setup();
        home.get().findViewById(R.id.itv_home_summary).performClick();
        // A one-element array lets the lambda pass the matching Intent out.
        Intent[] opened = new Intent[1];
        NetWait.until(() -> {
            // Each poll drains every Intent started so far. Intents without a component and those
            // for other classes are skipped, and a later match overwrites an earlier one.
            for (Intent intent; (intent = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) opened[0] = intent;
            }
            return opened[0] != null;
        });
        // The dashboard is paused, stopped and destroyed before returning, so only the screen the
        // caller builds is left running.
        home.pause().stop().destroy();
        return opened[0];
    }

    /**
     * Scans all recorded requests in order and keeps the last whose path matches exactly; returns
     * null if the path was never requested.
     */
    private StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) if (r.path.equals(path)) found = r;
        return found;
    }

    @Test
    public void settlementShowsTheFiguresAndThePeriodDetail() throws Exception {
        server.put("/account/list", "{\"result\":\"success\",\"data\":{\"banlance\":\"1234.50\"}}");
        server.put("/subaccount/shop/banlance", "{\"result\":\"success\",\"data\":{\"shopBanlanceList\":["
                + "{\"shopName\":\"一号店\",\"banlance\":{\"value\":\"800.00\"}},{\"shopName\":\"二号店\",\"banlance\":{\"value\":\"434.50\"}}]}}");
        server.put("/v1/app/customer/info", "{\"result\":\"success\",\"data\":{\"bankAccountName\":\"张三\",\"bankAccountNum\":\"6222020000007890\"}}");
        // Two settlements, newest first. The second one's createTime becomes the detail screen's
        // before value below.
        server.put("/settle/list", "{\"result\":\"success\",\"data\":{\"settleList\":["
                + "{\"createTime\":\"1765800000000\",\"amount\":\"300.5\",\"settleStatusMsg\":\"已划款\"},"
                + "{\"createTime\":\"1765713600000\",\"amount\":\"120\",\"settleStatusMsg\":\"划款中\"}]}}");
        server.put("/subaccount/list", "{\"result\":\"success\",\"data\":{\"subAccounts\":[{\"accountAlias\":\"分店账户\",\"holder\":\"李四\","
                + "\"bankName\":\"工商银行\",\"bankCardNo\":\"6222\",\"balance\":\"66.60\",\"subCustomerNum\":\"SUB01\"}]}}");
        // papers complete, no stored-value card: 结算 opens the settlement page
        server.put("/customer/completion/query", "{\"result\":\"success\",\"data\":{\"status\":\"success\",\"notify\":false}}");
        server.put("/v1/card/kind/isopen/S001", "{\"result\":\"success\",\"data\":{\"isOpen\":false}}");
        Intent opened = openFromDashboard(IncomeActivity2.class);
        // Counting from here separates the income screen's requests from the dashboard's.
        int before = server.requests().size();
        IncomeActivity2 income = Robolectric.buildActivity(IncomeActivity2.class, opened).setup().get();
        // Waits for five further requests and for both the 待划款 label and the sub-account alias to
        // be drawn.
        NetWait.until(() -> server.requests().size() == before + 5 && HomeTestSupport.texts(income).containsAll(java.util.Arrays.asList("待划款", "分店账户")));

        List<String> texts = HomeTestSupport.texts(income);
        // Amounts appear as the server's string with 元 appended and no reformatting: 1234.50
        // becomes 1234.50元, and 300.5 stays 300.5元.
        assertTrue(texts.toString(), texts.contains("1234.50元"));
        // The shop name appears as its own text with a colon and a space, separate from its
        // amount.
        assertTrue(texts.toString(), texts.contains("一号店: ") && texts.contains("800.00元") && texts.contains("434.50元"));
        assertTrue(texts.toString(), texts.contains("张三") && texts.contains("6222020000007890"));
        assertTrue(texts.toString(), texts.contains("300.5元") && texts.contains("已划款") && texts.contains("120元"));

        // the newest settlement covers the time since the one before it
        server.put("/v3/order/settle/detail", "{\"result\":\"success\",\"data\":{\"amount\":{\"value\":\"5000.00\"},"
                + "\"endAmount\":{\"value\":\"4970.00\"},\"fixedFeeAmount\":{\"value\":\"30.00\"},\"dateList\":[1765713600000]}}");
        // Tapping the settlement row opens the detail screen with a time bundle whose before value
        // is the createTime of the next older settlement.
        income.findViewById(R.id.ll_itemClick).performClick();
        Intent next = shadowOf(income).getNextStartedActivity();
        assertEquals(CrossSectionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1765713600000", next.getBundleExtra("time").getString("before"));
        CrossSectionDetailActivity detail = Robolectric.buildActivity(CrossSectionDetailActivity.class, next).setup().get();
        // Waits for the end amount, then checks the gross amount and the fixed fee from the same
        // answer.
        NetWait.until(() -> HomeTestSupport.texts(detail).contains("4970.00"));
        assertTrue(HomeTestSupport.texts(detail).containsAll(java.util.Arrays.asList("5000.00", "30.00")));
        assertEquals("C1001", last("/v3/order/settle/detail").params.get("customerNum"));

        // one shop's own account, tapped in the list: its balance and card from the row, its settlements from the server
        server.put("/settle/subaccount/list", "{\"result\":\"success\",\"data\":{\"settleList\":["
                + "{\"createTime\":\"1765800000000\",\"amount\":\"66.6\",\"settleStatusMsg\":\"已划款\"}]}}");
        income.findViewById(R.id.home_rl_pay_record).performClick();
        Intent part = shadowOf(income).getNextStartedActivity();
        IncomeActivity shopIncome = Robolectric.buildActivity(IncomeActivity.class, part).setup().get();
        NetWait.until(() -> HomeTestSupport.texts(shopIncome).contains("66.6元"));
        // The row's balance 66.60 and the server's settlement 66.6 differ as text, so each check
        // shows which source filled which view.
        assertTrue(HomeTestSupport.texts(shopIncome).contains("66.60元"));
        assertEquals("SUB01", last("/settle/subaccount/list").params.get("subCustomerNum"));
    }

    @Test
    public void anOpenStoredValueCardAddsItsSettlementTab() throws Exception {
        server.put("/customer/completion/query", "{\"result\":\"success\",\"data\":{\"status\":\"success\",\"notify\":false}}");
        // isOpen true is the only change from the dashboard answers in the test above, and with it
        // the tile starts CompSettlementActivity.
        server.put("/v1/card/kind/isopen/S001", "{\"result\":\"success\",\"data\":{\"isOpen\":true}}");
        CompSettlementActivity tabs = Robolectric.buildActivity(CompSettlementActivity.class,
                openFromDashboard(CompSettlementActivity.class)).setup().get();
        // The tabbed screen's settlement list request asks for productType CARD.
        NetWait.until(() -> last("/settle/list") != null && "CARD".equals(last("/settle/list").params.get("productType")));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.off_card_layout).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.pos_card_layout).getVisibility());
    }
}
