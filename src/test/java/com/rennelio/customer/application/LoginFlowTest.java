/*
 * Drives the app's start and login screens under Robolectric against a local StubServer. Before
 * each test the stub data is copied to a temporary folder, the server is started on that copy and
 * its URL is published as the dlb.server system property; after each test the server stops and the
 * property is cleared. A test can replace one path's answer with server.put and then inspect
 * server.requests() for the paths and parameters the app sent. Answers arrive on network threads,
 * so waits go through NetWait.until.
 */
package com.rennelio.customer.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.activity.AdvertisingActivity;
import com.rennelio.customer.application.activity.BootActivity;
import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.application.activity.GuideActivity;
import com.rennelio.customer.application.activity.LoginActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.utils.LoginStorage;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Stream;

import stubs.server.StubServer;

/** Start and log in, each job from the screen the user starts, against the server stand-in (stubs/data). */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        File data = tmp.newFolder("data");
        Path from = Paths.get("stubs/data");
        // Files.walk lists a directory before its contents, so each folder exists before files are
        // copied into it; the root maps to the data folder itself, and stubs/data/a/b maps to
        // data/a/b.
        try (Stream<Path> files = Files.walk(from)) {
            // A plain loop rather than forEach, so the checked IOException from Files.copy can
            // propagate.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // granted at install on a device (normal permissions), so BootActivity asks for none
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        server = new StubServer(data);
        server.start();
        // Set after start, once the URL is known, so code that reads dlb.server, such as
        // QiniuTokenUtils.uploadConfiguration, talks to the stub.
        System.setProperty("dlb.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing keeps the property from leaking into later tests in the same JVM.
        System.clearProperty("dlb.server");
    }

    private Intent bootAndWait() throws Exception {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Advances the main looper's clock by 600 ms so delayed work posted at start runs before
        // the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Waits until BootActivity either starts a screen or shows the "DlbDialog" fragment; peek
        // leaves the start queued for the line below, which returns null when only a dialog
        // appeared.
        NetWait.until(() -> shadowOf(boot).peekNextStartedActivity() != null || dialog(boot) != null);
        return shadowOf(boot).getNextStartedActivity();
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Null when no fragment with that tag is attached.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DlbDialog");
    }

    private LoginActivity typeLogin(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // Returns right after the click, with any login request still in flight.
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** The next Activity the app starts (a permission request goes to the system, not counted). */
    private Intent waitStarted(Activity activity) throws Exception {
        NetWait.until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // An intent with no component stands for a permission request; it is taken off the
            // queue so the next peek can see the start behind it.
            if (next != null && next.getComponent() == null) shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        // Consumes the start that was found, so a later call waits for the one after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean requested(String path) {
        // Exact path match against everything the stub has recorded since this test's server
        // started.
        return server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void firstStartShowsGuideThenLogin() throws Exception {
        Intent next = bootAndWait();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.bt_guide_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Reading with a default of true proves the guide wrote false; a missing key would fail
        // the assertion.
        assertFalse(PrefsUtils.getBooleanPref(guide, "app_fir", true));
    }

    @Test
    public void anInterruptedStorageRequestCountsAsDenied() throws Exception {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Answers request code 116 with empty arrays, as an interrupted request does; this must be
        // handled as a denial.
        boot.onRequestPermissionsResult(116, new String[0], new int[0]);
        // Runs the posted work so the dialog fragment is committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog(boot));
    }

    @Test
    public void loginStoresTheAnswerAndOpensHome() throws Exception {
        LoginActivity login = typeLogin("13800000000", "123456");
        Intent next = waitStarted(login);
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        // LoginActivity is built directly, without BootActivity, so the first recorded request is
        // the login carrying the typed password.
        assertEquals("123456", server.requests().get(0).params.get("password"));
        assertEquals("AK1001", LoginStorage.getAccessKey(login));
        assertEquals("M1001", LoginStorage.getOwnerNum(login));
        assertEquals("S1001", LoginStorage.getCurrentShop(login).getShopNum());
        assertTrue(LoginStorage.getCurrentUser(login).getMenus().contains("orderManage"));
        // The agreement consent is sent after home is started, so it is waited for separately.
        NetWait.until(() -> requested("/customer/agreement/consent"));
    }

    @Test
    public void adminLoginTakesTheAdminRoute() throws Exception {
        // An admin answer with customerInfo: the authorization request then uses the loginId
        // prefixed with "admin", and the owner number comes from customerInfo.
        server.put("/passport/app/login", "{\"result\":\"success\",\"data\":{\"userInfo\":{\"loginId\":\"13800000000\",\"realLogin\":\"13800000000\","
                + "\"role\":\"SYSADMIN\",\"admin\":true},\"customerInfo\":{\"num\":\"C1001\",\"customerNum\":\"C1001\",\"cashMode\":\"COMMON\"}}}");
        LoginActivity login = typeLogin("13800000000", "123456");
        assertEquals(ContainerActivity.class.getName(), waitStarted(login).getComponent().getClassName());
        StubServer.Request key = server.requests().stream().filter(r -> r.path.equals("/passport/authorization/create")).findFirst().get();
        assertEquals("admin13800000000", key.params.get("loginId"));
        assertEquals("C1001", key.params.get("commercialNum"));
        assertEquals("C1001", LoginStorage.getOwnerNum(login));
    }

    @Test
    public void loginAnswerWithoutCustomerInfoStillOpensHome() throws Exception {
        // No customerInfo at all; the flow must still reach home.
        server.put("/passport/app/login", "{\"result\":\"success\",\"data\":{\"userInfo\":{\"loginId\":\"13800000000\",\"realLogin\":\"13800000000\","
                + "\"role\":\"SHOPOWNER\",\"admin\":false,\"shopOwner\":true,\"userNum\":\"U1001\"}}}");
        LoginActivity login = typeLogin("13800000000", "123456");
        assertEquals(ContainerActivity.class.getName(), waitStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        // A failed answer: its errorMsg is shown as a toast, and no screen starts or closes.
        server.put("/passport/app/login", "{\"result\":\"fail\",\"errorCode\":\"E01\",\"errorMsg\":\"账号或密码错误\"}");
        LoginActivity login = typeLogin("13800000000", "bad");
        NetWait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        // A single space counts as an empty password and is refused before anything is sent.
        LoginActivity login = typeLogin("13800000000", " ");
        // Lets the posted toast appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void severalShopsArePickedFromTheShopList() throws Exception {
        // Two shops in the answer make login ask the user to choose, through ShopListActivity
        // started for a result with request code 100.
        server.put("/passport/shop/list", "{\"result\":\"success\",\"data\":{\"shops\":["
                + "{\"shopNum\":\"S1001\",\"shopName\":\"总店\",\"shopOwner\":true},{\"shopNum\":\"S1002\",\"shopName\":\"分店\",\"shopOwner\":false}]}}");
        LoginActivity login = typeLogin("13800000000", "123456");
        NetWait.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ShopListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);
        // startActivityForResult is also recorded in the plain start queue; dropping it here keeps
        // waitStarted below from returning ShopListActivity instead of home.
        shadowOf(login).getNextStartedActivity();
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class, pick.intent).setup().get();
        View root = shops.getWindow().getDecorView();
        // A phone-sized measure and layout so the shop list creates its rows; without it
        // findViewsWithText finds nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ArrayList<View> rows = new ArrayList<>();
        root.findViewsWithText(rows, "分店", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        shops.findViewById(R.id.bt_shoplist_yes).performClick();
        // Robolectric does not route results between activities, so ShopListActivity's result is
        // handed to login by hand.
        shadowOf(login).receiveResult(pick.intent, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        assertEquals(ContainerActivity.class.getName(), waitStarted(login).getComponent().getClassName());
        assertEquals("S1002", LoginStorage.getCurrentShop(login).getShopNum());
        // The chosen shop, not the first one, must be stored and used as commercialNum.
        assertEquals("S1002", server.requests().stream().filter(r -> r.path.equals("/passport/authorization/create")).findFirst().get().params.get("commercialNum"));
    }

    @Test
    public void secondStartLogsInAgainWithoutTheLoginScreen() throws Exception {
        // A first login stores what the second boot needs.
        waitStarted(typeLogin("13800000000", "123456"));
        // Marks the guide as seen so boot skips it.
        PrefsUtils.putBooleanPref(RuntimeEnvironment.getApplication(), "app_fir", false);
        Intent next = bootAndWait();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        // The second login comes from BootActivity, without the login screen.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("/passport/app/login")).count());
    }

    @Test
    public void updateIsOfferedWhenTheServersVersionIsNewer() throws Exception {
        // A server version newer than the app's, not forced: the standard message is shown and
        // nothing starts while the dialog is up.
        server.put("/app/system/info", "{\"result\":\"success\",\"data\":{\"versionNum\":\"2.3.3.5\",\"download\":\"http://127.0.0.1/u.apk\",\"force\":false}}");
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        NetWait.until(() -> dialog(boot) != null);
        // Runs the dialog's setup so its views exist before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = dialog(boot).getDialog().findViewById(R.id.tv_dia_message);
        assertEquals("检测到有新版本,是否升级到最新版本", message.getText().toString());
        assertNull(shadowOf(boot).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateWithContentOffersNoCancel() throws Exception {
        // Forced, with content: the content replaces the standard message and the cancel button is
        // hidden.
        server.put("/app/system/info", "{\"result\":\"success\",\"data\":{\"versionNum\":\"2.3.3.5\",\"download\":\"http://127.0.0.1/u.apk\","
                + "\"force\":true,\"content\":\"修复收款问题\"}}");
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        NetWait.until(() -> dialog(boot) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one TwoButtonDialog, so the update dialog is not shown twice.
        assertEquals(1, boot.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TwoButtonDialog).count());
        android.app.Dialog shown = dialog(boot).getDialog();
        assertEquals("修复收款问题", ((TextView) shown.findViewById(R.id.tv_dia_message)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_dia_cancle).getVisibility());
    }

    @Test
    public void theDaysAdvertisingPopsUpOverHome() throws Exception {
        // One advertising entry whose image and link point back at the stub server.
        server.put("/advertise/activity/indexList", "{\"result\":\"success\",\"data\":{\"activityList\":[{\"advertiseActivityNum\":\"A1\","
                + "\"name\":\"新春活动\",\"indexImageUrl\":\"" + server.url() + "/a.png\",\"linkUrl\":\"" + server.url() + "/a.html\"}]}}");
        Intent home = waitStarted(typeLogin("13800000000", "123456"));
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, home).setup().get();
        // Home itself starts AdvertisingActivity.
        Intent ad = waitStarted(container);
        assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
        AdvertisingActivity advertising = Robolectric.buildActivity(AdvertisingActivity.class, ad).setup().get();
        // cycleView's first child is the pager, and the pager's first child is the first page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) advertising.findViewById(R.id.cycleView)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent banner = shadowOf(advertising).getNextStartedActivity();
        assertEquals("新春活动", banner.getStringExtra("NAME"));
        // Clicking a page opens the link with the entry's name as NAME, reports the click to the
        // server and closes the advertising screen.
        NetWait.until(() -> requested("/advertise/activity/click"));
        assertTrue(advertising.isFinishing());
    }
}
