/*
 * Tests payment push paths: a socket to a local PushServer, vendor push broadcasts, the alarm
 * receiver, and the home screen's template request to a StubServer. setUp saves the access key,
 * secret key and owner number in LoginStorage, points dlb.push and dlb.server at the two servers,
 * and registers the test on the default EventBus so each PaySuccessEvent lands in events. openHome
 * stores a user and a shop before building ContainerActivity, whose setup connects the push
 * socket; login then waits for that socket's LOGIN_REQUEST frame. tearDown unregisters, destroys
 * the home screen if one was opened, and stops the application's push client before the servers.
 */
package com.rennelio.customer.paymentpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.speech.tts.TextToSpeech;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.application.activity.PaySuccessActivity;
import com.rennelio.customer.domain.PaySuccessEvent;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.domain.proto.CommonMessage;
import com.rennelio.customer.domain.proto.LoginRequest;
import com.rennelio.customer.domain.proto.PaySuccessMessage;
import com.rennelio.customer.domain.proto.ReviceSuccessMessage;
import com.rennelio.customer.http.ParamSignUtils;
import com.rennelio.customer.message.activity.SystemMessageActivity;
import com.rennelio.customer.utils.AlarmReceiver;
import com.rennelio.customer.utils.DlbReadService;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PayHelper;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.baidu.tts.client.SpeechSynthesizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.push.PushServer;
import stubs.server.StubServer;

