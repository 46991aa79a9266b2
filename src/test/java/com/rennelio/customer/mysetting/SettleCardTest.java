/*
 * Drives the settlement-card screens under Robolectric against a local StubServer that answers
 * each path with a canned JSON reply. setUp starts the server, sets dlb.server to its address,
 * logs in and registers the replies every test needs. Each test then adds the replies for its own
 * branch before any screen opens. The shared openSafetyCheck helper walks from the card list to a
 * filled-in safety check and presses confirm, and the first two tests follow that press into
 * either the card form or an SMS error. The last two tests drive SelectRegionActivity on its own
 * to check how province and city load failures are handled.
 */
package com.rennelio.customer.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.certification.bean.EventPictureSelect;
import com.rennelio.customer.mysetting.activity.CardAccountListActivity;
import com.rennelio.customer.mysetting.activity.CloseCardMessageActivity;
import com.rennelio.customer.mysetting.activity.PictureUpActivity;
import com.rennelio.customer.mysetting.activity.SafetyVerifyActivity;
import com.rennelio.customer.mysetting.activity.SelectRegionActivity;
import com.rennelio.customer_df.R;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

/** Settlement bank card: sub-account -> SMS check -> new card with its photo uploaded -> submitted. */
@RunWith(RobolectricTestRunner.class)
public class SettleCardTest {
    /**
     * A fresh folder per test holds the server's data and the photo file, so nothing carries over
     * between tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.newFolder("server"));
        server.start();
        // Set before any screen is built; tearDown clears it again so the address does not leak
        // into later tests.
        System.setProperty("dlb.server", server.url());
        context = RuntimeEnvironment.getApplication();
        MySettingTestSupport.login(context, "SYSADMIN");
        // The single sub-account is the row openSafetyCheck waits for and taps, and its V2001 is
        // the customerNum the submit test expects back.
        server.put("/subaccount/list", "{\"result\":\"success\",\"data\":{\"subAccounts\":[{\"accountAlias\":\"分店账户\",\"subCustomerNum\":\"V2001\"}]}}");
        server.put("/customer/shop/info", "{\"result\":\"success\",\"data\":{\"bankName\":\"招商银行\",\"bankAccountName\":\"王小明\",\"bankAccountNum\":\"6225880012345678\"}}");
        // Audit status and SMS send succeed with empty data for every test that reaches the safety
        // check; only /settle/sms/check differs per test.
        server.put("/settle/audit/status", "{\"result\":\"success\",\"data\":\"\"}");
        server.put("/settle/sms/send", "{\"result\":\"success\",\"data\":\"\"}");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dlb.server");
    }

    /** From the card list, taps the sub-account and returns the safety check it opens. */
    private Activity openSafetyCheck() throws Exception {
        final CardAccountListActivity list = Robolectric.buildActivity(CardAccountListActivity.class,
                new Intent(context, CardAccountListActivity.class).putExtra("loginId", "13812345678")).setup().get();
        // The row text joins alias and number with two spaces, so this waits until the sub-account
        // reply has been rendered.
        NetWait.until(() -> MySettingTestSupport.texts(list).contains("分店账户  V2001"));
        ((ViewGroup) list.findViewById(R.id.xRcList)).getChildAt(1).performClick();
        // peek waits without consuming the intent; the next line consumes it so later gets see
        // only newer starts.
        NetWait.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SafetyVerifyActivity.class.getName(), next.getComponent().getClassName());
        // Building the check from the captured intent hands it whatever extras the list put there.
        Activity check = Robolectric.buildActivity(SafetyVerifyActivity.class, next).setup().get();
        // The send button is pressed before the code is typed, so /settle/sms/send is requested as
        // a real user would.
        check.findViewById(R.id.send_note).performClick();
        ((EditText) check.findViewById(R.id.Et_note)).setText("123456");
        ((EditText) check.findViewById(R.id.et_password)).setText("pw1234");
        // The helper does not wait after confirm; what follows depends on each test's
        // /settle/sms/check reply.
        check.findViewById(R.id.login).performClick();
        return check;
    }

    @Test
    public void changedCardIsSubmittedWithItsUploadedPhotoKey() throws Exception {
        server.put("/settle/sms/check", "{\"result\":\"success\",\"data\":\"\"}");
        server.put("/settle/account/detail", "{\"result\":\"success\",\"data\":{\"bankProvince\":\"浙江省\",\"bankCity\":\"杭州市\","
                + "\"bankName\":\"招商银行\",\"bankCode\":\"308\",\"bankBranchName\":\"杭州分行\",\"bankBranchId\":\"308331\",\"accountNum\":\"6225880012345678\"}}");
        server.put("/settle/account/info", "{\"result\":\"success\",\"data\":{\"bankAccountName\":\"王小明\",\"bankAccountNum\":\"6225880012345678\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"bankName\":\"招商银行\",\"bankBranchName\":\"杭州分行\"}}");
        // The reply for the root path is the photo upload answer; its key must reappear as
        // photoKey in the submit.
        server.put("/", "{\"key\":\"bankcard/front-01.jpg\",\"hash\":\"Fh8xVq\"}");
        server.put("/settle/bank/submit", "{\"result\":\"success\",\"data\":\"\"}");

        final Activity check = openSafetyCheck();
        NetWait.until(() -> shadowOf(check).peekNextStartedActivity() != null);
        final CloseCardMessageActivity form = Robolectric.buildActivity(CloseCardMessageActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        // Waiting for both texts means the detail and info replies have each been applied before
        // the form is touched.
        NetWait.until(() -> MySettingTestSupport.texts(form).contains("可申请") && MySettingTestSupport.texts(form).contains("杭州分行"));

        // The click goes to the inner line_onClick view of the picture row, which starts
        // PictureUpActivity.
        form.findViewById(R.id.lcmv_picture).findViewById(R.id.line_onClick).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        final PictureUpActivity upload = Robolectric.buildActivity(PictureUpActivity.class, pick).setup().get();
        File photo = data.newFile("card.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // The chosen file reaches the upload screen as an EventPictureSelect on the default
        // EventBus rather than through a picker.
        EventBus.getDefault().post(new EventPictureSelect(photo.getPath(), "0.01Kb"));
        upload.findViewById(R.id.submitPicture).performClick();
        NetWait.until(() -> upload.isFinishing());
        // Robolectric does not pass results between separately built activities, so the upload's
        // result code and data are handed to the form with the original pick intent.
        shadowOf(form).receiveResult(pick, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());

        ((EditText) form.findViewById(R.id.lcmv_new_bankNum).findViewById(R.id.et_body)).setText("6222020202020202");
        form.findViewById(R.id.submitMessage).performClick();
        NetWait.until(() -> "信息提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // The loop keeps the last submit request; if none was sent, submit stays null and the
        // first assertion throws.
        StubServer.Request submit = null;
        for (StubServer.Request r : server.requests()) if (r.path.equals("/settle/bank/submit")) submit = r;
        assertEquals("bankcard/front-01.jpg", submit.params.get("photoKey"));
        assertEquals("6222020202020202", submit.params.get("accountNum"));
        assertEquals("V2001", submit.params.get("customerNum"));
        // None of the registered replies contains this value.
        assertEquals("VIRTUAL_ACCOUNT", submit.params.get("accountType"));
    }

    @Test
    public void badSmsCodeShowsTheServersMessageAndStays() throws Exception {
        server.put("/settle/sms/check", "{\"result\":\"fail\",\"errorCode\":\"SMS_ERROR\",\"errorMsg\":\"短信验证码错误\"}");
        final Activity check = openSafetyCheck();
        NetWait.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the failed check started no next screen.
        assertNull(shadowOf(check).getNextStartedActivity());
        assertEquals("pw1234", ((EditText) check.findViewById(R.id.et_password)).getText().toString());
        // The last request's password is 32 characters long, not the typed six, so the password is
        // sent transformed.
        assertTrue(server.requests().get(server.requests().size() - 1).params.get("password").length() == 32);
    }

    @Test
    public void provincesThatFailToLoadHideTheProgressAndShowTheServersMessage() throws Exception {
        server.put("/settle/region/provinces", "{\"result\":\"fail\",\"errorCode\":\"REGION_ERROR\",\"errorMsg\":\"省份加载失败\"}");
        SelectRegionActivity region = Robolectric.buildActivity(SelectRegionActivity.class).setup().get();
        NetWait.until(() -> "省份加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed province load must also leave no progress showing.
        assertFalse(region.isProgressShowing());
    }

    @Test
    public void provinceWhoseCitiesFailToLoadIsTakenAsAProvinceAgain() throws Exception {
        server.put("/settle/region/provinces", "{\"result\":\"success\",\"data\":{\"address\":[{\"name\":\"浙江省\",\"code\":\"330000\"}]}}");
        server.put("/settle/region/cities", "{\"result\":\"fail\",\"errorCode\":\"REGION_ERROR\",\"errorMsg\":\"城市加载失败\"}");
        final SelectRegionActivity region = Robolectric.buildActivity(SelectRegionActivity.class).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(region).contains("浙江省"));
        ViewGroup list = (ViewGroup) region.findViewById(R.id.RvRegion);

        list.getChildAt(0).performClick();
        NetWait.until(() -> "城市加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(region.isProgressShowing());
        // The selection label stays empty, so the province whose cities failed is not recorded.
        assertEquals("", ((TextView) region.findViewById(R.id.txt_data_select)).getText().toString());

        // A second tap must neither finish the screen nor be ignored; the request count reaching 2
        // shows the cities were asked for again.
        list.getChildAt(0).performClick();
        assertFalse(region.isFinishing());
        NetWait.until(() -> server.requests().stream().filter(r -> r.path.equals("/settle/region/cities")).count() == 2);
    }
}
