/*
 * Checks the campaign message screen against a local stub server. With an owner number stored and
 * the admin flag set, the test opens CampaignActivity, waits until the campaign row renders, then
 * taps its image. It checks that a click is reported to the server and that the linked page opens.
 * Requests are read by index, in the order the app sent them: the list call first, the click
 * second.
 */
package com.rennelio.customer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.home.activity.BannerInfoActivity;
import com.rennelio.customer.message.activity.CampaignActivity;
import com.rennelio.customer.utils.LoginStorage;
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

import stubs.server.StubServer;

/** 活动消息: 列表来自服务端, 点开一条即标为已读并打开其页面 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        // The app reads its server base address from this property, so it is set before the screen
        // is built.
        System.setProperty("dlb.server", server.url());
        LoginStorage.saveOwnerNum("C1001", RuntimeEnvironment.getApplication());
        // Sets the application-wide admin flag directly, since no user is stored in this test.
        DlbApplication.setIsAdmin(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Measures the whole window at 1080 by 4000 and lays it out so list rows exist, then returns
     * the decor view for searching. Because it runs inside the poll, each check lays the screen
     * out again and picks up rows added by the reply.
     */
    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    @Test
    public void openingACampaignMarksItReadAndShowsItsPage() throws Exception {
        server.put("/advertise/activity/activityList", "{\"result\":\"success\",\"data\":{\"activityResultList\":[{"
                + "\"advertiseActivityNum\":\"AD7\",\"name\":\"周末满减\",\"linkUrl\":\"https://www.payshop.example/ad7\","
                + "\"gmtStartTime\":\"2018-09-15\",\"gmtEndTime\":\"2018-09-16\",\"description\":\"满50减10\",\"statusType\":\"RUNNING\"}]}}");
        server.put("/advertise/activity/click", "{\"result\":\"success\",\"data\":{}}");
        CampaignActivity activity = Robolectric.buildActivity(CampaignActivity.class).setup().get();
        NetWait.until(() -> laidOut(activity).findViewById(R.id.adv_content_img) != null);
        // The list request is scoped by the stored owner number.
        assertEquals("C1001", server.requests().get(0).params.get("ownerNum"));
        assertEquals("周末满减", ((android.widget.TextView) activity.findViewById(R.id.activity_title)).getText().toString());

        activity.findViewById(R.id.adv_content_img).performClick();
        NetWait.until(() -> server.requests().size() == 2);
        // The click report names the tapped campaign by its advertiseActivityNum.
        assertEquals("AD7", server.requests().get(1).params.get("advertiseActivityNum"));
        // The tap also starts the page screen, carrying the campaign's link under the URL extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.payshop.example/ad7", next.getStringExtra("URL"));
        // The page screen must build from that intent.
        assertTrue(Robolectric.buildActivity(BannerInfoActivity.class, next).setup().get() != null);
    }
}
