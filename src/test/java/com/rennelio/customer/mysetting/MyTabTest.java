package com.rennelio.customer.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.domain.AppInfo;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.mysetting.activity.ConsultPhoneActivity;
import com.rennelio.customer.mysetting.activity.GatherMessageActivity;
import com.rennelio.customer.mysetting.activity.QuestionSolutionActivity;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.mysetting.activity.VersionActivity;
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

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** The "my" tab: shop picker, clerks, help and version screens against the server stand-in. */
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
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dlb.server");
    }

    @Test
    public void shopPickerReturnsTheTappedShopAndRemembersItsRow() {
        List<ShopInfo> shops = Arrays.asList(MySettingTestSupport.shop("S001", "一号店"), MySettingTestSupport.shop("S002", "二号店"));
        Intent intent = new Intent(context, ShopListActivity.class).putExtra("SHOPLIST_INFO", (Serializable) shops);
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        assertTrue(MySettingTestSupport.texts(activity).containsAll(Arrays.asList("一号店", "二号店")));

        View secondRow = ((android.view.ViewGroup) activity.findViewById(R.id.xl_shoplist)).getChildAt(1);
        secondRow.findViewById(R.id.Rl_zz).performClick();
        activity.findViewById(R.id.bt_shoplist_yes).performClick();

        assertEquals(112, shadowOf(activity).getResultCode());
        ShopInfo chosen = (ShopInfo) shadowOf(activity).getResultIntent().getSerializableExtra("SHOP_DATA");
        assertEquals("S002", chosen.getShopNum());
        assertEquals(1, PrefsUtils.getIntPref(context, "SHOPLIST_POSITION", 0));
    }

    @Test
    public void clerkManagementListsTheShopsClerksWithoutTheOwnerHimself() throws Exception {
        MySettingTestSupport.login(context, "SHOPOWNER");
        server.put("/clerk/list", "{\"result\":\"success\",\"data\":{\"clerks\":["
                + "{\"loginId\":\"13812345678\",\"name\":\"王店长\",\"phoneNum\":\"13812345678\",\"typeValue\":\"店长\",\"shopOwner\":true},"
                + "{\"loginId\":\"clerk02\",\"name\":\"小李\",\"phoneNum\":\"13900000002\",\"typeValue\":\"店员\",\"shopOwner\":false}]}}");
        final GatherMessageActivity activity = Robolectric.buildActivity(GatherMessageActivity.class).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(activity).contains("小李"));

        List<String> texts = MySettingTestSupport.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("一号店", "(店员)", "13900000002")));
        assertFalse(texts.contains("王店长"));
        assertEquals("S001", server.requests().get(0).params.get("shopNum"));
    }

    @Test
    public void helpCentreListsQuestionsAndShowsTheChosenAnswer() throws Exception {
        MySettingTestSupport.login(context, "CLERK");
        server.put("/faq/tree", "{\"result\":\"success\",\"data\":{\"faqTree\":[{\"faqGroup\":{\"name\":\"收款问题\"},"
                + "\"faqList\":[{\"name\":\"如何退款？\",\"num\":\"F01\"}]}]}}");
        server.put("/faq/detail", "{\"result\":\"success\",\"data\":{\"descriptions\":\"Q：如何退款？\\r\\nA：在订单详情页点击退款。\"}}");
        Intent intent = new Intent(context, ConsultPhoneActivity.class).putExtra("hotline", "400-000-0000");
        final ConsultPhoneActivity help = Robolectric.buildActivity(ConsultPhoneActivity.class, intent).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(help).contains("收款问题"));

        Button question = (Button) find(help.getWindow().getDecorView(), "  如何退款？");
        question.performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals("F01", next.getStringExtra("QuestionInfo"));
        final Activity solution = Robolectric.buildActivity(QuestionSolutionActivity.class, next).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(solution).contains("A：在订单详情页点击退款。"));
        assertTrue(MySettingTestSupport.texts(solution).contains("Q：如何退款？"));
        assertEquals("F01", server.requests().get(1).params.get("num"));
    }

    @Test
    public void versionScreenOffersTheServersNewerVersion() {
        AppInfo info = new AppInfo();
        info.setVersionNum("9.1.0");
        info.setDownload(server.url() + "/app/update.apk");
        DlbApplication.getApplication().setRemoteAppInfo(info);
        FragmentActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(MySettingTestSupport.texts(activity).contains("当前版本：V" + DlbConstants.APP_VERSION_VALUE));
        TwoButtonDialog dialog = (TwoButtonDialog) activity.getSupportFragmentManager().findFragmentByTag("DlbDialog");
        assertTrue(MySettingTestSupport.texts(dialog.getDialog().getWindow().getDecorView()).contains("检测到有新版本,是否升级到最新版本"));
    }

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
