/*
 * Drives the voucher opening flow under Robolectric against a StubServer that is started before
 * each test and stopped after it, with its url put in the dlb.server property. Robolectric only
 * records the intent an activity starts, so the test builds each next screen itself from that
 * intent: introduction, then agreement, then the voucher management screen. On that last screen it
 * types a referral code into the code dialog and confirms it, then waits for the success dialog.
 * Finally it checks the JSON body that was sent to /v1/product/open.
 */
package com.rennelio.customer.rouleau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.base.dialog.CodeInputDialog;
import com.rennelio.customer.base.dialog.VoucherSuccessDialog;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
import com.rennelio.customer.rouleau.activity.voucher.VoucherAgreementActivity;
import com.rennelio.customer.rouleau.activity.voucher.VoucherIntroduceActivity;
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

/** 开通代金券: 介绍(视频) -> 协议 -> 活动页, 输入推荐码后开通并显示开通成功 */
@RunWith(RobolectricTestRunner.class)
public class VoucherIntroduceTest {
    /**
     * A fresh folder for each test, whose root is given to the StubServer.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        // Set before login and before any activity is built, so the server url is in place when
        // the screens send their first requests.
        System.setProperty("dlb.server", server.url());
        VoucherTestSupport.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first attached fragment of the given type, or null if none is attached yet; the
     * cast throws ClassCastException if the activity is not a FragmentActivity.
     */
    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void openingWithAReferralCodeOpensTheProduct() throws Exception {
        // Each canned reply is wrapped by ok in the success envelope; the open call answers with
        // an empty JSON string as its data.
        server.put("/v1/basic/info/video", VoucherTestSupport.ok("{\"videoLink\":\"http://127.0.0.1/intro.mp4\"}"));
        server.put("/v1/recommend/R88", VoucherTestSupport.ok("{\"valid\":true}"));
        server.put("/v1/product/open", VoucherTestSupport.ok("\"\""));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VoucherIntroduceActivity.class).putExtra("IS_DIALOG", true);
        Activity intro = Robolectric.buildActivity(VoucherIntroduceActivity.class, start).setup().get();
        // Setting up the introduction screen sends exactly one request, the video info fetch,
        // which the next line checks before any click.
        NetWait.until(() -> server.requests().size() == 1);
        assertEquals("/v1/basic/info/video", server.requests().get(0).path);
        intro.findViewById(R.id.bt_card_open).performClick();

        // started takes the intent that clicking bt_card_open recorded on intro, and the test
        // builds the agreement screen from it.
        Activity agreement = Robolectric.buildActivity(VoucherAgreementActivity.class,
                VoucherTestSupport.started(intro, VoucherAgreementActivity.class)).setup().get();
        agreement.findViewById(R.id.bt_card_next).performClick();

        Activity hub = Robolectric.buildActivity(ManageVoucherActivity.class,
                VoucherTestSupport.started(agreement, ManageVoucherActivity.class)).setup().get();
        // The fragment can be attached before its Dialog exists, and getDialog stays null until
        // then, so both conditions are polled before the input view is looked up.
        NetWait.until(() -> shown(hub, CodeInputDialog.class) != null && shown(hub, CodeInputDialog.class).getDialog() != null);
        DialogFragment codeDialog = shown(hub, CodeInputDialog.class);
        ((EditText) codeDialog.getDialog().findViewById(R.id.input_code)).setText("R88");
        codeDialog.getDialog().findViewById(R.id.tv_dia_affirm).performClick();

        // The success dialog appearing is the sign that the open call has been answered.
        NetWait.until(() -> shown(hub, VoucherSuccessDialog.class) != null);
        // Keeps the last matching request; if none was recorded, open stays null and the parse
        // below fails with a NullPointerException.
        StubServer.Request open = null;
        for (StubServer.Request request : server.requests()) {
            if (request.path.equals("/v1/product/open")) {
                open = request;
            }
        }
        JsonObject body = new JsonParser().parse(open.body).getAsJsonObject();
        // C1001 is the owner number that VoucherTestSupport.login saved with saveOwnerNum, and R88
        // is the code typed into the dialog.
        assertEquals("C1001", body.get("customerNum").getAsString());
        assertEquals("R88", body.get("referral").getAsString());
        // The code must also have been looked up on its own path, which was answered with valid
        // true.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/v1/recommend/R88")));
    }
}