/** Payment push and voice: each job from where it starts, against the push and HTTP stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPushTest {
    /**
     * A copy-on-write list lets events be added on a posting thread while the test thread reads
     * it, without locking.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private PushServer server;
    private Application app;
    private StubServer http;
    /**
     * Kept so tearDown can destroy it; stays null in tests that never open the home screen.
     */
    private ActivityController<ContainerActivity> home;

    @Before
    public void setUp() throws Exception {
        server = new PushServer();
        server.start();
        System.setProperty("dlb.push", server.address());
        app = RuntimeEnvironment.getApplication();
        // These three values come back in the login frame: owner number as machine number, access
        // key, and a signature made from the secret key.
        LoginStorage.saveAccessKey("AK-1", app);
        LoginStorage.saveSecretKey("SK-1", app);
        LoginStorage.saveOwnerNum("OWNER-1", app);
        EventBus.getDefault().register(this);
        http = new StubServer(new File(app.getFilesDir(), "stub"));
        http.start();
        System.setProperty("dlb.server", http.url());
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        if (home != null) {
            home.destroy();
        }
        // The push client is reached through a static getter on the application, so it is stopped
        // explicitly rather than with the activity.
        DlbApplication.getPushSocketClient().stop();
        server.stop();
        System.clearProperty("dlb.push");
        http.stop();
        System.clearProperty("dlb.server");
    }

    @Subscribe
    public void onPaySuccess(PaySuccessEvent event) {
        events.add(event);
    }

    private CommonMessage.Message login() throws Exception {
        // Waits up to 5000 ms; a null on timeout fails with the message below.
        CommonMessage.Message login = server.await(CommonMessage.Message.Type.LOGIN_REQUEST, 5000);
        assertNotNull("no login reached the push server", login);
        return login;
    }

    /** The stored store user opens the home screen, which connects the push socket. */
    private ContainerActivity openHome() throws Exception {
        UserInfo user = new UserInfo();
        user.setLoginId("13800000000");
        user.setPassword("123456");
        // The password and shop number stored here are what the template test expects in its
        // request.
        LoginStorage.saveObject(app, user, "login_current_user.dat");
        ShopInfo shop = new ShopInfo();
        shop.setShopNum("S-1");
        LoginStorage.saveObject(app, shop, "login_current_shop.dat");
        home = Robolectric.buildActivity(ContainerActivity.class).setup();
        return home.get();
    }

    private boolean notified(String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing text into "null", so a notification without text does
            // not match an ordinary string.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void paySuccessFrameShowsNotificationSuccessScreenAndSpeaksTheAmount() throws Exception {
        PrefsUtils.putBooleanPref(app, "isZaixian", true);
        ContainerActivity container = openHome();
        CommonMessage.Message login = login();
        LoginRequest.Message request = LoginRequest.Message.parseFrom(login.getValue());
        assertEquals("OWNER-1", login.getMachinNum());
        assertEquals("AK-1", request.getAccessKey());
        // The signature is recomputed from the secret key and the timestamp the client sent, so
        // the check does not depend on the clock.
        assertEquals(ParamSignUtils.sign("SK-1", Long.parseLong(request.getTimestamp())), request.getSign());

        // sendPaySuccess returns the message id the client must echo in its acknowledgement.
        String id = server.sendPaySuccess(PaySuccessMessage.PaySuccess.newBuilder().setAmount("12.34")
                .setOrderNum("2026121600005678").setDiscountAmount("0.00").setOrderType("SALES")
                .setBusinessType("NORMAL").build());
        CommonMessage.Message ack = server.await(CommonMessage.Message.Type.REVICE_SUCCESS_REQUEST, 5000);
        assertEquals(id, ReviceSuccessMessage.ReviceSuccess.parseFrom(ack.getValue()).getMessageId());
        // The notification text carries the amount and the order number's last four digits, 5678.
        NetWait.until(() -> notified("云收银收款12.34元,订单尾号5678"));
        // The spoken text is the notification text without the order tail.
        assertTrue(SpeechSynthesizer.spokenTexts().contains("云收银收款12.34元"));
        Intent started;
        // Intents without a component are skipped until the first explicit one; if none remains,
        // started is null and the next assertion throws.
        do {
            started = shadowOf(container).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        assertEquals(PaySuccessActivity.class.getName(), started.getComponent().getClassName());
        // The amount reaches the success screen with a yen sign and a space prepended: 12.34
        // becomes "¥ 12.34".
        assertEquals("¥ 12.34", started.getStringExtra("amount"));
    }

    @Test
    public void messageFrameLightsTheRedDot() throws Exception {
        ContainerActivity container = openHome();
        login();
        server.sendMessage("系统通知", "https://h5.example/notice/1", "今晚系统升级");
        NetWait.until(() -> container.findViewById(R.id.iv_container_red).getVisibility() == View.VISIBLE);
        assertTrue(notified("今晚系统升级"));
        // the message tab opens the message list
        while (shadowOf(container).getNextStartedActivity() != null) ;
        container.findViewById(R.id.itv_container_message).performClick();
        Intent list = shadowOf(container).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), list.getComponent().getClassName());
        // The reply must exist before SystemMessageActivity is built, since its setup requests
        // this path.
        http.put("/v1/message/listTop", "{\"result\":\"success\",\"data\":{\"messageList\":[{\"title\":\"系统通知\",\"url\":\"https://h5.example/notice/1\"}]}}");
        Robolectric.buildActivity(SystemMessageActivity.class, list).setup();
        // customerNum is the owner number saved in setUp.
        NetWait.until(() -> http.requests().stream().anyMatch(r -> r.path.equals("/v1/message/listTop") && "OWNER-1".equals(r.params.get("customerNum"))));
    }

    @Test
    public void vendorPushTextRaisesThePaymentOnceAndSpeaksIt() throws Exception {
        PrefsUtils.putBooleanPref(app, "Net_Work_Push", true);
        PrefsUtils.putBooleanPref(app, "My_Jupsh_Message_New", true);
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "云收银收款8.88元,订单尾号4321");
        app.sendBroadcast(intent);
        // The identical broadcast is sent twice; exactly one event is expected afterwards, so the
        // repeat is dropped.
        app.sendBroadcast(intent);
        NetWait.until(() -> !events.isEmpty());
        assertEquals(1, events.size());
        PaySuccessEvent event = (PaySuccessEvent) events.get(0);
        assertEquals("¥ 8.88", event.amount);
        // From "…8.88元,订单尾号4321" the amount becomes "¥ 8.88" and the tail becomes "订单号4321".
        assertEquals("订单号4321", event.orderNum);
        // tts is a private field of PayHelper, so reflection is needed to reach the engine.
        Field tts = PayHelper.class.getDeclaredField("tts");
        tts.setAccessible(true);
        TextToSpeech engine = (TextToSpeech) tts.get(PayHelper.getInstance(app));
        // The test calls onInit with SUCCESS itself, and only then checks what was spoken.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("收款8.88元", shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void alarmRestartsTheServiceAndReconnectsTheSocket() throws Exception {
        PrefsUtils.putBooleanPref(app, "Net_Work_Push", true);
        // An explicit intent to AlarmReceiver with the service.alarm.action action, as the alarm
        // would deliver it.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction("service.alarm.action"));
        NetWait.until(() -> !server.received().isEmpty());
        // The first frame the push server receives after the alarm is a login.
        assertEquals(CommonMessage.Message.Type.LOGIN_REQUEST, server.received().get(0).getType());
        assertEquals(DlbReadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void homePostsTheLoginForTheVoiceTemplates() throws Exception {
        openHome();
        NetWait.until(() -> http.requests().stream().anyMatch(r -> r.path.equals("/passport/pay/success/template/list")));
        StubServer.Request request = http.requests().stream()
                .filter(r -> r.path.equals("/passport/pay/success/template/list")).findFirst().get();
        // Login id and password come from the stored user, commercialNum from the stored shop, and
        // ownerNum from setUp.
        assertEquals("13800000000", request.params.get("loginId"));
        assertEquals("123456", request.params.get("password"));
        assertEquals("S-1", request.params.get("commercialNum"));
        assertEquals("OWNER-1", request.params.get("ownerNum"));
    }
}
