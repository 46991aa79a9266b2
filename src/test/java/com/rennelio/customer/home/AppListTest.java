/*
 * Checks the app center screen, which loads an online app list and a local app list from the
 * StubServer. Clicking a tile triggers an availability or status check that decides which activity
 * starts. setUp logs in through HomeTestSupport before any screen is built. tile and find locate a
 * tile by walking the decor view tree for its label, while count and last read the server's
 * request log by exact path. Every started activity is read from the shadow's intent queue and is
 * never launched.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.koubei.activity.SweepCodeVerificationActivity;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.home.activity.AppListActivity;
import com.rennelio.customer.home.activity.BannerInfoActivity;
import com.rennelio.customer.message.activity.CampaignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** 应用中心: 线上应用与本地应用两个列表; 线上应用按开通状态打开网页, 本地应用按权限打开其页面 */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        // The availability paths registered in the tests include the logged-in account's number,
        // so login must precede the screen.
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The visible tile whose text is this name (after laying the screen out). */
    private static View tile(Activity activity, String name) {
        // The returned text list is discarded; the call is made only so the views are laid out
        // before the tree walk.
        HomeTestSupport.texts(activity);
        return find(activity.getWindow().getDecorView(), name);
    }

    /**
     * Depth-first search that returns the parent of the first TextView whose text equals name,
     * since that parent is the clickable tile; it returns null when no view matches, which the
     * waits rely on.
     */
    private static View find(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Counts recorded requests with exactly this path; a list fetched page by page to its limit
     * gives 10.
     */
    private static int count(StubServer server, String path) {
        int n = 0;
        for (StubServer.Request r : server.requests()) if (path.equals(r.path)) n++;
        return n;
    }

    /**
     * Returns the latest matching request, because each later match overwrites found, or null when
     * none matched.
     */
    private static StubServer.Request last(StubServer server, String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) if (path.equals(r.path)) found = r;
        return found;
    }

    @Test
    public void appsOpenByTheirStatusAndNativeTilesByPermission() throws Exception {
        // The online list holds one app with an empty logo and a web address that the tile must
        // open.
        server.put("/open/app/list", "{\"result\":\"success\",\"data\":{\"appList\":[{\"name\":\"智慧门店\",\"appNum\":\"A100\","
                + "\"logoUrl\":\"\",\"appUrl\":\"https://www.payshop.example/a100\"}]}}");
        server.put("/open/selfapp/list", "{\"result\":\"success\",\"data\":{\"appList\":[{\"num\":\"15638715175625358000004\",\"name\":\"活动\"}]}}");
        server.put("/app/customer/app/available/13800000000/A100", "{\"result\":\"success\",\"data\":{\"isCanUse\":\"true\"}}");
        server.put("/open/v1/app/customer/status", "{\"result\":\"success\",\"data\":{\"status\":\"OPEN\"}}");
        server.put("/app/customer/selfapp/available/13800000000/15638715175625358000004",
                "{\"result\":\"success\",\"data\":{\"grantToAdmin\":true,\"grantToUser\":false}}");
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // each list is paged while pages come back non-empty, up to page 10
        NetWait.until(() -> count(server, "/open/app/list") == 10 && count(server, "/open/selfapp/list") == 10);
        // The stub returns the same non-empty page every time, so the single app appears once per
        // page, ten times in all.
        NetWait.until(() -> java.util.Collections.frequency(HomeTestSupport.texts(activity), "智慧门店") == 10);
        // The last online-list request asked for page 10, the paging limit.
        assertEquals("10", last(server, "/open/app/list").params.get("pageNum"));

        // tile() returns the first of the ten identical tiles found in tree order.
        tile(activity, "智慧门店").performClick();
        NetWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        // With availability true and status OPEN, the tile opens a web page carrying the app's
        // address in its URL extra.
        assertEquals(BannerInfoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.payshop.example/a100", web.getStringExtra("URL"));
        // The status check names the clicked app through appNum.
        assertEquals("A100", last(server, "/open/v1/app/customer/status").params.get("appNum"));

        // With grantToAdmin true, the local tile opens its own activity and no web page.
        tile(activity, "活动").performClick();
        NetWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CampaignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reservedTileOpensVoucherVerificationWithTheKoubeiShops() throws Exception {
        server.put("/open/selfapp/list", "{\"result\":\"success\",\"data\":{\"appList\":[{\"num\":\"15638715175625358000007\",\"name\":\"口碑核销\"}]}}");
        server.put("/app/customer/selfapp/available/13800000000/15638715175625358000007",
                "{\"result\":\"success\",\"data\":{\"grantToAdmin\":true,\"grantToUser\":false}}");
        server.put("/koubei/shop/list", "{\"result\":\"success\",\"data\":{\"kouBeiShopInfoList\":[{\"koubeiShopId\":\"KB1\",\"koubeiShopName\":\"口碑一号店\",\"shopNum\":\"S001\"}]}}");
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // The list arrives asynchronously, and tile returns null until the label is on screen.
        NetWait.until(() -> tile(activity, "口碑核销") != null);
        tile(activity, "口碑核销").performClick();
        NetWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SweepCodeVerificationActivity.class.getName(), next.getComponent().getClassName());
        // The shop list from /koubei/shop/list is handed to the verification screen as the
        // serializable KB_SHOPS extra.
        assertEquals("口碑一号店", ((KBShopList) next.getSerializableExtra("KB_SHOPS")).getKouBeiShopInfoList().get(0).getKoubeiShopName());
    }
}
