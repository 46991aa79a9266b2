/*
 * Drives the 储值卡 screens under Robolectric, with each test following one job. A test registers
 * canned JSON replies by path with server.put, starts or follows activities, clicks views, and
 * waits on NetWait until the expected text or request shows up. Assertions then read the JSON
 * bodies the app sent, through body and last. Every test expects customer number C1001 without
 * setting it, so it relies on the state setUp leaves behind. tearDown undoes that state so tests
 * stay independent.
 */
package com.rennelio.customer.rouleau;

import static com.rennelio.customer.rouleau.CardTestSupport.affirm;
import static com.rennelio.customer.rouleau.CardTestSupport.follow;
import static com.rennelio.customer.rouleau.CardTestSupport.last;
import static com.rennelio.customer.rouleau.CardTestSupport.pick;
import static com.rennelio.customer.rouleau.CardTestSupport.texts;
import static com.rennelio.customer.rouleau.CardTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.rouleau.activity.common.BumpKindActicity;
import com.rennelio.customer.rouleau.activity.common.CardAgreementActivity;
import com.rennelio.customer.rouleau.activity.common.CardCityActivity;
import com.rennelio.customer.rouleau.activity.common.CardIntroduceActivity;
import com.rennelio.customer.rouleau.activity.common.CardOpenDeployActivity;
import com.rennelio.customer.rouleau.activity.common.CardOpenSuccessActivity;
import com.rennelio.customer.rouleau.activity.common.CardShowMessageActivity;
import com.rennelio.customer.rouleau.activity.common.DealMinuteActivity;
import com.rennelio.customer.rouleau.activity.common.DealQueryActivity;
import com.rennelio.customer.rouleau.activity.common.DepositBumpActivity;
import com.rennelio.customer.rouleau.activity.common.DepositMinuteActivity;
import com.rennelio.customer.rouleau.activity.common.FoundCardActivity;
import com.rennelio.customer.rouleau.activity.common.IndustryActivity;
import com.rennelio.customer.rouleau.activity.common.ManageCardActivity;
import com.rennelio.customer.rouleau.activity.common.MembershipCardIncomeActivity;
import com.rennelio.customer.rouleau.activity.common.ProvinceActivity;
import com.rennelio.customer.rouleau.activity.common.QueryVipPhoneActivity;
import com.rennelio.customer.rouleau.activity.common.SecceseActivity;
import com.rennelio.customer.rouleau.activity.common.SellQueryActivity;
import com.rennelio.customer.rouleau.activity.common.SellToolListActivity;
import com.rennelio.customer.rouleau.activity.common.ValueCardActivity;
import com.rennelio.customer.rouleau.coupon.CardKindFragment2;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import stubs.server.StubServer;

