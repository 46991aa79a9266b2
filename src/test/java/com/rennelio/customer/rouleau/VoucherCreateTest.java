/*
 * Checks three creation flows against a StubServer. The first covers the hub's create entry:
 * picking a type, a teaching video that must be closed before the count limit is checked, then
 * step one. The other two fill in the share and recall steps and read back the JSON body each
 * create request carried. Dialogs are found through the support fragment manager with shown, after
 * the main looper has run their transactions. Bodies are found by path with lastBody once the
 * final step has started its next screen.
 */
package com.rennelio.customer.rouleau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.base.dialog.TeachingVideoDialog;
import com.rennelio.customer.base.dialog.VoucherTypeDialog;
import com.rennelio.customer.rouleau.activity.common.CouponSuccessActivity;
import com.rennelio.customer.rouleau.activity.recall.RecallVoucherStepOneActivity;
import com.rennelio.customer.rouleau.activity.recall.RecallVoucherStepThreeActivity;
import com.rennelio.customer.rouleau.activity.recall.RecallVoucherStepTwoActivity;
import com.rennelio.customer.rouleau.activity.share.ShareVoucherStepOneActivity;
import com.rennelio.customer.rouleau.activity.share.ShareVoucherStepThreeActivity;
import com.rennelio.customer.rouleau.activity.share.ShareVoucherStepTwoActivity;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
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

