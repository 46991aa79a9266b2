/*
 * Exercises the real-name screen and the qualification screen it opens, against a StubServer.
 * setUp stores a current shop and an owner number through LoginStorage and registers replies for
 * the completion type and info calls that the real-name screen makes when it opens; openRealName
 * waits for both. Robolectric does not launch started activities, so each test takes the started
 * intent from the shadow and builds the next screen from it. The intent's extras therefore carry
 * the entered data across. Picture choice is simulated by clicking a slot, picking item 1 of its
 * picker dialog and posting an EventPictureSelect on the default EventBus.
 */
package com.rennelio.customer.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.certification.bean.EventPictureSelect;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Real-name completion: the pictures go up to the Qiniu stand-in (dlb.server), and the entered certificate
 * number and the pictures' keys reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationWizardTest {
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
        ShopInfo shop = new ShopInfo();
        shop.setShopNum("S001");
        // Both values are read back by the screens; the owner number reappears as customerNum in
        // the submit request.
        LoginStorage.saveObject(context, shop, "login_current_shop.dat");
        LoginStorage.saveOwnerNum("C1001", context);
        // The info reply has an empty attachList and fields list, so no slot starts out filled;
        // its account name is what openRealName waits for.
        server.put("/customer/completion/type", "{\"result\":\"success\",\"data\":{\"accountType\":\"PRIVATE\",\"privateType\":\"PERSON\"}}");
        server.put("/customer/completion/info", "{\"result\":\"success\",\"data\":{\"attachList\":[],\"fields\":[],"
                + "\"bankAccountName\":\"张三\",\"bankAccountNum\":\"6222000011112222\",\"bankName\":\"招商银行\",\"licenseId\":\"\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dlb.server");
    }

    /**
     * Opens with status "error" and returns only after exactly two requests (type and info) are
     * recorded and the account name from the info reply is bound to the view, so typed input is
     * not overwritten later.
     */
    private RealNameAuthenticationActivity openRealName() throws Exception {
        Intent intent = new Intent(context, RealNameAuthenticationActivity.class).putExtra("status", "error");
        final RealNameAuthenticationActivity activity = Robolectric.buildActivity(RealNameAuthenticationActivity.class, intent).setup().get();
        NetWait.until(() -> server.requests().size() == 2 && "张三".equals(((TextView) activity.findViewById(R.id.account_name)).getText().toString()));
        return activity;
    }

    @Test
    public void submitSendsTheEnteredNumberAndThePictureKeys() throws Exception {
        RealNameAuthenticationActivity realName = openRealName();
        ((EditText) realName.findViewById(R.id.id_number)).setText("110101199001011234");
        // The next button starts the qualification screen; its intent is built into a live
        // activity on the following lines.
        realName.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(realName).getNextStartedActivity();
        final QualificationInformationActivity activity = Robolectric.buildActivity(QualificationInformationActivity.class, next).setup().get();

        // The attach reply is the same for every slot; only the "/" reply changes per picture.
        server.put("/customer/completion/attach/upload", "{\"result\":\"success\",\"data\":{\"remoteUrl\":\"http://img.example/a.jpg\",\"num\":\"A1\"}}");
        // The slot order matches the types array below, which the assertions check pairwise.
        int[] slots = {R.id.up_identity_card_u, R.id.down_id_card_u, R.id.shop_door_head_u, R.id.hold_id_card_u, R.id.credit_u};
        List<String> keys = new ArrayList<>();
        // A small file is written so the posted path points to real bytes the upload can read.
        File photo = data.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        for (int slot : slots) {
            // The slot is clicked before the event is posted, so the screen knows which slot the
            // picked picture belongs to; the asserted type per index depends on this order.
            activity.findViewById(slot).performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(picker.getListView()).performItemClick(1); // 从相册选择
            String key = "cert/" + keys.size() + ".jpg";
            keys.add(key);
            // The "/" reply is replaced before each post, so upload i gets key cert/i.jpg back and
            // passes it on to the attach call.
            server.put("/", "{\"key\":\"" + key + "\"}");
            EventBus.getDefault().post(new EventPictureSelect(photo.getPath(), "0.01Kb"));
            // Each upload adds two requests to the two made on opening; for the third picture the
            // wait therefore needs 2 + 2 * 3 = 8 requests, and also waits for the progress
            // indicator to close before the next slot is clicked.
            final int uploaded = keys.size();
            NetWait.until(() -> server.requests().size() == 2 + 2 * uploaded && !activity.isProgressShowing());
        }
        String[] types = {"IDENTITYFRONT", "IDENTITYOPPOSITE", "IDENTITYDOOR", "IDENTIFYHANDHOLD", "BANKFRONT"};
        // Slot i's file post sits at index 2 + 2i and its attach record at 3 + 2i, so BANKFRONT (i
        // = 4) is checked at indexes 10 and 11.
        for (int i = 0; i < types.length; i++) {
            assertEquals("/", server.requests().get(2 + 2 * i).path);
            StubServer.Request upload = server.requests().get(3 + 2 * i);
            assertEquals("/customer/completion/attach/upload", upload.path);
            assertEquals(types[i], upload.params.get("type"));
            assertEquals(keys.get(i), upload.params.get("key"));
        }

        server.put("/customer/completion/submit", "{\"result\":\"success\",\"data\":\"\"}");
        activity.findViewById(R.id.submit_btn).performClick();
        // Running the main looper lets the confirmation dialog show before the test looks it up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dia_affirm).performClick();
        // The success dialog fragment appears only once the submit reply has been handled.
        NetWait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("DialogUpSuccess") != null);
        // The submit is the last request; the certificate number typed on the real-name screen
        // reached it through the intent.
        StubServer.Request submit = server.requests().get(server.requests().size() - 1);
        assertEquals("/customer/completion/submit", submit.path);
        assertEquals("110101199001011234", submit.params.get("certificateCode"));
        assertEquals("C1001", submit.params.get("customerNum"));
    }

    @Test
    public void nextIsRefusedWithoutTheCertificateNumber() throws Exception {
        RealNameAuthenticationActivity realName = openRealName();
        // No certificate number is typed, so the click must be refused.
        realName.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入证件编号！", ShadowToast.getTextOfLatestToast());
        // A null next intent shows that the refusal also blocks navigation.
        assertNull(shadowOf(realName).getNextStartedActivity());
    }

    @Test
    public void helpOnAPublicAccountShowsTheEnterpriseSample() {
        // The PUBLIC type extra selects the enterprise variant without any server call.
        Intent intent = new Intent(context, QualificationInformationActivity.class).putExtra("TYPE", "PUBLIC").putExtra("status", "error");
        ActivityController<QualificationInformationActivity> screen = Robolectric.buildActivity(QualificationInformationActivity.class, intent).setup();
        screen.get().findViewById(R.id.title_right).performClick();
        UploadSampleActivity sample = Robolectric.buildActivity(UploadSampleActivity.class, shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        ImageView image = (ImageView) sample.findViewById(R.id.image);
        // Robolectric records which resource the drawable came from, so the check names the
        // enterprise sample image directly.
        assertEquals(R.drawable.upload_sample_enterprise, shadowOf(image.getDrawable()).getCreatedFromResId());
        screen.pause().stop().destroy();
    }

    @Test
    public void reopenedAfterAnUploadShowsThePhotoTheServerHas() throws Exception {
        RealNameAuthenticationActivity realName = openRealName();
        ((EditText) realName.findViewById(R.id.id_number)).setText("110101199001011234");
        realName.findViewById(R.id.next_btn).performClick();
        ActivityController<QualificationInformationActivity> firstScreen = Robolectric.buildActivity(QualificationInformationActivity.class,
                shadowOf(realName).getNextStartedActivity()).setup();
        QualificationInformationActivity first = firstScreen.get();
        // Only one picture is uploaded, so a single fixed key is enough.
        server.put("/", "{\"key\":\"cert/0.jpg\"}");
        server.put("/customer/completion/attach/upload", "{\"result\":\"success\",\"data\":{\"remoteUrl\":\"http://img.example/a.jpg\",\"num\":\"A1\"}}");
        first.findViewById(R.id.up_identity_card_u).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        File photo = data.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        EventBus.getDefault().post(new EventPictureSelect(photo.getPath(), "0.01Kb"));
        // This test waits for the success toast instead of counting requests.
        NetWait.until(() -> "图片成功上传！".equals(ShadowToast.getTextOfLatestToast()));
        // The first screen is finished before the same intent path is opened a second time.
        firstScreen.pause().stop().destroy();

        // The new info reply reports the front picture as already attached and lists
        // IDENTITYOPPOSITE in fields.
        server.put("/customer/completion/info", "{\"result\":\"success\",\"data\":{\"fields\":[\"IDENTITYOPPOSITE\"],"
                + "\"attachList\":[{\"type\":\"IDENTITYFRONT\",\"remoteUrl\":\"http://img.example/a.jpg\",\"num\":\"A1\"}]}}");
        // The same real-name activity starts the qualification screen again, which refetches the
        // info reply above.
        realName.findViewById(R.id.next_btn).performClick();
        ActivityController<QualificationInformationActivity> again = Robolectric.buildActivity(QualificationInformationActivity.class,
                shadowOf(realName).getNextStartedActivity()).setup();
        View frontButton = again.get().findViewById(R.id.up_identity_card_u);
        // The front button becomes disabled only after the info reply is applied, so the test
        // waits for that before checking the visibility of both slots.
        NetWait.until(() -> !frontButton.isEnabled());
        assertEquals(View.GONE, frontButton.getVisibility());
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.down_id_card_u).getVisibility());
        again.pause().stop().destroy();
    }
}
