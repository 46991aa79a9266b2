/*
 * Drives the voucher screens end to end under Robolectric against a local stub server. Each test
 * queues JSON replies with server.put, starts the scanner screen with two shops in its intent,
 * then walks from screen to screen: it takes each started intent and builds the next activity from
 * it. The follow and next helpers poll until the expected screen has been started. last picks the
 * most recent request on a path so the test can check the parameters the app sent. Setup stores a
 * logged-in admin, a current shop and an owner number, and points the app at the server through a
 * system property.
 */
package com.rennelio.customer.koubei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.koubei.activity.CheckStockActivity;
import com.rennelio.customer.koubei.activity.CheckStockInfoActivity;
import com.rennelio.customer.koubei.activity.InputNumberActivity;
import com.rennelio.customer.koubei.activity.SelectStoresActivity;
import com.rennelio.customer.koubei.activity.SweepCodeVerificationActivity;
import com.rennelio.customer.koubei.activity.VerificationInfoActivity;
import com.rennelio.customer.koubei.activity.VerificationRecordsActivity;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** 口碑验券: 输码查询并核销; 已使用的券不能再核销; 核销记录 -> 详情 -> 输密码撤销; 切换门店 */
@RunWith(RobolectricTestRunner.class)
public class VoucherVerificationTest {
    /**
     * A fresh folder for each test, handed to the stub server as its data root.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        // The app reads its server base address from this property, so it is set before any screen
        // is built.
        System.setProperty("dlb.server", server.url());
        UserInfo user = new UserInfo();
        user.setLoginId("13800000000");
        user.setAdmin(true);
        user.setActons(new ArrayList<String>());
        // The user is stored as an admin with an empty action list, in the file the screens load
        // the current login from.
        LoginStorage.saveObject(RuntimeEnvironment.getApplication(), user, "login_current_user.dat");
        ShopInfo shop = new ShopInfo();
        shop.setShopNum("S001");
        LoginStorage.saveObject(RuntimeEnvironment.getApplication(), shop, "login_current_shop.dat");
        LoginStorage.saveOwnerNum("C1001", RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Puts a two-shop list under the extra KB_SHOPS, in array order. The first shop is the one the
     * typed-code test expects on the check screen and in the query's kouBeiShopId. The picker test
     * expects these two ahead of the fetched shop.
     */
    private static Intent withShops(Intent intent) {
        KBShopList shops = new KBShopList();
        for (String[] s : new String[][]{{"KB1", "西湖店"}, {"KB2", "滨江店"}}) {
            KBShopList.KouBeiShopInfoList shop = new KBShopList.KouBeiShopInfoList();
            shop.setKoubeiShopId(s[0]);
            shop.setKoubeiShopName(s[1]);
            shops.getKouBeiShopInfoList().add(shop);
        }
        return intent.putExtra("KB_SHOPS", shops);
    }

