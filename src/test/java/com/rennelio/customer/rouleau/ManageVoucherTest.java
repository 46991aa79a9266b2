/*
 * Drives the reduce and recall management screens and the activity lists against a StubServer,
 * after VoucherTestSupport.login. setUp registers the A1 responses that the tests share, and a
 * test that needs more registers them before it builds its first screen. Each test waits with
 * NetWait.until for server data to reach the views, then checks either what the screen shows or
 * the JSON body the server recorded. The two pause tests chain screens: a list opens the manage
 * screen, the pause is confirmed in its dialog, and the list must then show the new state.
 */
package com.rennelio.customer.rouleau;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.rouleau.activity.recall.RecallCouponManageActivity;
import com.rennelio.customer.rouleau.activity.reduce.ReduceCouponManageActivity;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.LineData;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.LineDataSet;
import com.rennelio.customer.rouleau.domain.OnVoucherList;
import com.rennelio.customer.rouleau.view.LineChartInViewPager;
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

import stubs.server.StubServer;

/** 管理一个立减活动: 统计折线图, 暂停发放后活动列表刷新 */
@RunWith(RobolectricTestRunner.class)
public class ManageVoucherTest {
    /**
     * The StubServer is rooted in this folder, which JUnit creates anew for each test and deletes
     * after it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        // Set after the server starts and before login or any screen, so every later read of
        // dlb.server sees this test's server URL.
        System.setProperty("dlb.server", server.url());
        VoucherTestSupport.login(RuntimeEnvironment.getApplication());
        // Responses for activity A1, the number manageIntent passes as coupon_num.
        server.put("/v1/voucher/activity/reduce/activitynum/A1", VoucherTestSupport.ok("{\"activityInfo\":{\"amount\":\"5\",\"status\":\"VALID\","
                + "\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\",\"createTime\":\"2026-11-30\"}}"));
        server.put("/v1/voucher/statistic/A1/REDUCE", VoucherTestSupport.ok("{\"statisticInfo\":{\"givenCount\":\"22\",\"usedCount\":\"8\"}}"));
        // Both dates come from DateRangeUtils' own current date, so whatever day the test runs,
        // today and yesterday land on the chart's last two points.
        String today = DateRangeUtils.getCurrentDate();
        String yesterday = DateRangeUtils.getOffsetDate(1, today);
        server.put("/v1/voucher/statistic/list/A1/REDUCE", VoucherTestSupport.ok("{\"statisticList\":["
                + "{\"date\":\"" + yesterday + "\",\"grantCount\":\"10\",\"useCount\":\"3\"},"
                + "{\"date\":\"" + today + "\",\"grantCount\":\"12\",\"useCount\":\"5\"}]}"));
        server.put("/v1/voucher/activity/reduce/detail/A1", VoucherTestSupport.ok("{\"activityDetail\":{\"name\":\"工作日立减\",\"activityTime\":\"2026-12-01 00:00~2026-12-31 23:59\","
                + "\"givingDay\":[\"1\",\"2\"],\"shopList\":[]}}"));
    }

    @After
    public void tearDown() {
        server.stop();
        // The default EventBus lives for the whole process, so sticky events are cleared to keep
        // one test's posts from reaching the next test's subscribers.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    private static Intent manageIntent() {
        // The extras the manage screen reads: activity number A1, state VALID and the activity
        // name.
        return new Intent(RuntimeEnvironment.getApplication(), ReduceCouponManageActivity.class)
                .putExtra("coupon_num", "A1").putExtra("coupon_state", "VALID").putExtra("coupon_name", "工作日立减");
    }

    @Test
    public void chartHoldsTheDailyCountsOfTheLast30Days() throws Exception {
        Activity manage = Robolectric.buildActivity(ReduceCouponManageActivity.class, manageIntent()).setup().get();
        // The chart view exists before the statistics arrive, so the wait checks for its data and
        // not just for the view.
        NetWait.until(() -> {
            LineChartInViewPager chart = (LineChartInViewPager) manage.findViewById(R.id.new_lineChart);
            return chart != null && chart.getData() != null;
        });
        LineData lines = ((LineChartInViewPager) manage.findViewById(R.id.new_lineChart)).getData();
        // Data set 0 holds the used counts and data set 1 the granted counts, as the assertions
        // below pin down.
        LineDataSet used = lines.getDataSetByIndex(0);
        LineDataSet granted = lines.getDataSetByIndex(1);
        // The server sent only two days, yet there are 30 points; index 0 reading 0 shows that
        // days without an entry are filled with zero.
        assertEquals(30, granted.getEntryCount());
        // oldest day first: today is the 30th point, yesterday the 29th
        assertEquals(30f, granted.getEntryForIndex(29).getX(), 0f);
        assertEquals(12f, granted.getEntryForIndex(29).getY(), 0f);
        assertEquals(10f, granted.getEntryForIndex(28).getY(), 0f);
        assertEquals(0f, granted.getEntryForIndex(0).getY(), 0f);
        assertEquals(5f, used.getEntryForIndex(29).getY(), 0f);
        assertEquals(3f, used.getEntryForIndex(28).getY(), 0f);
    }

    @Test
    public void pausingReachesTheServerAndTheHubListReloads() throws Exception {
        // A one-row hub list whose status is left as %s, so the same row can be served as VALID
        // now and as PAUSE after the pause.
        String row = "{\"voucherList\":[{\"voucherType\":\"REDUCE\",\"status\":\"%s\",\"activityNum\":\"A1\",\"voucherName\":\"工作日立减\","
                + "\"amount\":\"5\",\"startTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\",\"giveOut\":\"22\",\"used\":\"8\"}]}";
        server.put("/v1/list/activity/C1001/1", VoucherTestSupport.ok(String.format(row, "VALID")));
        // The pause request for this reduce activity goes to the recall manage path; its body is
        // read back at the end.
        server.put("/v1/voucher/recall/activity/manage", VoucherTestSupport.ok("{}"));
        Activity hub = Robolectric.buildActivity(ManageVoucherActivity.class).setup().get();
        // Waits until the list response has filled the adapter with its single row.
        NetWait.until(() -> hub.findViewById(R.id.lv_card_on) != null
                && ((ListView) hub.findViewById(R.id.lv_card_on)).getAdapter().getCount() == 1);
        ListView list = (ListView) hub.findViewById(R.id.lv_card_on);
        // From the row's name view the loop climbs to the nearest ancestor with a click listener,
        // which is the view a tap on the row would reach.
        View name = list.getAdapter().getView(0, null, list).findViewById(R.id.list_coupon_name);
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        name.performClick();

        // Builds the manage screen from the intent the hub started on that click.
        Activity manage = Robolectric.buildActivity(ReduceCouponManageActivity.class,
                VoucherTestSupport.started(hub, ReduceCouponManageActivity.class)).setup().get();
        CardTestSupport.clickRow(manage, "暂停发放");
        // Runs the pending fragment transaction so the confirm dialog exists before affirmButton
        // looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View affirm = affirmButton(manage);
        // Switched to PAUSE before confirming, so the list reload that follows the pause returns
        // the new state.
        server.put("/v1/list/activity/C1001/1", VoucherTestSupport.ok(String.format(row, "PAUSE")));
        // Counted before the click: the wait needs at least two new requests, the pause and a
        // reload of the list.
        int before = server.requests().size();
        affirm.performClick();
        NetWait.until(() -> server.requests().size() > before + 1
                && "PAUSE".equals(((OnVoucherList.VoucherList) ((ListView) hub.findViewById(R.id.lv_card_on)).getAdapter().getItem(0)).status));

        // Keeps the body of the last request on the manage path; if there was none, body stays
        // null and the asserts fail with a NullPointerException.
        JsonObject body = null;
        for (StubServer.Request request : server.requests()) {
            if (request.path.equals("/v1/voucher/recall/activity/manage")) {
                body = new JsonParser().parse(request.body).getAsJsonObject();
            }
        }
        assertEquals("PAUSE", body.get("status").getAsString());
        assertEquals("A1", body.get("activityNum").getAsString());
    }

    @Test
    public void recallStatisticsShowTodayApartFromTheTotals() throws Exception {
        // Totals (40 granted) and today's figures (3 granted) come from two paths, so the screen
        // can only show 3 beside 40 if it reads both.
        server.put("/v1/voucher/recall/statistic/R1", VoucherTestSupport.ok("{\"recallStatistic\":{\"grantCount\":\"40\",\"usedCount\":\"9\",\"receivedCount\":\"20\"}}"));
        server.put("/v1/voucher/recall/statistic/R1/currentDay", VoucherTestSupport.ok("{\"recallStatistic\":{\"grantCount\":\"3\",\"usedCount\":\"1\",\"receivedCount\":\"2\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecallCouponManageActivity.class)
                .putExtra("coupon_num", "R1").putExtra("coupon_state", "VALID").putExtra("coupon_name", "老客召回");
        Activity manage = Robolectric.buildActivity(RecallCouponManageActivity.class, intent).setup().get();
        // Waits for the total and for today's field to be filled, then checks that today's field
        // holds 3 and not the total.
        NetWait.until(() -> "40".equals(text(manage, R.id.txt_all_coupon_today_a)) && !"".equals(text(manage, R.id.txt_all_coupon_today_1)));
        assertEquals("3", text(manage, R.id.txt_all_coupon_today_1));
    }

    /**
     * Returns an empty string for a missing view, so a wait condition stays false instead of
     * throwing.
     */
    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void perTypeListShowsTheNewStateAfterAPause() throws Exception {
        // The per-type reduce list with one VALID row, which the screen labels 进行中.
        server.put("/v1/voucher/activity/reduce/list/C1001/1", VoucherTestSupport.ok("{\"activityList\":[{\"activityNum\":\"A1\",\"name\":\"工作日立减\",\"status\":\"VALID\"}]}"));
        server.put("/v1/voucher/recall/activity/manage", VoucherTestSupport.ok("{}"));
        Activity list = Robolectric.buildActivity(com.rennelio.customer.rouleau.activity.reduce.ReduceCouponListActivity.class).setup().get();
        // A ListView adds its row views only during layout, so the window is laid out before the
        // row's fields can be found.
        NetWait.until(() -> laidOut(list).findViewById(R.id.coupon_state) != null);
        assertEquals("进行中", ((android.widget.TextView) list.findViewById(R.id.coupon_state)).getText().toString());
        ((View) list.findViewById(R.id.coupon_name).getParent()).performClick();

        // The manage screen comes from the intent the list started on the row click.
        Activity manage = Robolectric.buildActivity(ReduceCouponManageActivity.class,
                VoucherTestSupport.started(list, ReduceCouponManageActivity.class)).setup().get();
        CardTestSupport.clickRow(manage, "暂停发放");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        affirmButton(manage).performClick();
        // The list response registered above still says VALID; the wait needs the row label to
        // read 已暂停 after the pause has been confirmed on the manage screen.
        NetWait.until(() -> "已暂停".equals(((android.widget.TextView) laidOut(list).findViewById(R.id.coupon_state)).getText().toString()));
    }

    /**
     * Measures and lays out the whole window at a fixed 1080 by 4000 pixels so list rows are
     * created, and returns the decor view for lookups.
     */
    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /**
     * Returns the affirm view of the last DialogFragment in the fragment manager, or null if there
     * is none; a DialogFragment whose dialog is null makes this throw.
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
}
