/*
 * Checks that the dashboard of ContainerActivity shows today's totals: an admin login reads the
 * owner-wide statistics and member count, a clerk login reads those of shop S001. setUp registers
 * answers for all four endpoints, so both logins run against the same stub server in one test.
 * dashboard logs in, builds the screen, waits until the expected texts appear, then destroys it
 * before the next login.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.activity.ContainerActivity;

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

/** 首页: 管理员看全部店铺的今日数据, 店员看本店的 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        // The first two answers serve the admin view (owner C1001), the last two the clerk view
        // (shop S001); distinct figures show which endpoints were read.
        server.put("/v1/order/statistic", "{\"result\":\"success\",\"data\":{\"orderAmount\":\"1580.00\",\"orderCount\":\"23\"}}");
        server.put("/v1/voucher/recall/membercountByCustomer/C1001", "{\"result\":\"success\",\"data\":{\"count\":\"7\"}}");
        server.put("/v1/order/shop/statistic", "{\"result\":\"success\",\"data\":{\"orderAmount\":\"320.50\",\"orderCount\":\"5\"}}");
        server.put("/v1/voucher/recall/membercount/S001/currentDay", "{\"result\":\"success\",\"data\":{\"count\":\"2\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the visible texts once every string in shown is among them; the screen is destroyed
     * so it cannot answer the next login's requests.
     */
    private List<String> dashboard(boolean admin, String... shown) throws Exception {
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), admin);
        ActivityController<ContainerActivity> container = Robolectric.buildActivity(ContainerActivity.class).setup();
        NetWait.until(() -> HomeTestSupport.texts(container.get()).containsAll(java.util.Arrays.asList(shown)));
        List<String> texts = HomeTestSupport.texts(container.get());
        container.pause().stop().destroy();
        return texts;
    }

    @Test
    public void dashboardShowsTodaysTotalsOfTheLogin() throws Exception {
        // Admin figures plus the admin's name; the clerk call expects the shop's figures and shop
        // name instead.
        dashboard(true, "1580.00", "23", "7", "张老板");
        dashboard(false, "320.50", "5", "2", "一号店");
        // Each shop statistic request must name the logged-in shop S001.
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals("/v1/order/shop/statistic")) assertEquals("S001", r.params.get("shopNum"));
        }
    }
}
