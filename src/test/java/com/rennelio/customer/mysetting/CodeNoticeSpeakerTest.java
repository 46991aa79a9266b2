/*
 * Exercises payment codes, payment notifications and speaker binding as a logged-in shop owner.
 * Each test queues replies on the stub server and builds the first screen. It then polls
 * MySettingTestSupport.texts until text from the reply appears, follows started intents to later
 * screens, and checks the parameters of the requests sent. setUp logs in through the shared
 * support class. tearDown clears the server property so later tests start without it.
 */
package com.rennelio.customer.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.mysetting.activity.ChooseCardToolActivity;
import com.rennelio.customer.mysetting.activity.InformManageActivity;
import com.rennelio.customer.mysetting.activity.OpenOrCloseActivity;
import com.rennelio.customer.mysetting.activity.PaymentCodeActivity;
import com.rennelio.customer.mysetting.activity.SelectTrumpetActivity;
import com.rennelio.customer.mysetting.activity.ShopBindingActivity;
import com.rennelio.customer.mysetting.activity.TrumpetBindingActivity;
import com.rennelio.customer.mysetting.bean.OpenOrCloseVO;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import cn.jpush.android.api.JPushInterface;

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

import java.util.Collections;

import stubs.server.StubServer;

/** Payment QR codes, payment notifications and cloud speaker binding against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CodeNoticeSpeakerTest {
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
        // Logs in with current shop S001, owner number C1001 and the shop-owner flag set.
        MySettingTestSupport.login(context, "SHOPOWNER");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dlb.server");
    }

    @Test
    public void tableCardCodeDecodesToTheMachinesPaymentUrl() throws Exception {
        // One bound machine: the list shows its serial number, while its machine number ends up in
        // the QR code's content.
        server.put("/machine/bindedList", "{\"result\":\"success\",\"data\":{\"bindList\":[{\"serialNum\":\"TP0001\",\"machineNum\":\"M9001\"}]}}");
        // as the "my" tab's QR row opens it in common mode for a non-admin: the current shop's machines
        Intent intent = new Intent(context, ChooseCardToolActivity.class).putExtra("login_shop", LoginStorage.getCurrentShop(context));
        final ChooseCardToolActivity tools = Robolectric.buildActivity(ChooseCardToolActivity.class, intent).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(tools).contains("TP0001"));
        // The bound list is requested for the current shop's number.
        assertEquals("S001", server.requests().get(0).params.get("shopNum"));

        ListView list = (ListView) tools.findViewById(R.id.list_card);
        // Clicks position 1, the list's second child, which is expected to start the payment code
        // screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        PaymentCodeActivity code = Robolectric.buildActivity(PaymentCodeActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        // The code screen shows the current shop's name and the machine's serial.
        assertTrue(MySettingTestSupport.texts(code).containsAll(java.util.Arrays.asList("一号店", "TP0001")));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.image_card)).getDrawable()).getBitmap();
        // Reads the shown bitmap's pixels into an ARGB array, which RGBLuminanceSource turns into
        // luminance for ZXing's QR reader. decode throws if no code can be found, which fails the
        // test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded URL embeds machine number M9001, not the serial number.
        assertEquals("https://order.shop.example/active/M9001/N/", text);
    }

    @Test
    public void turningPaymentVoiceOffIsStoredWhereThePushReceiversReadIt() throws Exception {
        server.put("/machine/notifyList", "{\"result\":\"success\",\"data\":{\"bindList\":[{\"serialNum\":\"TP0001\",\"virtualMachineNum\":\"V01\"}]}}");
        final InformManageActivity notices = Robolectric.buildActivity(InformManageActivity.class).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(notices).contains("TP0001"));
        // The notify list is requested with machineNum set to the owner number.
        assertEquals("C1001", server.requests().get(0).params.get("machineNum"));

        // Counts earlier stopPush calls, so the assertion can require exactly one more.
        int stops = Collections.frequency(JPushInterface.calls(), "stopPush");
        notices.findViewById(R.id.im_infrom_message).performClick();
        // Runs queued main-thread work so the confirmation DialogFragment is attached before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) notices.getSupportFragmentManager().findFragmentByTag("DlbDialog");
        confirm.getDialog().findViewById(R.id.tv_dia_affirm).performClick();
        // Confirming stores true under My_On_Off_Message_New and records one more stopPush call.
        assertTrue(PrefsUtils.getBooleanPref(context, "My_On_Off_Message_New", false));
        assertEquals(stops + 1, Collections.frequency(JPushInterface.calls(), "stopPush"));
    }

    @Test
    public void scannedTableCardIsLinkedToThisPhonesNotifications() throws Exception {
        server.put("/machine/notifyList", "{\"result\":\"success\",\"data\":{\"bindList\":[]}}");
        server.put("/machine/scanRelate", "{\"result\":\"success\",\"data\":{\"serialNum\":\"TP0002\",\"tip\":\"开启通知\"}}");
        InformManageActivity notices = Robolectric.buildActivity(InformManageActivity.class).setup().get();
        // Posting the machine number on the default EventBus is expected to make the notices
        // screen start the link screen.
        EventBus.getDefault().post(new OpenOrCloseVO("M9002")); // what the scanner opened from the title button posts
        final OpenOrCloseActivity link = Robolectric.buildActivity(OpenOrCloseActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(link).contains("TP0002"));

        link.findViewById(R.id.bt_infrom_open).performClick();
        // The link screen finishing marks that the open request has been handled.
        NetWait.until(() -> link.isFinishing());
        // Takes the newest request, the one the open button sent.
        StubServer.Request request = server.requests().get(server.requests().size() - 1);
        // A type of request links scanned machine M9002 to this phone, which is identified by the
        // owner number as appMachineNum.
        assertEquals("request", request.params.get("type"));
        assertEquals("M9002", request.params.get("machineNum"));
        assertEquals("C1001", request.params.get("appMachineNum"));
    }

    @Test
    public void speakerIsBoundToTheShopWithTheTypedDeviceId() throws Exception {
        // bindStatus false, so the shop is offered for binding.
        server.put("/horn/shop", "{\"result\":\"success\",\"data\":{\"bindStatus\":false,\"shopNum\":\"S001\",\"shopName\":\"一号店\"}}");
        server.put("/horn/company/list", "{\"result\":\"success\",\"data\":{\"list\":[{\"systemId\":\"SYS1\",\"num\":\"CO1\",\"companyName\":\"智能云喇叭\"}]}}");
        server.put("/horn/bind", "{\"result\":\"success\",\"data\":\"\"}");
        final TrumpetBindingActivity shops = Robolectric.buildActivity(TrumpetBindingActivity.class).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(shops).contains("一号店"));
        shops.findViewById(R.id.trumpet_bind).performClick();

        final SelectTrumpetActivity vendors = Robolectric.buildActivity(SelectTrumpetActivity.class, shadowOf(shops).getNextStartedActivity()).setup().get();
        NetWait.until(() -> MySettingTestSupport.texts(vendors).contains("智能云喇叭"));
        // relat_onclick picks the vendor row and starts the binding screen.
        vendors.findViewById(R.id.relat_onclick).performClick();

        final ShopBindingActivity binding = Robolectric.buildActivity(ShopBindingActivity.class, shadowOf(vendors).getNextStartedActivity()).setup().get();
        ((EditText) binding.findViewById(R.id.ed_bindingid)).setText("HORN8899");
        binding.findViewById(R.id.btn_binding).performClick();
        // The binding screen finishes after the bind reply.
        NetWait.until(() -> binding.isFinishing());
        StubServer.Request bind = server.requests().get(server.requests().size() - 1);
        // The final request is the bind. It combines the typed device id, the shop number and the
        // company and system ids from the vendor list.
        assertEquals("/horn/bind", bind.path);
        assertEquals("HORN8899", bind.params.get("hornId"));
        assertEquals("S001", bind.params.get("shopNum"));
        assertEquals("CO1", bind.params.get("companyNum"));
        assertEquals("SYS1", bind.params.get("systemId"));
    }
}
