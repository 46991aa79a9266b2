/*
 * Walks the three-step creation of a reduce activity against a StubServer and checks the create
 * request's JSON against the choices made on each step. Each step is built from the intent the
 * previous one started. The weekday picker is started for a result, which the test hands back to
 * step two itself with receiveResult. The request is read from the server's record only once the
 * final step has both sent it and started the next screen.
 */
package com.rennelio.customer.rouleau;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.rouleau.activity.common.CouponSuccessActivity;
import com.rennelio.customer.rouleau.activity.reduce.ReduceVoucherStepOneActivity;
import com.rennelio.customer.rouleau.activity.voucher.ChooseWeekActivity;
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

/** 创建立减活动: 名称、日期 -> 金额、星期、时段、门店 -> 预览 -> 提交到服务端 */
@RunWith(RobolectricTestRunner.class)
public class ReduceVoucherTest {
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

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Builds the expected screen from the intent that VoucherTestSupport.started returns for
        // from.
        return Robolectric.buildActivity(expected, VoucherTestSupport.started(from, expected)).setup().get();
    }

    @Test
    public void createdReduceActivityReachesTheServerAsChosen() throws Exception {
        // The create response is an empty JSON object; the test checks the request, not the reply.
        server.put("/v1/reduce/create", VoucherTestSupport.ok("{}"));
        Activity one = Robolectric.buildActivity(ReduceVoucherStepOneActivity.class).setup().get();
        ((EditText) one.findViewById(R.id.input_name)).setText("工作日立减");
        one.findViewById(R.id.next_btn).performClick();

        Activity two = next(one, com.rennelio.customer.rouleau.activity.reduce.ReduceVoucherStepTwoActivity.class);
        ((EditText) two.findViewById(R.id.money_fixed)).setText("5");
        ((EditText) two.findViewById(R.id.make_condition)).setText("50");
        ((EditText) two.findViewById(R.id.coupon_amount)).setText("500");
        // weekdays: Monday to Friday
        two.findViewById(R.id.make_week_layout).performClick();
        // The picker's intent is kept because receiveResult needs it again to deliver the result
        // to step two.
        Intent weekRequest = shadowOf(two).getNextStartedActivityForResult().intent;
        Activity week = Robolectric.buildActivity(ChooseWeekActivity.class, weekRequest).setup().get();
        // Clicking Sunday and Saturday leaves Monday to Friday, which is sent as 1,2,3,4,5.
        CardTestSupport.clickRow(week, "周日");
        CardTestSupport.clickRow(week, "周六");
        // Back closes the picker with its result, and receiveResult passes that code and intent to
        // step two.
        week.findViewById(R.id.title_back).performClick();
        shadowOf(two).receiveResult(weekRequest, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        // hours 09:00-18:00
        ((Spinner) two.findViewById(R.id.make_start_time)).setSelection(9);
        ((Spinner) two.findViewById(R.id.make_end_time)).setSelection(17);
        // only the first shop (row 0 is the header)
        ListView shops = (ListView) two.findViewById(R.id.list_coupon_information);
        // The click is at position and id 2 in a list whose row 0 is a header; afterwards the body
        // carries S001 alone.
        shops.performItemClick(null, 2, 2);
        two.findViewById(R.id.next_btn).performClick();

        Activity three = next(two, com.rennelio.customer.rouleau.activity.reduce.ReduceVoucherStepThreeActivity.class);
        // Drains the screens started so far, so the peek after submitting sees only the screen the
        // submit starts.
        while (shadowOf(three).getNextStartedActivity() != null) {
            // the screens already followed
        }
        three.findViewById(R.id.next_btn).performClick();
        // Exactly one request, the create call that is read back below.
        NetWait.until(() -> server.requests().size() == 1 && shadowOf(three).peekNextStartedActivity() != null);

        StubServer.Request request = server.requests().get(0);
        assertEquals("/v1/reduce/create", request.path);
        JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
        assertEquals("工作日立减", body.get("name").getAsString());
        // C1001 is not entered on any step.
        assertEquals("C1001", body.get("customerNum").getAsString());
        assertEquals("FIXED", body.get("givingType").getAsString());
        assertEquals("5", body.get("minAmount").getAsString());
        assertEquals("50", body.get("leastConsumeAmount").getAsString());
        assertEquals("500", body.get("totalAmount").getAsString());
        assertEquals("1,2,3,4,5", body.get("givingDay").getAsString());
        // Start selection 9 goes out as 09:00, and end selection 17 as 18:00.
        assertEquals("09:00", body.get("givingStartTime").getAsString());
        assertEquals("18:00", body.get("givingEndTime").getAsString());
        assertEquals("S001", body.get("shopNum").getAsString());
        // A successful create leads to the success screen.
        VoucherTestSupport.started(three, CouponSuccessActivity.class);
    }
}
