/*
 * Covers the my-tab screens with one job per test: shop picking, the tab's role-dependent rows,
 * the clerk chooser, saved-account login, logout, the signing web page, the low-volume prompt,
 * shop switching, password-change errors, the clerk list, the help centre and the version check.
 * Most tests log in through MySettingTestSupport, queue replies on the stub server and build the
 * starting screen. They then poll texts, toasts or started intents, and read server.requests() by
 * index in the order the app sent them. switchTo answers the shop picker for the account screen,
 * and find locates a view by its exact text.
 */
package com.rennelio.customer.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.bean.ProgressBarEvent;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.certification.RealNameAuthenticationActivity;
import com.rennelio.customer.domain.AppInfo;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.activity.CodeChooseClerkActivity;
import com.rennelio.customer.mysetting.activity.AccountActivity;
import com.rennelio.customer.mysetting.activity.AmendPasswordActivity;
import com.rennelio.customer.mysetting.activity.ChooseCardToolActivity;
import com.rennelio.customer.mysetting.activity.ConsultPhoneActivity;
import com.rennelio.customer.mysetting.activity.GatheringCodeActivity;
import com.rennelio.customer.mysetting.activity.EveryNumberActivity;
import com.rennelio.customer.mysetting.activity.GatherMessageActivity;
import com.rennelio.customer.mysetting.activity.ProductInformationH5Activity;
import com.rennelio.customer.mysetting.activity.QuestionSolutionActivity;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.mysetting.activity.VersionActivity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** The "my" tab, each job from the screen the user starts, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        // Robolectric's application context, used for storage, preferences and system services.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dlb.server");
    }

    @Test
    public void shopPickerReturnsTheTappedShopAndRemembersItsRow() {
        // The picker is fed a list of two shops and shows both.
        List<ShopInfo> shops = Arrays.asList(MySettingTestSupport.shop("S001", "一号店"), MySettingTestSupport.shop("S002", "二号店"));
        Intent intent = new Intent(context, ShopListActivity.class).putExtra("SHOPLIST_INFO", (Serializable) shops);
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        assertTrue(MySettingTestSupport.texts(activity).containsAll(Arrays.asList("一号店", "二号店")));

        // Rl_zz inside the second row takes the tap, selecting index 1 before the confirm button
        // is pressed.
        View secondRow = ((android.view.ViewGroup) activity.findViewById(R.id.xl_shoplist)).getChildAt(1);
        secondRow.findViewById(R.id.Rl_zz).performClick();
        activity.findViewById(R.id.bt_shoplist_yes).performClick();

        // 112 is also the code switchTo feeds back to the account screen as the picker's result.
        assertEquals(112, shadowOf(activity).getResultCode());
        ShopInfo chosen = (ShopInfo) shadowOf(activity).getResultIntent().getSerializableExtra("SHOP_DATA");
        assertEquals("S002", chosen.getShopNum());
        // The picked row's index is remembered under SHOPLIST_POSITION.
        assertEquals(1, PrefsUtils.getIntPref(context, "SHOPLIST_POSITION", 0));
    }

    @Test
    public void myTabShowsTheLoginAndTheRowsItsRoleAllows() throws Exception {
        MySettingTestSupport.login(context, "SHOPOWNER");
        // With accountType PRIVATE, the tab is expected to show the bank-card row but not the
        // signing row.
        server.put("/customer/completion/type", "{\"result\":\"success\",\"data\":{\"accountType\":\"PRIVATE\"}}");
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // Switches the host to the my tab.
        host.findViewById(R.id.itv_contatiner_my).performClick();
        while (shadowOf(host).getNextStartedActivity() != null) ;
        NetWait.until(() -> MySettingTestSupport.texts(host).contains("更改银行卡"));

        List<String> texts = MySettingTestSupport.texts(host);
        // The login id is shown masked, keeping the first three and last four digits, followed by
        // the role in parentheses.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("138****5678 (店长)", "一号店", "收款信息", "通知")));
        assertFalse(texts.contains("签约信息"));
        // The type request is looked for among all requests rather than by index, matched on path
        // and customerNum.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/customer/completion/type") && "C1001".equals(r.params.get("customerNum"))));

        host.findViewById(R.id.mrl_my_erweima).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseCardToolActivity.class.getName(), next.getComponent().getClassName());
        // The QR row opens the card tool screen with the current shop under login_shop.
        assertEquals("S001", ((ShopInfo) next.getSerializableExtra("login_shop")).getShopNum());
    }

    @Test
    public void shopOwnerWithoutACurrentShopGetsAnEmptyClerkChooser() {
        MySettingTestSupport.login(context, "SHOPOWNER");
        // Deletes the stored current-shop file, so no shop is current.
        context.deleteFile("login_current_shop.dat");
        GatheringCodeActivity codes = Robolectric.buildActivity(GatheringCodeActivity.class).setup().get();
        codes.findViewById(R.id.cashier_code).performClick();
        Intent next = shadowOf(codes).getNextStartedActivity();
        assertEquals(CodeChooseClerkActivity.class.getName(), next.getComponent().getClassName());

        CodeChooseClerkActivity clerks = Robolectric.buildActivity(CodeChooseClerkActivity.class, next).setup().get();
        // Without a current shop, the chooser lists nothing and no request reaches the server.
        assertEquals(0, ((ListView) clerks.findViewById(R.id.list_shops)).getAdapter().getCount());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void savedAccountLogsInAgainWithTheTypedPassword() throws Exception {
        // Casting the stream's iterator method to Iterable lets the for-each loop walk every path
        // under stubs/data.
        for (Path p : (Iterable<Path>) Files.walk(Paths.get("stubs/data"))::iterator) {
            // Maps each source path to the same relative path under the folder the server was
            // created with.
            Path to = data.getRoot().toPath().resolve(Paths.get("stubs/data").relativize(p).toString());
            // Only files are copied: parent folders are created as needed, and existing files are
            // replaced.
            if (!Files.isDirectory(p)) { Files.createDirectories(to.getParent()); Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING); }
        }
        UserInfo saved = MySettingTestSupport.login(context, "SHOPOWNER");
        saved.setLoginId("13800000000");
        // The saved-account list holds one copy of the user, under a login id that differs from
        // the current login.
        LoginStorage.saveObject(context, new ArrayList<>(Arrays.asList(saved)), "login_userInfo.dat");
        final EveryNumberActivity accounts = Robolectric.buildActivity(EveryNumberActivity.class).setup().get();
        // The account row shows the role label and the name in parentheses.
        assertTrue(MySettingTestSupport.texts(accounts).containsAll(Arrays.asList("店长", "(王店长)")));

        accounts.findViewById(R.id.old_onclick).performClick();
        // old_onclick opens a password dialog for the saved account.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_login_password)).setText("123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peeks, so the intent stays queued for the assertion that takes it next.
        NetWait.until(() -> shadowOf(accounts).peekNextStartedActivity() != null);
        assertEquals("com.rennelio.customer.application.activity.ContainerActivity",
                shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
        // The first request is the login, and it carries the typed password rather than the stored
        // one.
        assertEquals("123456", server.requests().get(0).params.get("password"));
    }

    @Test
    public void logoutLeadsToTheSavedAccountsScreen() throws Exception {
        MySettingTestSupport.login(context, "SHOPOWNER");
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.tv_account_back).performClick();

        assertTrue(account.isFinishing());
        // Under Robolectric, home's shadow returns the intent that the account screen started.
        assertEquals(EveryNumberActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout also writes false under Net_Work_Push.
        assertFalse(PrefsUtils.getBooleanPref(context, "Net_Work_Push", true));
    }

    @Test
    public void signingPageLoadsAndItsBridgeOpensRealNameCompletion() {
        MySettingTestSupport.login(context, "SYSADMIN");
        ProductInformationH5Activity page = Robolectric.buildActivity(ProductInformationH5Activity.class).setup().get();
        BridgeWebView webView = (BridgeWebView) page.findViewById(R.id.webView);
        assertEquals("https://h5.customer-portal.example/app/productInformation/productInformation.htm", shadowOf(webView).getLastLoadedUrl());
        // The web indicator stays visible until a ProgressBarEvent(false) is posted on the default
        // EventBus.
        assertEquals(View.VISIBLE, page.findViewById(R.id.web).getVisibility());

        EventBus.getDefault().post(new ProgressBarEvent(false));
        assertEquals(View.GONE, page.findViewById(R.id.web).getVisibility());
        // Simulates the page calling the getUserInfoStatus handler with an incomplete status.
        webView.callFromPage("getUserInfoStatus", "{\"status\":\"incomplete\"}", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Read from the application's shadow rather than the page's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RealNameAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        // An incomplete status is passed on to the real-name screen as status error.
        assertEquals("error", next.getStringExtra("status"));
    }

    @Test
    public void lowVolumePromptRaisesTheVolumeAndCanBeTurnedOff() {
        MySettingTestSupport.login(context, "SHOPOWNER");
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Music volume is set to 1 before the home screen starts; the test then expects the prompt
        // fragment tagged AdjustVolumeActivity.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        PrefsUtils.putBooleanPref(context, "max_key", false); // not the first start, which raises the volume itself
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // Runs queued main-thread work so the prompt fragment is attached before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AdjustVolumeActivity");

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        ((SeekBar) prompt.getView().findViewById(R.id.volume_seekBar)).setProgress(max);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Choosing volume_show_choose_big and then confirming stores false under volume.
        prompt.getView().findViewById(R.id.volume_show_choose_big).performClick();
        prompt.getView().findViewById(R.id.yes_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(PrefsUtils.getBooleanPref(context, "volume", true));
    }

    @Test
    public void switchingShopFetchesItsKeysAndMakesItTheCurrentShop() throws Exception {
        MySettingTestSupport.login(context, "SHOPOWNER");
        // The authorization reply carries a key pair whose ownerNum, C2002, is expected to replace
        // the stored owner number.
        server.put("/passport/authorization/create", "{\"result\":\"success\",\"data\":{\"menus\":[],\"actions\":[],"
                + "\"keyPair\":{\"accessKey\":\"AK2\",\"secretKey\":\"SK2\",\"ownerNum\":\"C2002\"}}}");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertTrue(MySettingTestSupport.texts(account).contains("一号店"));

        switchTo(account, "S002");
        NetWait.until(() -> "S002".equals(LoginStorage.getCurrentShop(context).getShopNum()));
        assertEquals("C2002", LoginStorage.getOwnerNum(context));
        // The authorization request names the picked shop as commercialNum.
        assertEquals("S002", server.requests().get(0).params.get("commercialNum"));
        // and back to the first shop on the same screen
        switchTo(account, "S001");
        NetWait.until(() -> "S001".equals(LoginStorage.getCurrentShop(context).getShopNum()));
    }

    @Test
    public void shopSwitchIsRefusedWhenThePermissionHasNoKeys() throws Exception {
        MySettingTestSupport.login(context, "SHOPOWNER");
        // This reply has no keyPair at all.
        server.put("/passport/authorization/create", "{\"result\":\"success\",\"data\":{\"menus\":[],\"actions\":[]}}");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        switchTo(account, "S002");
        // The refusal appears as a toast carrying the exception text, while the stored shop and
        // owner number stay as they were.
        NetWait.until(() -> "java.lang.Exception: KeyPair Null Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("S001", LoginStorage.getCurrentShop(context).getShopNum());
        assertEquals("C1001", LoginStorage.getOwnerNum(context));
    }

    /** Taps the shop row and answers the shop picker it opens with the given shop. */
    private static void switchTo(AccountActivity account, String shopNum) {
        // account_shopname starts the shop picker for a result.
        account.findViewById(R.id.account_shopname).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(ShopListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker receives both stored shops.
        assertEquals(2, ((List<?>) picker.intent.getSerializableExtra("SHOPLIST_INFO")).size());
        // Feeds the result back as if the picker had finished with code 112. The shop name is
        // fixed, so only shopNum differs between calls.
        shadowOf(account).receiveResult(picker.intent, 112,
                new Intent().putExtra("SHOP_DATA", MySettingTestSupport.shop(shopNum, "二号店")));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() throws Exception {
        MySettingTestSupport.login(context, "SHOPOWNER");
        // The image code reply, which the screen is expected to show as a drawable.
        server.put("/passport/image/code", "{\"result\":\"success\",\"data\":\"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAIAAAA8r+mnAAAAEUlEQVR42mMwTjuDFTFQTwIApPwsoRMWwnUAAAAASUVORK5CYII=\"}");
        // A fail result whose errorMsg is expected to appear as the toast text.
        server.put("/passport/password/alter", "{\"result\":\"fail\",\"errorCode\":\"PWD_ERROR\",\"errorMsg\":\"原密码错误\"}");
        final AmendPasswordActivity screen = Robolectric.buildActivity(AmendPasswordActivity.class).setup().get();
        // Waits for the image code before filling the form.
        NetWait.until(() -> ((ImageView) screen.findViewById(R.id.image_code)).getDrawable() != null);

        ((EditText) screen.findViewById(R.id.ed_oldpassword)).setText("wrong1");
        ((EditText) screen.findViewById(R.id.ed_newpassword)).setText("abc456");
        ((EditText) screen.findViewById(R.id.ed_newpasswordtoo)).setText("abc456");
        ((EditText) screen.findViewById(R.id.ed_image_num)).setText("7xk2");
        screen.findViewById(R.id.bt_amend_sub).performClick();
        NetWait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Request 0 is the image code and request 1 is the password change.
        assertEquals("wrong1", server.requests().get(1).params.get("oldPassword"));
        // The screen stays open after the failure.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void clerkManagementListsTheShopsClerksWithoutTheOwnerHimself() throws Exception {
        MySettingTestSupport.login(context, "SHOPOWNER");
        // The list holds the logged-in owner (same login id, shopOwner true) and one clerk. Only
        // the clerk is expected to be shown.
        server.put("/clerk/list", "{\"result\":\"success\",\"data\":{\"clerks\":["
                + "{\"loginId\":\"13812345678\",\"name\":\"王店长\",\"phoneNum\":\"13812345678\",\"typeValue\":\"店长\",\"shopOwner\":true},"
                + "{\"loginId\":\"clerk02\",\"name\":\"小李\",\"phoneNum\":\"13900000002\",\"typeValue\":\"店员\",\"shopOwner\":false}]}}");
        final GatherMessageActivity activity = Robolectric.buildActivity(GatherMessageActivity.class).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(activity).contains("小李"));

        List<String> texts = MySettingTestSupport.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("一号店", "(店员)", "13900000002")));
        assertFalse(texts.contains("王店长"));
        // The clerk list is requested for the current shop.
        assertEquals("S001", server.requests().get(0).params.get("shopNum"));
    }

    @Test
    public void helpCentreListsQuestionsAndShowsTheChosenAnswer() throws Exception {
        // Logs in with the CLERK role, which sets neither the admin nor the shop-owner flag.
        MySettingTestSupport.login(context, "CLERK");
        server.put("/faq/tree", "{\"result\":\"success\",\"data\":{\"faqTree\":[{\"faqGroup\":{\"name\":\"收款问题\"},"
                + "\"faqList\":[{\"name\":\"如何退款？\",\"num\":\"F01\"}]}]}}");
        server.put("/faq/detail", "{\"result\":\"success\",\"data\":{\"descriptions\":\"Q：如何退款？\\r\\nA：在订单详情页点击退款。\"}}");
        // The help screen is started with a hotline extra.
        Intent intent = new Intent(context, ConsultPhoneActivity.class).putExtra("hotline", "400-000-0000");
        final ConsultPhoneActivity help = Robolectric.buildActivity(ConsultPhoneActivity.class, intent).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(help).contains("收款问题"));

        // Question buttons show the name after two spaces, so find needs that exact text.
        Button question = (Button) find(help.getWindow().getDecorView(), "  如何退款？");
        question.performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        // The tapped question's num travels as the QuestionInfo extra.
        assertEquals("F01", next.getStringExtra("QuestionInfo"));
        final Activity solution = Robolectric.buildActivity(QuestionSolutionActivity.class, next).setup().get();
        // The question line and the answer line are expected as separate texts, split at the \r\n
        // in the reply.
        NetWait.until(() -> MySettingTestSupport.texts(solution).contains("A：在订单详情页点击退款。"));
        assertTrue(MySettingTestSupport.texts(solution).contains("Q：如何退款？"));
        // Request 1, after the tree, fetches the detail for the tapped question's num.
        assertEquals("F01", server.requests().get(1).params.get("num"));
    }

    @Test
    public void versionScreenOffersTheServersNewerVersion() {
        AppInfo info = new AppInfo();
        info.setVersionNum("9.1.0");
        info.setDownload(server.url() + "/app/update.apk");
        // The remote version 9.1.0 is set on the application before the screen starts, and is
        // expected to count as newer.
        DlbApplication.getApplication().setRemoteAppInfo(info);
        FragmentActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        // Runs queued main-thread work so the upgrade DialogFragment is attached.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The screen also shows the app's own version number.
        assertTrue(MySettingTestSupport.texts(activity).contains("当前版本：V" + DlbConstants.APP_VERSION_VALUE));
        TwoButtonDialog dialog = (TwoButtonDialog) activity.getSupportFragmentManager().findFragmentByTag("DlbDialog");
        assertTrue(MySettingTestSupport.texts(dialog.getDialog().getWindow().getDecorView()).contains("检测到有新版本,是否升级到最新版本"));
    }

    @Test
    public void versionCheckWithRemarkAndContentShowsOneDialogThatUpdates() {
        // Gson builds the remote info with both a remark and a content field.
        DlbApplication.getApplication().setRemoteAppInfo(new com.google.gson.Gson().fromJson("{\"versionNum\":\"9.1.0\",\"remark\":\"新版本上线\","
                + "\"content\":\"修复若干问题\",\"download\":\"" + server.url() + "/app/update.apk\"}", AppInfo.class));
        FragmentActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Counts upgrade dialogs already shown at start, so the later check measures only what the
        // tap adds.
        long before = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TwoButtonDialog).count();

        activity.findViewById(R.id.btn_detect_version).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A single tap adds exactly one dialog.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TwoButtonDialog).count() - before);
        TwoButtonDialog dialog = (TwoButtonDialog) activity.getSupportFragmentManager().findFragmentByTag("DlbDialog");
        // The content is shown after a line break and an upgrade-content label.
        assertTrue(MySettingTestSupport.texts(dialog.getDialog().getWindow().getDecorView()).contains("\n本次升级内容:\n修复若干问题"));
        dialog.getDialog().findViewById(R.id.tv_dia_affirm).performClick();
        // Confirming the upgrade requests storage permission with STORAGE_GRANT_REQUEST_CODE.
        assertEquals(DlbConstants.STORAGE_GRANT_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. Unlike
     * texts, it neither lays out nor skips hidden views, and it returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