    private static SweepCodeVerificationActivity scanner() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // click listeners are wired when get() returns it.
        return Robolectric.buildActivity(SweepCodeVerificationActivity.class,
                withShops(new Intent(RuntimeEnvironment.getApplication(), SweepCodeVerificationActivity.class))).setup().get();
    }

    /** Waits until the activity starts the given screen, and starts that screen with its intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    private static Intent next(Activity from, Class<?> screen) throws Exception {
        // A one-element array is used because a lambda cannot assign a local variable; the
        // condition both stores the intent and tests it.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is seen once. The poll repeats until the app starts something, which may only
        // happen after a network reply.
        NetWait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Checks only the first screen started; a different screen fails the test rather than
        // being skipped.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private StubServer.Request last(String path) {
        StubServer.Request found = null;
        // Keeps overwriting found, so the latest matching request wins. It returns null when the
        // path was never called, which the cancel wait in the last voucher test relies on.
        for (StubServer.Request r : server.requests()) if (r.path.equals(path)) found = r;
        return found;
    }

    @Test
    public void typedCodeIsQueriedAndVerified() throws Exception {
        // The query reply marks the code EFFECTIVE, so the check screen's button is expected to
        // act. The verify reply supplies the item name and use time that the result screen shows.
        server.put("/koubei/voucher/query", "{\"result\":\"success\",\"data\":{\"ticketCode\":\"20261216\",\"itemName\":\"双人套餐\",\"ticketStatusDesc\":\"立即核销\",\"status\":\"EFFECTIVE\"}}");
        server.put("/koubei/voucher/verify", "{\"result\":\"success\",\"data\":{\"itemName\":\"双人套餐\",\"useDate\":\"2026-12-16 10:20:30\"}}");
        SweepCodeVerificationActivity scanner = scanner();
        // tv_qiehuan leads from the scanner to the typed-code entry screen.
        scanner.findViewById(R.id.tv_qiehuan).performClick();
        InputNumberActivity input = follow(scanner, InputNumberActivity.class);
        ((EditText) input.findViewById(R.id.input)).setText("20261216");
        input.findViewById(R.id.button).performClick();
        CheckStockActivity check = follow(input, CheckStockActivity.class);
        assertEquals("西湖店", ((TextView) check.findViewById(R.id.name)).getText().toString());
        // The query is sent with the first intent shop's id, KB1.
        assertEquals("KB1", last("/koubei/voucher/query").params.get("kouBeiShopId"));
        check.findViewById(R.id.button).performClick();
        CheckStockInfoActivity info = follow(check, CheckStockInfoActivity.class);
        assertEquals("双人套餐", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("2026-12-16 10:20:30", ((TextView) info.findViewById(R.id.time)).getText().toString());
        // The typed code travels unchanged into the verify request as ticketCode.
        assertEquals("20261216", last("/koubei/voucher/verify").params.get("ticketCode"));
    }

    @Test
    public void scannedUsedCodeShowsItsStatusAndCannotBeVerified() throws Exception {
        server.put("/koubei/voucher/query", "{\"result\":\"success\",\"data\":{\"ticketCode\":\"777\",\"itemName\":\"单人餐\",\"ticketStatusDesc\":\"已使用\",\"status\":\"USED\"}}");
        SweepCodeVerificationActivity scanner = scanner();
        CaptureFragment capture = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // Calls the capture fragment's decode callback directly with a QR result, as a camera scan
        // would. No entry screen appears: the scanner goes straight to the check screen.
        capture.handleDecode(new Result("777", null, null, BarcodeFormat.QR_CODE), null);
        CheckStockActivity check = follow(scanner, CheckStockActivity.class);
        Button button = (Button) check.findViewById(R.id.button);
        // For a USED voucher the button shows the status description from the reply and is
        // disabled.
        assertEquals("已使用", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void recordsDetailAndCancelWithPassword() throws Exception {
        // Two records on different days, I1 EFFECTIVE and I2 USED. Each carries the item id,
        // number and business number that later requests are checked against.
        server.put("/koubei/voucher/list", "{\"result\":\"success\",\"data\":{\"kouBeiVoucherResultList\":["
                + "{\"itemId\":\"I1\",\"num\":\"N1\",\"requestBizNo\":\"B1\",\"itemName\":\"双人套餐\",\"useDate\":\"2026-12-15 09:00:00\",\"status\":\"EFFECTIVE\",\"buyerPayAmount\":\"88.00\"},"
                + "{\"itemId\":\"I2\",\"num\":\"N2\",\"requestBizNo\":\"B2\",\"itemName\":\"单人餐\",\"useDate\":\"2026-12-16 11:00:00\",\"status\":\"USED\",\"buyerPayAmount\":\"30.00\"}]}}");
        server.put("/koubei/voucher/detail", "{\"result\":\"success\",\"data\":{\"ticketCode\":\"555\",\"itemName\":\"双人套餐\",\"status\":\"EFFECTIVE\",\"receiptAmount\":\"80.00\"}}");
        server.put("/koubei/voucher/cancel", "{\"result\":\"success\",\"data\":{}}");
        SweepCodeVerificationActivity scanner = scanner();
        scanner.findViewById(R.id.title_right).performClick();
        Intent toRecords = next(scanner, VerificationRecordsActivity.class);
        // A second, empty list reply is registered before the records screen is built. The test
        // then waits for two requests and still expects the first reply's two vouchers in the
        // list.
        server.put("/koubei/voucher/list", "{\"result\":\"success\",\"data\":{\"kouBeiVoucherResultList\":[]}}");
        VerificationRecordsActivity records = Robolectric.buildActivity(VerificationRecordsActivity.class, toRecords).setup().get();
        NetWait.until(() -> server.requests().size() == 2);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.list);
        // Measuring and laying the list out by hand at 1080 by 4000 makes it create child views
        // that can be read by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Date headers are plain TextViews, while item rows hold a name view, so each child
            // yields one string.
            TextView first = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.name);
            rows.add(first.getText().toString());
        }
        // A header precedes each day's items, with the later day first, so the USED voucher comes
        // before the EFFECTIVE one.
        assertEquals("[2026-12-16, 单人餐, 2026-12-15, 双人套餐]", rows.toString());

        // Child 3 is the EFFECTIVE voucher's row, under the second header.
        list.getChildAt(3).performClick();
        VerificationInfoActivity info = follow(records, VerificationInfoActivity.class);
        // The detail request's kouBeiShopId carries the tapped record's item id, I1.
        assertEquals("I1", last("/koubei/voucher/detail").params.get("kouBeiShopId"));
        info.findViewById(R.id.cancel).performClick();
        // The cancel button opens a password dialog; getLatestDialog returns the most recently
        // shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_login_pwd)).setText("666888");
        dialog.findViewById(R.id.btn_login).performClick();
        // The cancel button being hidden is taken as the sign that the cancel reply has been
        // handled.
        NetWait.until(() -> info.findViewById(R.id.cancel).getVisibility() == View.GONE);
        StubServer.Request cancel = last("/koubei/voucher/cancel");
        assertEquals("666888", cancel.params.get("password"));
        // The loginId sent is the stored login id with admin in front of it.
        assertEquals("admin13800000000", cancel.params.get("loginId"));
        // requestBizNo comes from the tapped record (B1), while ticketCode comes from the detail
        // reply (555).
        assertEquals("B1", cancel.params.get("requestBizNo"));
        assertEquals("555", cancel.params.get("ticketCode"));
    }

    @Test
    public void cancelDialogShowsTheOpenVoucherAndCancelsIt() throws Exception {
        server.put("/koubei/voucher/list", "{\"result\":\"success\",\"data\":{\"kouBeiVoucherResultList\":[]}}");
        server.put("/koubei/voucher/detail", "{\"result\":\"success\",\"data\":{\"ticketCode\":\"555\",\"status\":\"EFFECTIVE\",\"receiptAmount\":\"80.00\"}}");
        server.put("/koubei/voucher/cancel", "{\"result\":\"success\",\"data\":{}}");
        SweepCodeVerificationActivity scanner = scanner();
        scanner.findViewById(R.id.title_right).performClick();
        VerificationRecordsActivity records = follow(scanner, VerificationRecordsActivity.class);
        // Calls the records screen's verify directly with item id, number and business number,
        // instead of tapping a row.
        records.verify("I1", "N1", "B1");
        ActivityController<VerificationInfoActivity> first = Robolectric.buildActivity(VerificationInfoActivity.class,
                next(records, VerificationInfoActivity.class)).setup();
        // The first detail screen opens its cancel dialog and is then torn down without
        // confirming.
        first.get().findViewById(R.id.cancel).performClick();
        first.pause().stop().destroy();

        // The second detail reply differs in code and amount, so a dialog still holding the first
        // screen's voucher would show.
        server.put("/koubei/voucher/detail", "{\"result\":\"success\",\"data\":{\"ticketCode\":\"666\",\"status\":\"EFFECTIVE\",\"receiptAmount\":\"45.50\"}}");
        records.verify("I2", "N2", "B2");
        VerificationInfoActivity second = follow(records, VerificationInfoActivity.class);
        second.findViewById(R.id.cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the open voucher's receipt amount, 45.50, not the 80.00 of the screen
        // destroyed before.
        assertEquals("45.50", ((TextView) dialog.findViewById(R.id.txt_login_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_login_pwd)).setText("666888");
        dialog.findViewById(R.id.btn_login).performClick();
        NetWait.until(() -> last("/koubei/voucher/cancel") != null);
        // The cancel goes out for the second voucher's code, 666.
        assertEquals("666", last("/koubei/voucher/cancel").params.get("ticketCode"));
    }

    @Test
    public void switchedShopReachesTheScanner() throws Exception {
        // One shop comes from the server, to be appended after the two passed in the intent.
        server.put("/koubei/shop/list", "{\"result\":\"success\",\"data\":{\"kouBeiShopInfoList\":[{\"koubeiShopId\":\"KB3\",\"koubeiShopName\":\"萧山店\"}]}}");
        SweepCodeVerificationActivity scanner = scanner();
        // tv1 shows the current shop's name and opens the shop picker.
        scanner.findViewById(R.id.tv1).performClick();
        SelectStoresActivity select = follow(scanner, SelectStoresActivity.class);
        RecyclerView list = (RecyclerView) select.findViewById(R.id.xl_shoplist);
        // A count of 3 means the two intent shops plus the one fetched shop.
        NetWait.until(() -> list.getAdapter().getItemCount() == 3);
        // The first fetch is expected to ask for page 2.
        assertEquals("2", server.requests().get(0).params.get("pageNum"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Index 2 is the fetched shop.
        list.getChildAt(2).performClick();
        select.findViewById(R.id.bt_shoplist_yes).performClick();
        assertTrue(select.isFinishing());
        assertEquals("萧山店", ((TextView) scanner.findViewById(R.id.tv1)).getText().toString());
        // Confirming finishes the picker, puts the chosen name on the scanner's tv1 and saves row
        // 2 under KB_SHOP_POSITION.
        assertEquals(2, PrefsUtils.getIntPref(scanner, "KB_SHOP_POSITION", 0));
    }
}