/** 活动页创建入口(类型 -> 教学视频 -> 数量上限 -> 第一步), 创建分享活动, 创建召回活动 */
@RunWith(RobolectricTestRunner.class)
public class VoucherCreateTest {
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

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Builds the expected screen from the intent that VoucherTestSupport.started returns for
        // from.
        return Robolectric.buildActivity(expected, VoucherTestSupport.started(from, expected)).setup().get();
    }

    /**
     * Returns the first fragment of the given type in the support fragment manager, or null if
     * there is none.
     */
    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Parses the body of the last request sent to path; null if none was sent, so a later get on
     * it throws.
     */
    private JsonObject lastBody(String path) {
        JsonObject body = null;
        for (StubServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                body = new JsonParser().parse(request.body).getAsJsonObject();
            }
        }
        return body;
    }

    @Test
    public void createFromTheHubShowsTheTeachingVideoThenChecksTheLimit() throws Exception {
        // An empty hub list, a video link for the share type, and a limit answer that is not over
        // the limit.
        server.put("/v1/list/activity/C1001/1", VoucherTestSupport.ok("{\"voucherList\":[]}"));
        server.put("/v1/basic/info/video/share", VoucherTestSupport.ok("{\"videoLink\":\"http://127.0.0.1/share.mp4\"}"));
        server.put("/v1/voucher/activity/share/activity/exceedcount/C1001", VoucherTestSupport.ok("{\"overLimited\":false,\"exceedcount\":0}"));
        Activity hub = Robolectric.buildActivity(ManageVoucherActivity.class).setup().get();
        hub.findViewById(R.id.create_action).performClick();
        // Runs the pending transaction so the type dialog exists before shown looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment type = shown(hub, VoucherTypeDialog.class);
        type.getDialog().findViewById(R.id.voucher_share).performClick();
        type.getDialog().findViewById(R.id.tv_dia_affirm).performClick();

        // The fragment can be found before its Dialog is created, so the wait checks for both.
        NetWait.until(() -> shown(hub, TeachingVideoDialog.class) != null && shown(hub, TeachingVideoDialog.class).getDialog() != null);
        // No screen starts while the video is shown; the limit check and step one come only after
        // it is closed.
        assertNull(shadowOf(hub).peekNextStartedActivity());
        shown(hub, TeachingVideoDialog.class).getDialog().findViewById(R.id.teaching_video_back).performClick();
        NetWait.until(() -> shadowOf(hub).peekNextStartedActivity() != null);
        // The last request before step one opens is the limit check for C1001.
        assertEquals("/v1/voucher/activity/share/activity/exceedcount/C1001", server.requests().get(server.requests().size() - 1).path);
        VoucherTestSupport.started(hub, ShareVoucherStepOneActivity.class);
    }

    @Test
    public void createdShareActivityReachesTheServerAsChosen() throws Exception {
        server.put("/v1/share/create", VoucherTestSupport.ok("{}"));
        Activity one = Robolectric.buildActivity(ShareVoucherStepOneActivity.class).setup().get();
        ((EditText) one.findViewById(R.id.input_name)).setText("分享得券");
        // Step one needs only the name before moving on.
        one.findViewById(R.id.next_btn).performClick();

        Activity two = follow(one, ShareVoucherStepTwoActivity.class);
        ((EditText) two.findViewById(R.id.money_fixed)).setText("8");
        ((EditText) two.findViewById(R.id.make_condition)).setText("60");
        ((EditText) two.findViewById(R.id.coupon_amount)).setText("100");
        ((EditText) two.findViewById(R.id.expiry_date)).setText("30");
        ((Spinner) two.findViewById(R.id.make_start_time)).setSelection(10);
        ((Spinner) two.findViewById(R.id.make_end_time)).setSelection(20);
        two.findViewById(R.id.next_btn).performClick();

        Activity three = follow(two, ShareVoucherStepThreeActivity.class);
        three.findViewById(R.id.next_btn).performClick();
        // The screen started after submitting shows that the create request has been answered.
        NetWait.until(() -> shadowOf(three).peekNextStartedActivity() != null);
        JsonObject body = lastBody("/v1/share/create");
        assertEquals("分享得券", body.get("name").getAsString());
        assertEquals("8", body.get("minAmount").getAsString());
        assertEquals("60", body.get("leastConsumeAmount").getAsString());
        assertEquals("100", body.get("voucherNum").getAsString());
        assertEquals("30", body.get("validDay").getAsString());
        // All seven days, Sunday first as 7, even though no day picker was opened.
        assertEquals("7,1,2,3,4,5,6", body.get("usingDay").getAsString());
        // Start selection 10 goes out as 10:00, and end selection 20 as 21:00.
        assertEquals("10:00", body.get("usingStartTime").getAsString());
        assertEquals("21:00", body.get("usingEndTime").getAsString());
        // Both shops are sent, since no shop was chosen on any step.
        assertEquals("S001,S002", body.get("shopNum").getAsString());
        VoucherTestSupport.started(three, CouponSuccessActivity.class);
    }

    @Test
    public void createdRecallActivityReachesTheServerWithTheMembersChosen() throws Exception {
        // The count path carries the shop number from coupon_num and the 30 days typed into
        // use_condition_day.
        server.put("/v1/countmember/S001/30", VoucherTestSupport.ok("{\"count\":\"57\"}"));
        server.put("/v1/recall/create", VoucherTestSupport.ok("{}"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RecallVoucherStepOneActivity.class)
                .putExtra("coupon_num", "S001").putExtra("countmember", "0").putExtra("member_total_num", "0");
        Activity one = Robolectric.buildActivity(RecallVoucherStepOneActivity.class, start).setup().get();
        ((EditText) one.findViewById(R.id.input_name)).setText("老客召回");
        ((EditText) one.findViewById(R.id.use_condition_day)).setText("30");
        // Waits until the member count of 57 from the server is shown beside the day field before
        // moving on.
        NetWait.until(() -> ((TextView) one.findViewById(R.id.before_shop_unit)).getText().toString().equals("天未到店（共57人）"));
        one.findViewById(R.id.next_btn).performClick();

        Activity two = follow(one, RecallVoucherStepTwoActivity.class);
        ((EditText) two.findViewById(R.id.coupon_amount)).setText("15");
        ((EditText) two.findViewById(R.id.make_condition)).setText("80");
        ((EditText) two.findViewById(R.id.expiry_date)).setText("7");
        two.findViewById(R.id.next_btn).performClick();

        Activity three = follow(two, RecallVoucherStepThreeActivity.class);
        three.findViewById(R.id.next_btn).performClick();
        NetWait.until(() -> shadowOf(three).peekNextStartedActivity() != null);
        JsonObject body = lastBody("/v1/recall/create");
        assertEquals("老客召回", body.get("name").getAsString());
        // userDayCount is the day threshold typed on step one; the other values come from step
        // two.
        assertEquals("30", body.get("userDayCount").getAsString());
        assertEquals("15", body.get("amount").getAsString());
        assertEquals("80", body.get("leastAmount").getAsString());
        assertEquals("7", body.get("validDayCount").getAsString());
        assertEquals("S001,S002", body.get("shopNum").getAsString());
    }
}
