/*
 * Tests the cashier flow against a local stub server: amount typed on the keypad of
 * GatherActivity, a customer code fed to the scanner screen, the order created and its result
 * polled, plus the error dialog, cancelling the wait, an admin's shop switch and the QR variant.
 * Each test starts the stub server, points the app at it through the dlb.server property and
 * stores a login before any screen is built. start keeps the activity's controller so tearDown can
 * destroy it. Screens are chained by reading the intent the previous one queued and building the
 * next activity from it. waitFor drives the main looper and real time until the stub has recorded
 * a matching request.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.home.activity.CaoturesActivity;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.home.activity.GatherActivity;
import com.rennelio.customer.home.activity.OrderMosaicActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;


import stubs.server.StubServer;

/** 收款: 键盘输入金额 -> 扫顾客付款码 -> 下单、查询结果; 以及切换为二维码收款 */
@RunWith(RobolectricTestRunner.class)
public class GatherActivityTest {
    /**
     * Gives each test an empty directory as the stub server's root, so no state from one test
     * reaches the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;
    /**
     * Null until start is called; tearDown only destroys the screen when it is set.
     */
    private ActivityController<GatherActivity> gatherController;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        // Must be set before any activity is built, so the app's requests go to this test's stub
        // server.
        System.setProperty("dlb.server", server.url());
        // Stores a clerk login; the admin test logs in again over it.
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), false);
    }

    /** The payment screen of this test; it is closed afterwards so that it no longer takes scan results. */
    private GatherActivity start(Intent intent) {
        // setup() runs create, start and resume, so views exist and the screen's first requests
        // are already sent.
        gatherController = Robolectric.buildActivity(GatherActivity.class, intent).setup();
        return gatherController.get();
    }

    @After
    public void tearDown() {
        // The null check covers a test that failed before reaching start.
        if (gatherController != null) gatherController.pause().stop().destroy();
        server.stop();
    }

    /** Types 12.5 on the keypad and confirms; returns the scanner screen the app starts. */
    private CaoturesActivity typeAmountAndOpenScanner(GatherActivity gather) {
        // Clicks 1, 2, key10, 5; the asserted amount "12.5" shows that key10 enters the decimal
        // point.
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key10, R.id.key5}) {
            gather.findViewById(key).performClick();
        }
        gather.findViewById(R.id.bt_pay_ok).performClick();
        // Takes the intent off the shadow's queue, so a later call returns the next started
        // activity, not this one.
        Intent next = shadowOf(gather).getNextStartedActivity();
        assertEquals(CaoturesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12.5", next.getStringExtra("pay_amount"));
        // Built from the same intent, so the scanner gets pay_amount as the app passed it.
        return Robolectric.buildActivity(CaoturesActivity.class, next).setup().get();
    }

    private void scan(CaoturesActivity scanner, String code) {
        // Feeds a decoded result straight to the capture fragment in fl_my_container, so no camera
        // is needed; the scanner reacts as if the code had been read.
        CaptureFragment capture = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        capture.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
    }

    /**
     * Returns the first recorded request whose path contains pathPart, or null; with repeated
     * polls this is the earliest one.
     */
    private StubServer.Request request(String pathPart) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.contains(pathPart)) return r;
        }
        return null;
    }

    /**
     * Waits at most 10 s of real time. Each pass advances the main looper by 500 ms of virtual
     * time so delayed callbacks such as polls run, then sleeps 20 ms so background network threads
     * can finish.
     */
    private void waitFor(String pathPart) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (request(pathPart) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertNotNull("no request to " + pathPart, request(pathPart));
    }

    @Test
    public void scannedPaymentReachesTheServerAndEndsPaid() throws Exception {
        server.put("/passive/create", "{\"result\":\"success\",\"data\":\"\"}");
        // A SUCCESS status ends the polling of the order result.
        server.put("/order/check", "{\"result\":\"success\",\"data\":{\"status\":\"SUCCESS\"}}");
        // the clerk taps 收款 on the dashboard
        ActivityController<ContainerActivity> home = Robolectric.buildActivity(ContainerActivity.class).setup();
        home.get().findViewById(R.id.itv_home_gathering).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        // The dashboard is destroyed once it has queued the intent, so it sends nothing more
        // during the test.
        home.pause().stop().destroy();
        assertEquals(GatherActivity.class.getName(), open.getComponent().getClassName());
        // Copies the dashboard's intent, so the payment screen starts with whatever extras the
        // dashboard put in.
        GatherActivity gather = start(new Intent(open));
        CaoturesActivity scanner = typeAmountAndOpenScanner(gather);
        String code = "134567890123456789";
        scan(scanner, code);

        waitFor("/passive/create/");
        StubServer.Request create = request("/passive/create/");
        // The path holds the owner number C1001 from the login, the amount, the scanned code and N
        // as its last four segments.
        assertTrue(create.path, create.path.endsWith("/C1001/12.5/" + code + "/N"));
        assertEquals("12.5", create.params.get("amount"));
        assertEquals(code, create.params.get("authCode"));
        // the result is polled until the server reports it paid; the wait then ends without an error
        waitFor("/order/check");
        NetWait.until(() -> !gather.isProgressShowing());
        // No alert dialog means the paid result ended the wait without an error.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedPaymentShowsTheServersMessage() throws Exception {
        // A fail answer whose errorMsg must end up in the dialog shown to the cashier.
        server.put("/passive/create", "{\"result\":\"fail\",\"errorCode\":\"E01\",\"errorMsg\":\"付款码已失效\"}");
        GatherActivity gather = start(new Intent(RuntimeEnvironment.getApplication(), GatherActivity.class));
        scan(typeAmountAndOpenScanner(gather), "134567890123456789");
        waitFor("/passive/create/");
        NetWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("付款码已失效"));
    }

    @Test
    public void cancellingTheWaitStopsPolling() throws Exception {
        server.put("/passive/create", "{\"result\":\"success\",\"data\":\"\"}");
        // PAYING keeps the order pending, so polling would go on until the wait is cancelled.
        server.put("/order/check", "{\"result\":\"success\",\"data\":{\"status\":\"PAYING\"}}");
        GatherActivity gather = start(new Intent(RuntimeEnvironment.getApplication(), GatherActivity.class));
        scan(typeAmountAndOpenScanner(gather), "134567890123456789");
        waitFor("/order/check");
        // Cancels the latest dialog, which is the wait shown while polling.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        // Number of polls seen at the moment of cancelling.
        long polls = server.requests().stream().filter(r -> r.path.contains("/order/check")).count();
        // Six passes advance virtual time by 3 s, which would allow further polls had cancelling
        // not stopped them.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        // at most the poll already on its way when the cashier cancelled
        assertTrue(server.requests().stream().filter(r -> r.path.contains("/order/check")).count() <= polls + 1);
    }

    @Test
    public void adminPaysWithTheMachineOfTheShopSwitchedTo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Re-stores the login as admin, replacing the clerk login from setUp.
        HomeTestSupport.login(context, true);
        ShopInfo second = new ShopInfo();
        second.setShopNum("S002");
        second.setShopName("二号店");
        // Saves the shop list as the current shop S001 followed by S002, which the shop picker and
        // the switch rely on.
        LoginStorage.saveObject(context, new ArrayList<>(Arrays.asList(LoginStorage.getCurrentShop(context), second)), "login_userShop.dat");
        String authorize = "/passport/admin/authorization/create";
        // The first authorization answer names machine VM1.
        server.put(authorize, "{\"result\":\"success\",\"data\":{\"machine\":{\"num\":\"VM1\"}}}");
        GatherActivity gather = start(new Intent(RuntimeEnvironment.getApplication(), GatherActivity.class));
        // The screen's only request at start is the authorization for the current shop.
        NetWait.until(() -> server.requests().size() == 1);

        // Changes the reply before switching, so the machine set after the switch can only come
        // from the second answer.
        server.put(authorize, "{\"result\":\"success\",\"data\":{\"machine\":{\"num\":\"VM2\"}}}");
        gather.findViewById(R.id.ll_father_shoplist).performClick();
        Intent pick = shadowOf(gather).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), pick.getComponent().getClassName());
        // Hands back the picker's result with request code 113 and the chosen shop in SHOP_DATA,
        // as ShopListActivity would.
        shadowOf(gather).receiveResult(pick, 113, new Intent().putExtra("SHOP_DATA", second));
        NetWait.until(() -> server.requests().size() == 2);
        assertEquals("S002", server.requests().get(1).params.get("commercialNum"));
        // The authorization carries the stored login id with an admin prefix.
        assertEquals("admin13800000000", server.requests().get(1).params.get("loginId"));
        assertTrue(HomeTestSupport.texts(gather).contains("二号店"));
        // the shop's machine is taken from the second answer
        NetWait.until(() -> "VM2".equals(PrefsUtils.getStringPref(gather, "CustomerPayNumber", "")));

        // A fail answer stops the flow after create; only the path of the request is checked.
        server.put("/passive/create", "{\"result\":\"fail\",\"errorMsg\":\"x\"}");
        scan(typeAmountAndOpenScanner(gather), "134567890123456789");
        waitFor("/passive/create/");
        // For the admin, the machine number VM2 stands in the path where the clerk's owner number
        // C1001 stood.
        assertTrue(request("/passive/create/").path.contains("/VM2/12.5/134567890123456789/N"));
    }

    @Test
    public void qrVariantShowsTheCodeOfThePaymentUrl() throws Exception {
        GatherActivity gather = start(new Intent(RuntimeEnvironment.getApplication(), GatherActivity.class));
        CaoturesActivity scanner = typeAmountAndOpenScanner(gather);
        // tv_qiehuan switches from scanning the customer's code to showing a code for the customer
        // to scan.
        scanner.findViewById(R.id.tv_qiehuan).performClick();
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(OrderMosaicActivity.class.getName(), next.getComponent().getClassName());
        OrderMosaicActivity mosaic = Robolectric.buildActivity(OrderMosaicActivity.class, next).setup().get();

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) mosaic.findViewById(R.id.mosai_iv)).getDrawable()).getBitmap();
        // Row-major ARGB pixels with a stride of the bitmap width, the layout RGBLuminanceSource
        // expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the app's image is exact (a pure barcode): read it as such, plain detection misses some codes
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // state = session|owner|amount|N|APP, URL-encoded
        assertTrue(text, text.startsWith("https://order.qrpay.example/active/c?state=03"));
        // %7C is the URL encoding of "|", so this checks the last three fields of state and the
        // owner number.
        assertTrue(text, text.endsWith("%7CC1001%7C12.5%7CN%7CAPP"));
    }
}
