/*
 * Exercises the marketing campaign screens against a StubServer. One path runs from the create
 * form through the preview to the create request; the other runs from the intro screen through the
 * grant history and one campaign to ending it and showing its summary. follow builds each next
 * screen from the intent the previous one started. List rows and view positions exist only after
 * layout, so laidOut sizes the window before views are looked up, and tap sends a real touch to
 * whichever view holds a spot. Results are checked both on screen and in the request bodies the
 * server recorded.
 */
package com.rennelio.customer.rouleau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.rouleau.activity.market.CreateMarketingActivity;
import com.rennelio.customer.rouleau.activity.market.GrantHistoryActivity;
import com.rennelio.customer.rouleau.activity.market.MarketNameActivity;
import com.rennelio.customer.rouleau.activity.market.MarketingActivity;
import com.rennelio.customer.rouleau.activity.market.OverGrantActivity;
import com.rennelio.customer.rouleau.activity.market.RollPreviewActivity;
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

import stubs.server.StubServer;

/** 商圈营销: 创建活动; 从介绍页到发放历史, 打开一个活动并结束发放 */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        VoucherTestSupport.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the expected screen from the intent that VoucherTestSupport.started returns for from.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, VoucherTestSupport.started(from, expected)).setup().get();
    }

    /**
     * Sizes and lays out the whole window at 1080 by 4000 pixels, so list rows are created and
     * views have positions for tap to read.
     */
    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** A finger's tap where the view shows: the touch goes to whatever holds that spot. */
    private static void tap(Activity activity, View view) {
        // The centre of the view in window coordinates: a view at (40, 300) that is 200 by 60
        // pixels is tapped at (140, 330).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The touch is sent to the decor view, not to the view itself, so it lands on whichever
        // view holds that point; laying out again keeps the positions current.
        laidOut(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        laidOut(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // View.onTouchEvent posts the click on ACTION_UP, so the main looper is idled to run it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the affirm view of the last DialogFragment in the fragment manager, or null if there
     * is none.
     */
    private static View affirmButton(Activity activity) {
        View affirm = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment) {
                affirm = ((android.support.v4.app.DialogFragment) f).getDialog().findViewById(R.id.tv_dia_affirm);
            }
        }
        return affirm;
    }

    @Test
    public void createdCampaignReachesTheServerWithShopsAmountsAndDays() throws Exception {
        // The create response's payload is the JSON string "", and the test checks the request,
        // not this reply.
        server.put("/commercial/voucher/activity/create", VoucherTestSupport.ok("\"\""));
        Activity create = Robolectric.buildActivity(CreateMarketingActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.market_name)).setText("商圈十元券");
        ((EditText) create.findViewById(R.id.maket_mouny)).setText("10");
        ((EditText) create.findViewById(R.id.make_condition)).setText("100");
        ((EditText) create.findViewById(R.id.market_count)).setText("200");
        ((EditText) create.findViewById(R.id.coupon_today)).setText("30");
        create.findViewById(R.id.bt_next).performClick();

        // The form leads on to the preview, and the create request is sent from the preview's next
        // button.
        Activity preview = follow(create, RollPreviewActivity.class);
        preview.findViewById(R.id.next_btn).performClick();
        // Waits for exactly one request and for the preview to start its next screen, so the body
        // read below belongs to the create request.
        NetWait.until(() -> server.requests().size() == 1 && org.robolectric.Shadows.shadowOf(preview).peekNextStartedActivity() != null);

        JsonObject body = new JsonParser().parse(server.requests().get(0).body).getAsJsonObject();
        assertEquals("/commercial/voucher/activity/create", server.requests().get(0).path);
        assertEquals("商圈十元券", body.get("activityName").getAsString());
        // As asserted, the amount typed into maket_mouny goes out as customerNum, the condition as
        // publishType, the count as startTime and coupon_today as endTime.
        assertEquals("10", body.get("customerNum").getAsString());
        assertEquals("100", body.get("publishType").getAsString());
        assertEquals("200", body.get("startTime").getAsString());
        assertEquals("30", body.get("endTime").getAsString());
        // The remark and the shop list S001;S002 are not entered on the form in this test.
        assertEquals("本代金券仅限到店使用", body.get("activityRemarks").getAsString());
        assertEquals("S001;S002", body.get("voucherList").getAsString());
        // After the create request, the preview goes on to the grant history screen.
        VoucherTestSupport.started(preview, GrantHistoryActivity.class);
    }

    @Test
    public void endingACampaignShowsItsSummary() throws Exception {
        server.put("/commercial/voucher/activity/customer/list", VoucherTestSupport.ok("{\"activityList\":[{\"activityNum\":\"M1\",\"name\":\"商圈十元券\","
                + "\"amount\":\"10\",\"limitAmount\":\"100\",\"acceptCount\":\"40\",\"usedCount\":\"10\",\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\"}]}"));
        server.put("/commercial/voucher/activity/detail/M1", VoucherTestSupport.ok("{\"activityNum\":\"M1\",\"amount\":\"10\",\"acceptCount\":\"40\","
                + "\"usedCount\":\"10\",\"totalCount\":\"200\",\"totalDays\":\"30\",\"remark\":\"本代金券仅限到店使用\"}"));
        server.put("/commercial/voucher/activity/shop/list", VoucherTestSupport.ok("{\"shopList\":[{\"shopNum\":\"S001\",\"shopName\":\"一号店\"}]}"));
        server.put("/commercial/voucher/activity/statistic", VoucherTestSupport.ok("{\"showTimes\":\"520\","
                + "\"commercialVoucherAcceptStatisticVO\":{\"todayAcceptCount\":\"4\",\"totalAcceptCount\":\"40\",\"todayAcceptAmount\":\"40\",\"totalAcceptAmount\":\"400\"},"
                + "\"commercialVoucherUseStatisticVO\":{\"todayUseCount\":\"1\",\"totalUseCount\":\"10\",\"todayUseAmount\":\"10\",\"totalUseAmount\":\"100\"}}"));
        server.put("/commercial/voucher/activity/finish/M1", VoucherTestSupport.ok("\"\""));
        // Set to true before the intro screen opens; the assert below shows that opening the
        // screen clears it.
        PrefsUtils.putBooleanPref(DlbApplication.getApplication(), DlbConstants.MARKET_IS_FIRST, true);

        Activity intro = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        assertFalse(PrefsUtils.getBooleanPref(DlbApplication.getApplication(), DlbConstants.MARKET_IS_FIRST, true));
        intro.findViewById(R.id.bt_go_market).performClick();
        Activity history = follow(intro, GrantHistoryActivity.class);
        // Waits for two requests and for the campaign row to be laid out, since tap needs the
        // row's position.
        NetWait.until(() -> server.requests().size() == 2 && laidOut(history).findViewById(R.id.list_coupon_name) != null);
        // A real touch instead of performClick, so the click reaches whichever view holds the
        // name's spot.
        tap(history, history.findViewById(R.id.list_coupon_name));

        Activity market = follow(history, MarketNameActivity.class);
        // 520次 can only come from the statistic response's showTimes, so the screen has loaded its
        // statistics before the button is pressed.
        NetWait.until(() -> ((TextView) laidOut(market).findViewById(R.id.exp_market)).getText().toString().equals("520次")
                && ((TextView) market.findViewById(R.id.use_market)).getText().toString().equals("10张"));
        market.findViewById(R.id.bt_over).performClick();
        // Runs the pending fragment transaction so the confirm dialog exists before affirmButton
        // looks for it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        affirmButton(market).performClick();
        // Confirming finishes the screen; by then the last recorded request is the finish call for
        // M1.
        NetWait.until(() -> market.isFinishing());
        assertEquals("/commercial/voucher/activity/finish/M1", server.requests().get(server.requests().size() - 1).path);

        Activity summary = follow(market, OverGrantActivity.class);
        assertEquals("40张", ((TextView) summary.findViewById(R.id.grant_market)).getText().toString());
        assertEquals("10张", ((TextView) summary.findViewById(R.id.use_market)).getText().toString());
        // Used over granted: 10 / 40 = 0.25, shown as 25.00% with two decimals.
        assertEquals("25.00%", ((TextView) summary.findViewById(R.id.consume_market)).getText().toString());
        assertEquals("520次", ((TextView) summary.findViewById(R.id.exp_market)).getText().toString());
    }
}
