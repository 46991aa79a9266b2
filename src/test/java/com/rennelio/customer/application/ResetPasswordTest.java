/*
 * Drives the forgotten-password screen against a local StubServer whose address is published
 * through the dlb.server system property. Each test builds the activity with Robolectric, types
 * into its fields and clicks, then waits for a toast before inspecting the requests the server
 * recorded in arrival order. setUp registers success replies for both the captcha and reset paths
 * before any screen exists. tearDown stops the server and clears the property, so no later test
 * reaches a stopped server.
 */
package com.rennelio.customer.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.activity.ForgetPasswordActiviy;
import com.rennelio.customer_df.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Forgotten password: the SMS code, the 59 s resend countdown, then the reset. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * TemporaryFolder gives each test's server a fresh root directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(tmp.getRoot());
        server.start();
        // The property is set before any activity is built, so the screen's requests go to this
        // server.
        System.setProperty("dlb.server", server.url());
        // Both replies are registered up front, so the code request and the later reset each get a
        // success reply whatever order the test clicks in.
        server.put("/passport/password/captcha", "{\"result\":\"success\",\"data\":\"ok\"}");
        server.put("/passport/password/reset", "{\"result\":\"success\",\"data\":\"ok\"}");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("dlb.server");
    }

    @Test
    public void smsCodeThenReset() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and
        // handle clicks.
        ForgetPasswordActiviy forget = Robolectric.buildActivity(ForgetPasswordActiviy.class).setup().get();
        ((EditText) forget.findViewById(R.id.ed_number)).setText("13800000000");
        forget.findViewById(R.id.bt__forget_yan).performClick();
        // The code request finishes asynchronously, so the test polls for the confirmation toast
        // instead of asserting straight after the click.
        NetWait.until(() -> "验证码已发送到您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        TextView captchaButton = forget.findViewById(R.id.bt__forget_yan);
        // This is checked right after the toast, while the countdown still shows its first value
        // and keeps the button disabled.
        assertEquals("等待59秒", captchaButton.getText().toString());
        assertEquals(false, captchaButton.isEnabled());
        // Index 0 is the code request, the only one sent so far; the typed number travels as
        // phoneNum.
        assertEquals("13800000000", server.requests().get(0).params.get("phoneNum"));

        ((EditText) forget.findViewById(R.id.ed_yanzheng)).setText("1234");
        ((EditText) forget.findViewById(R.id.ed_newpassword)).setText("abc123");
        ((EditText) forget.findViewById(R.id.ed_newpassword_too)).setText("abc124");
        // The two passwords differ (abc123 against abc124), so the screen refuses locally with a
        // toast and sends nothing, which keeps index 1 free for the real reset.
        forget.findViewById(R.id.tv_forgat_down).performClick();
        // No wait is needed here because the mismatch toast is raised during the click itself.
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.ed_newpassword_too)).setText("abc123");
        forget.findViewById(R.id.tv_forgat_down).performClick();
        NetWait.until(() -> "您的密码已修改，请使用新密码登录".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 holds the reset, because the refused attempt added no request after the captcha
        // call at index 0.
        StubServer.Request reset = server.requests().get(1);
        assertEquals("/passport/password/reset", reset.path);
        assertEquals("1234", reset.params.get("captcha"));
        assertEquals("abc123", reset.params.get("password"));
        // A successful reset empties the code field.
        assertEquals("", ((EditText) forget.findViewById(R.id.ed_yanzheng)).getText().toString());
    }

    @Test
    public void aNumberLongerThanElevenDigitsGetsNoCode() throws Exception {
        // The number has twelve digits, one more than the screen accepts.
        ForgetPasswordActiviy forget = Robolectric.buildActivity(ForgetPasswordActiviy.class).setup().get();
        ((EditText) forget.findViewById(R.id.ed_number)).setText("138000000001");
        forget.findViewById(R.id.bt__forget_yan).performClick();
        // No request is in flight, so running the main looper's pending tasks is enough for any
        // posted toast to appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        // The length check rejects the number before any request is made.
        assertTrue(server.requests().isEmpty());
    }
}