/** 储值卡: each job from the screen the user starts, after the app's own login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * A new server is started for each test, in that test's own temporary folder.
     */
    private StubServer server;

    /**
     * The server is started before the login helper runs, so both exist before any activity is
     * built.
     */
    @Before
    public void setUp() throws Exception {
        server = CardTestSupport.startServer(data.getRoot());
        CardTestSupport.login();
    }

    /**
     * The preferences are reset so that a flag one test writes, such as Card_Is_Dialog, cannot
     * change how another test's screens behave.
     */
    @After
    public void tearDown() throws Exception {
        server.stop();
        System.clearProperty("dlb.server");
        CardTestSupport.freshPrefs();
    }

    /**
     * This returns the JSON body of the latest request to path. It is called only after such a
     * request has been seen: last can return null, as the expired-product test asserts, and
     * reading body from null would throw.
     */
    private JsonObject body(String path) {
        return new JsonParser().parse(last(server, path).body).getAsJsonObject();
    }

    /**
     * This walks the whole opening flow: introduction, agreement, setup, preview, success, then
     * the dashboard.
     */
    @Test
    public void openingTheProductSendsTheChosenSetup() throws Exception {
        // A connected Wi-Fi network is marked active before the introduction screen starts.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.put("/v1/basic/info/video", "{\"result\":\"success\",\"data\":{\"videoLink\":\"http://video.example/card.mp4\"}}");
        CardIntroduceActivity intro = Robolectric.buildActivity(CardIntroduceActivity.class).setup().get();
        JCVideoPlayerStandard player = intro.findViewById(R.id.video);
        // The video player's url is set to the videoLink from /v1/basic/info/video once the reply
        // arrives.
        NetWait.until(() -> "http://video.example/card.mp4".equals(player.url));

        intro.findViewById(R.id.bt_card_open).performClick();
        CardAgreementActivity agreement = follow(intro, CardAgreementActivity.class);
        // Pressing next before ticking the agreement starts no activity. Tapping rl_rember ticks
        // it, and the second press moves on.
        agreement.findViewById(R.id.bt_card_next).performClick();
        assertNull(shadowOf(agreement).getNextStartedActivity());
        agreement.findViewById(R.id.rl_rember).performClick();
        agreement.findViewById(R.id.bt_card_next).performClick();
        CardOpenDeployActivity deploy = follow(agreement, CardOpenDeployActivity.class);

        // Pressing next with no industry chosen stops on the setup screen with a toast.
        deploy.findViewById(R.id.bt_card_next).performClick();
        assertEquals("请选择所属行业", ShadowToast.getTextOfLatestToast());

        deploy.findViewById(R.id.rl_open_industry).performClick();
        pick(deploy, IndustryActivity.class, industry -> withText(industry.getWindow().getDecorView(), "美食").performClick());
        // The province and city replies are registered before the choosers open. The city path
        // ends in P31, the provinceCode from the province reply.
        server.put("/v1/basic/info/province", "{\"result\":\"success\",\"data\":{\"provinceList\":[{\"provinceCode\":\"P31\",\"provinceName\":\"上海\"}]}}");
        server.put("/v1/basic/info/city/P31", "{\"result\":\"success\",\"data\":{\"cityList\":[{\"cityName\":\"浦东新区\",\"cityPy\":\"pudong\"}]}}");
        deploy.findViewById(R.id.rl_open_city).performClick();
        // As the names stand, CardCityActivity lists provinces (上海), and tapping one opens
        // ProvinceActivity, which lists that province's cities (浦东新区).
        pick(deploy, CardCityActivity.class, city -> {
            NetWait.until(() -> texts(city).contains("上海"));
            withText(city.getWindow().getDecorView(), "上海").performClick();
            pick(city, ProvinceActivity.class, province -> {
                NetWait.until(() -> texts(province).contains("浦东新区"));
                withText(province.getWindow().getDecorView(), "浦东新区").performClick();
            });
        });
        // The setup screen shows the province and city joined by one space.
        assertTrue(texts(deploy).containsAll(java.util.Arrays.asList("美食", "上海 浦东新区")));

        // The referral code R88 has its own reply path, and next is expected to start the preview
        // only after the request made with that code.
        server.put("/v1/recommend/R88", "{\"result\":\"success\",\"data\":{\"valid\":true}}");
        ((EditText) deploy.findViewById(R.id.open_number)).setText("R88");
        deploy.findViewById(R.id.bt_card_next).performClick();
        NetWait.until(() -> shadowOf(deploy).peekNextStartedActivity() != null);
        // The fee reply is registered before the preview is followed, and the preview is expected
        // to show its desc text.
        server.put("/v1/customer/fee/C1001", "{\"result\":\"success\",\"data\":{\"fee\":\"199\",\"desc\":\"年服务费199元\"}}");
        CardShowMessageActivity preview = follow(deploy, CardShowMessageActivity.class);
        NetWait.until(() -> texts(preview).contains("年服务费199元"));
        assertTrue(texts(preview).containsAll(java.util.Arrays.asList("示例便利店", "折扣", "美食", "上海 浦东新区", "不允许")));

        server.put("/v1/customer/open", "{\"result\":\"success\",\"data\":null}");
        // Pressing next on the preview queues a confirmation. Idling the main looper lets it
        // appear so affirm can accept it.
        preview.findViewById(R.id.bt_card_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        affirm(preview);
        NetWait.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
        // The open request carries the province's provinceCode P31 and the city's cityPy pudong,
        // not its name. industry is 2 for 美食, and cardType is 1.
        JsonObject open = body("/v1/customer/open");
        assertEquals("C1001", open.get("customerNum").getAsString());
        assertEquals("199", open.get("fee").getAsString());
        assertEquals("P31", open.get("provinceCode").getAsString());
        assertEquals("pudong", open.get("cityCode").getAsString());
        assertEquals("2", open.get("industry").getAsString());
        assertEquals("1", open.get("cardType").getAsString());
        assertEquals("R88", open.get("referralCode").getAsString());
        // shopList is sent as one string holding JSON, not as a JSON array. The test only checks
        // that this string contains the S1001 entry with 180 days.
        assertTrue(open.get("shopList").getAsString().contains("{\"shopNum\":\"S1001\",\"days\":\"180\"}"));
        // The setup screen is finishing after the open succeeds, so back navigation does not
        // return to it.
        assertTrue(deploy.isFinishing());

        CardOpenSuccessActivity success = follow(preview, CardOpenSuccessActivity.class);
        success.findViewById(R.id.bt_card_open).performClick();
        // The success screen opens the dashboard with isDialog true.
        Intent dashboard = shadowOf(success).getNextStartedActivity();
        assertEquals(ValueCardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(dashboard.getBooleanExtra("isDialog", false));
    }

    /**
     * Card_Is_Dialog is set to true in preferences, and isDialog is also passed in the intent;
     * with both, the GuidePageDialog fragment is expected.
     */
    @Test
    public void dashboardShowsTheSummaryAndTheGuide() throws Exception {
        PrefsUtils.putBooleanPref(RuntimeEnvironment.getApplication(), "Card_Is_Dialog", true);
        server.put("/v1/card/account/summary/C1001", "{\"result\":\"success\",\"data\":{\"cardAvailabeCount\":\"3\","
                + "\"cardBalance\":\"1280.00\",\"cardYestdayCount\":\"2\",\"sumPurchaseAmount\":\"300.00\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValueCardActivity.class).putExtra("isDialog", true);
        ValueCardActivity card = Robolectric.buildActivity(ValueCardActivity.class, intent).setup().get();
        // The available count is shown with the unit 张 appended, e.g. 3 becomes 3张.
        NetWait.until(() -> texts(card).contains("3张"));
        assertTrue(texts(card).containsAll(java.util.Arrays.asList("1280.00", "2", "300.00")));
        assertNotNull(card.getSupportFragmentManager().findFragmentByTag("GuidePageDialog"));
        card.findViewById(R.id.card_manage).performClick();
        assertEquals(ManageCardActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers replies for the product state, where off sets isOff, and for both kind lists: UP
     * holds K1 金卡 and DOWN holds K2 银卡. It also registers the status change, then builds the
     * screen and waits until both kinds are shown.
     */
    private ManageCardActivity manageCards(boolean off) throws Exception {
        server.put("/v1/card/kind/isoff/C1001", "{\"result\":\"success\",\"data\":{\"isOff\":" + off + ",\"ckType\":\"1\",\"discount\":0.95}}");
        server.put("/v1/card/kind/list/C1001/UP", "{\"result\":\"success\",\"data\":{\"cardKindList\":[{\"cardKindId\":\"K1\","
                + "\"name\":\"金卡\",\"cardKindQuota\":\"1000\",\"salesAmount\":\"900\",\"discount\":\"0.9\"}]}}");
        server.put("/v1/card/kind/list/C1001/DOWN", "{\"result\":\"success\",\"data\":{\"cardKindList\":[{\"cardKindId\":\"K2\","
                + "\"name\":\"银卡\",\"cardKindQuota\":\"500\",\"salesAmount\":\"480\",\"discount\":\"0.96\"}]}}");
        server.put("/v1/card/kind/status", "{\"result\":\"success\",\"data\":null}");
        ManageCardActivity manage = Robolectric.buildActivity(ManageCardActivity.class).setup().get();
        NetWait.until(() -> texts(manage).containsAll(java.util.Arrays.asList("金卡", "银卡")));
        return manage;
    }

    /**
     * Taps tv_oncard_on in every CardKindFragment2 the manager currently holds.
     */
    private void takeOffSale(ManageCardActivity manage) {
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardKindFragment2) f.getView().findViewById(R.id.tv_oncard_on).performClick();
        }
    }

    @Test
    public void cardKindsAreListedAndTakenOffSale() throws Exception {
        ManageCardActivity manage = manageCards(false);
        assertTrue(texts(manage).containsAll(java.util.Arrays.asList("1000元", "购买金额900元", "0.9)")));
        takeOffSale(manage);
        // The DOWN list is requested twice, once when the screen loads and once more after the
        // status change. Waiting for count 2 means the reload has happened.
        NetWait.until(() -> last(server, "/v1/card/kind/status") != null && server.requests().stream()
                .filter(r -> r.path.equals("/v1/card/kind/list/C1001/DOWN")).count() == 2);
        JsonObject status = body("/v1/card/kind/status");
        assertEquals("K1", status.get("cardKindId").getAsString());
        assertEquals("C1001", status.get("customerNum").getAsString());
        // K1 is the kind from the UP list, and the request moves it to DOWN.
        assertEquals("DOWN", status.get("status").getAsString());
    }

    @Test
    public void anExpiredProductCannotShelveOrUnshelve() throws Exception {
        ManageCardActivity manage = manageCards(true);
        takeOffSale(manage);
        // Idling the main looper lets the toast post. With isOff true the tap is refused, and no
        // status request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的会员卡产品已到期关闭，如需开通请联系销售或者拨打400客服咨询", ShadowToast.getTextOfLatestToast());
        assertNull(last(server, "/v1/card/kind/status"));
    }

    @Test
    public void cardSalesAreQueriedByShopToolAndKind() throws Exception {
        server.put("/v1/card/kind/query/C1001", "{\"result\":\"success\",\"data\":{\"cardKindList\":[{\"cardKindId\":\"K1\",\"name\":\"金卡\"}],\"shopInfoList\":[]}}");
        SellQueryActivity sell = Robolectric.buildActivity(SellQueryActivity.class).setup().get();
        Spinner kinds = sell.findViewById(R.id.tv_head_sell_tyoe);
        // The kind spinner holds the one server kind plus one more entry, so count 2 means the
        // reply has arrived. Selection 1 is 金卡, which is why cardKindId K1 is expected below.
        NetWait.until(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 2);
        kinds.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        // A single bind entry produces two rows in the tool list. Row 1 is the one carrying S1001
        // and VM01, which the order query sends as shopNum and machineNum.
        server.put("/virtualmahcine/shop/list", "{\"result\":\"success\",\"data\":{\"bindList\":[{\"shopNum\":\"S1001\",\"serialNum\":\"SN-01\",\"virtualMachineNum\":\"VM01\"}]}}");
        sell.findViewById(R.id.income_tv_tools).performClick();
        pick(sell, SellToolListActivity.class, tools -> {
            ListView list = tools.findViewById(R.id.lv_group_tools);
            NetWait.until(() -> list.getAdapter().getCount() == 2);
            list.performItemClick(null, 1, 1);
            tools.findViewById(R.id.btn_group_query).performClick();
        });
        assertTrue(texts(sell).containsAll(java.util.Arrays.asList("示例便利店(总店)", "SN-01", "金卡")));

        server.put("/v1/card/order/list", "{\"result\":\"success\",\"data\":{\"totalAmount\":\"500.00\",\"list\":[{\"shopName\":\"示例便利店(总店)\","
                + "\"cardName\":\"金卡\",\"cardSN\":\"CN0001\",\"cardQuota\":\"500\",\"cardBalance\":\"450\",\"discount\":\"0.9\","
                + "\"gmtCreate\":\"2026-12-16 10:00\",\"mobilePhone\":\"13912345678\",\"orderAmount\":\"450\"}]}}");
        sell.findViewById(R.id.tv_group_today).performClick();
        NetWait.until(() -> texts(sell).contains("500.00"));
        JsonObject query = body("/v1/card/order/list");
        // Formatting today as yyyy-MM-dd and parsing it back drops the time, giving local midnight
        // in epoch milliseconds as a string. Both startTime and endTime must equal it.
        String today = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getTime());
        assertEquals("C1001", query.get("customerNum").getAsString());
        assertEquals("S1001", query.get("shopNum").getAsString());
        assertEquals("VM01", query.get("machineNum").getAsString());
        assertEquals("K1", query.get("cardKindId").getAsString());
        assertEquals(today, query.get("startTime").getAsString());
        assertEquals(today, query.get("endTime").getAsString());
        assertTrue(texts(sell).containsAll(java.util.Arrays.asList("1", "(折扣：0.9)", "卡余额：450")));

        ((ListView) sell.findViewById(R.id.lv_sell_query)).performItemClick(null, 1, 1);
        DepositMinuteActivity detail = follow(sell, DepositMinuteActivity.class);
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("CN0001", "500元", "450元", "13912345678", "2026-12-16 10:00")));
    }

    @Test
    public void yesterdaysIncomeIsListed() throws Exception {
        // This path ends with a slash after the customer number.
        server.put("/v1/customer/settle/list/C1001/", "{\"result\":\"success\",\"data\":{\"settleList\":["
                + "{\"settleDate\":\"2026-12-15\",\"amount\":\"300.00\",\"status\":\"SETTLED\"},"
                + "{\"settleDate\":\"2026-12-14\",\"amount\":\"120.50\",\"status\":\"WAITING\"}]}}");
        MembershipCardIncomeActivity income = Robolectric.buildActivity(MembershipCardIncomeActivity.class).setup().get();
        NetWait.until(() -> texts(income).contains("2026-12-15"));
        List<String> texts = texts(income);
        // SETTLED is shown as 已划款 and WAITING as 待划款, each with four trailing spaces that the
        // match must include. Amounts gain the unit 元.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("300.00元", "已划款    ", "120.50元", "待划款    ")));
    }

    @Test
    public void transactionsOpenTheirDetail() throws Exception {
        // The final path segment 1 is the page number.
        server.put("/v1/card/order/customerlist/C1001/1", "{\"result\":\"success\",\"data\":{\"list\":[{\"branchName\":\"总店\",\"orderNum\":\"D001\","
                + "\"gmtCreate\":\"2026-12-16 09:30\",\"orderAmount\":\"88.00\",\"phoneNum\":\"13912345678\",\"receiveAmount\":\"79.20\"}]}}");
        ValueCardActivity card = Robolectric.buildActivity(ValueCardActivity.class).setup().get();
        card.findViewById(R.id.card_deal).performClick();
        DealQueryActivity deals = follow(card, DealQueryActivity.class);
        NetWait.until(() -> texts(deals).contains("88.00元"));
        ((ListView) deals.findViewById(R.id.lv_card_sellq)).performItemClick(null, 0, 0);
        DealMinuteActivity detail = follow(deals, DealMinuteActivity.class);
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("总店", "D001", "2026-12-16 09:30", "13912345678", "79.20")));
    }

    @Test
    public void bumpCardsShowTheSummaryAndBothLists() throws Exception {
        server.put("/v1/bump/listBumpCardSummary/C1001", "{\"result\":\"success\",\"data\":{\"cardAvailabeCount\":\"5\",\"cardBalance\":\"2000.00\","
                + "\"cardYestdayCount\":\"1\",\"sumPurchaseAmount\":\"100\"}}");
        ValueCardActivity card = Robolectric.buildActivity(ValueCardActivity.class).setup().get();
        card.findViewById(R.id.card_bump).performClick();
        DepositBumpActivity bump = follow(card, DepositBumpActivity.class);
        NetWait.until(() -> texts(bump).containsAll(java.util.Arrays.asList("5张", "2000.00")));

        server.put("/v1/bump/card/kind/list/", "{\"result\":\"success\",\"data\":{\"bumpCardKindList\":[{\"name\":\"乐碰金卡\",\"discount\":\"0.9\","
                + "\"amount\":\"100\",\"salesAmount\":\"90\"}]}}");
        bump.findViewById(R.id.card_manage).performClick();
        BumpKindActicity kinds = follow(bump, BumpKindActicity.class);
        // Opening the kinds screen requests the same path a second time. At least one request
        // sends status DOWN, pageNum 1 and customerNum C1001 as parameters rather than a JSON
        // body.
        NetWait.until(() -> server.requests().stream().filter(r -> r.path.equals("/v1/bump/card/kind/list/")).count() == 2
                && texts(kinds).contains("乐碰金卡"));
        assertTrue(texts(kinds).containsAll(java.util.Arrays.asList("折扣:0.9", "100元", "购买金额:90元")));
        assertTrue(server.requests().stream().anyMatch(r -> "DOWN".equals(r.params.get("status")) && "1".equals(r.params.get("pageNum"))
                && "C1001".equals(r.params.get("customerNum"))));
    }

    @Test
    public void aCardKindIsCreatedWithinTheTrialDiscount() throws Exception {
        ManageCardActivity manage = manageCards(false);
        manage.findViewById(R.id.crite).performClick();
        FoundCardActivity found = follow(manage, FoundCardActivity.class);
        // Pressing next with no name shows a toast and sends nothing.
        found.findViewById(R.id.card_btn_next).performClick();
        assertEquals("请输入储值卡名称", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1600); // the screen takes a second tap only after 1.5 s
        server.put("/v1/card/kind/create", "{\"result\":\"success\",\"data\":null}");
        ((EditText) found.findViewById(R.id.et_card_name)).setText("金卡");
        ((EditText) found.findViewById(R.id.et_card_money)).setText("1000");
        ((Spinner) found.findViewById(R.id.unit)).setSelection(9);
        found.findViewById(R.id.card_btn_next).performClick();
        NetWait.until(() -> shadowOf(found).peekNextStartedActivity() != null);
        JsonObject sent = body("/v1/card/kind/create");
        assertEquals("金卡", sent.get("name").getAsString());
        assertEquals("1000", sent.get("cardKindQuota").getAsString());
        assertEquals("1000", sent.get("salesAmount").getAsString());
        assertEquals("0.90", sent.get("discount").getAsString());
        assertEquals("C1001", sent.get("customerNum").getAsString());
        assertEquals("UP", sent.get("status").getAsString());
        // After the create request, the success screen opens and the form is finishing.
        follow(found, SecceseActivity.class);
        assertTrue(found.isFinishing());
    }

    @Test
    public void aGiftCardsFaceValueAddsTheGiftToADecimalSaleAmount() throws Exception {
        // A gift card is ckType 0 with a 0.95 discount, passed directly as extras.
        Intent gift = new Intent(RuntimeEnvironment.getApplication(), FoundCardActivity.class).putExtra("ckType", "0").putExtra("discount", 0.95);
        FoundCardActivity found = Robolectric.buildActivity(FoundCardActivity.class, gift).setup().get();
        ((EditText) found.findViewById(R.id.et_card_money)).setText("12.5");
        ((EditText) found.findViewById(R.id.et_card_dis)).setText("10");
        // The face value adds the gift to the sale amount and keeps the decimal: 12.5 plus 10
        // shows 22.5.
        assertEquals("22.5", ((TextView) found.findViewById(R.id.et_card_den)).getText().toString());
    }

    @Test
    public void cardSalesAreLookedUpByMemberPhone() throws Exception {
        SellQueryActivity sell = Robolectric.buildActivity(SellQueryActivity.class).setup().get();
        sell.findViewById(R.id.title_right).performClick();
        QueryVipPhoneActivity query = follow(sell, QueryVipPhoneActivity.class);
        query.findViewById(R.id.btn_search).performClick();
        // Searching with an empty phone field shows a toast.
        assertEquals("请填写用户手机号!", ShadowToast.getTextOfLatestToast());

        server.put("/v1/card/order/phone/list", "{\"result\":\"success\",\"data\":{\"list\":[{\"cardName\":\"金卡\",\"cardSN\":\"CN0001\","
                + "\"cardQuota\":\"500\",\"cardBalance\":\"450\",\"discount\":\"0.9\",\"gmtCreate\":\"2026-12-16 10:00\","
                + "\"mobilePhone\":\"13912345678\",\"orderAmount\":\"450\",\"shopName\":\"示例便利店(总店)\"}]}}");
        ((EditText) query.findViewById(R.id.edt_phone_num)).setText("13912345678");
        query.findViewById(R.id.btn_search).performClick();
        NetWait.until(() -> texts(query).contains("金卡"));
        // The phone search posts customerNum, mobilePhone and pageNum 1.
        JsonObject sent = body("/v1/card/order/phone/list");
        assertEquals("C1001", sent.get("customerNum").getAsString());
        assertEquals("13912345678", sent.get("mobilePhone").getAsString());
        assertEquals("1", sent.get("pageNum").getAsString());
        CardTestSupport.clickRow(query, "金卡");
        DepositMinuteActivity detail = follow(query, DepositMinuteActivity.class);
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("CN0001", "450元", "13912345678")));
    }

    @Test
    public void aNewPhoneSearchAfterLoadingMoreStartsAtTheFirstPage() throws Exception {
        SellQueryActivity sell = Robolectric.buildActivity(SellQueryActivity.class).setup().get();
        sell.findViewById(R.id.title_right).performClick();
        QueryVipPhoneActivity query = follow(sell, QueryVipPhoneActivity.class);
        // The reply template takes the card name and the phone number, so each search can be told
        // apart by name.
        String card = "{\"result\":\"success\",\"data\":{\"list\":[{\"cardName\":\"%s\",\"cardSN\":\"CN0001\",\"cardQuota\":\"500\","
                + "\"cardBalance\":\"450\",\"discount\":\"0.9\",\"gmtCreate\":\"2026-12-16 10:00\",\"mobilePhone\":\"%s\",\"orderAmount\":\"450\"}]}}";
        server.put("/v1/card/order/phone/list", String.format(card, "金卡", "13912345678"));
        ((EditText) query.findViewById(R.id.edt_phone_num)).setText("13912345678");
        query.findViewById(R.id.btn_search).performClick();
        NetWait.until(() -> texts(query).contains("金卡"));
        server.put("/v1/card/order/phone/list", String.format(card, "银卡", "13912345678"));
        // onLoadMore fetches the next page, and its 银卡 row is shown beside 金卡.
        query.onLoadMore();
        NetWait.until(() -> texts(query).contains("银卡"));

        server.put("/v1/card/order/phone/list", String.format(card, "钻石卡", "13700001111"));
        ((EditText) query.findViewById(R.id.edt_phone_num)).setText("13700001111");
        query.findViewById(R.id.btn_search).performClick();
        NetWait.until(() -> texts(query).contains("钻石卡"));
        // A new search after loading more asks for page 1 again. The list then holds only the new
        // 钻石卡 row, with both earlier rows gone.
        assertEquals("1", body("/v1/card/order/phone/list").get("pageNum").getAsString());
        assertFalse(texts(query).contains("金卡"));
        assertFalse(texts(query).contains("银卡"));
    }
}
