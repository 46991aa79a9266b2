package com.rennelio.customer.paymentpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.bean.MessageEvent;
import com.rennelio.customer.domain.PaySuccessEvent;
import com.rennelio.customer.domain.proto.CommonMessage;
import com.rennelio.customer.domain.proto.LoginRequest;
import com.rennelio.customer.domain.proto.PaySuccessMessage;
import com.rennelio.customer.domain.proto.ReviceSuccessMessage;
import com.rennelio.customer.http.ParamSignUtils;
import com.rennelio.customer.utils.AlarmReceiver;
import com.rennelio.customer.utils.DlbReadService;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PayHelper;
import com.rennelio.customer.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.push.PushServer;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushSocketClientTest {
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private PushServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PushServer();
        server.start();
        System.setProperty("dlb.push", server.address());
        app = RuntimeEnvironment.getApplication();
        LoginStorage.saveAccessKey("AK-1", app);
        LoginStorage.saveSecretKey("SK-1", app);
        LoginStorage.saveOwnerNum("OWNER-1", app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        DlbApplication.getNewSocketLog2().stop();
        server.stop();
        System.clearProperty("dlb.push");
    }

    @Subscribe
    public void onPaySuccess(PaySuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event);
    }

    private CommonMessage.Message login() throws Exception {
        DlbApplication.getNewSocketLog2().start();
        CommonMessage.Message login = server.await(CommonMessage.Message.Type.LOGIN_REQUEST, 5000);
        assertNotNull("no login reached the push server", login);
        return login;
    }

    @Test
    public void paySuccessFrameIsAckedAndPostedAsPaySuccessEvent() throws Exception {
        CommonMessage.Message login = login();
        LoginRequest.Message request = LoginRequest.Message.parseFrom(login.getValue());
        assertEquals("OWNER-1", login.getMachinNum());
        assertEquals("AK-1", request.getAccessKey());
        assertEquals(ParamSignUtils.sign("SK-1", Long.parseLong(request.getTimestamp())), request.getSign());

        String id = server.sendPaySuccess(PaySuccessMessage.PaySuccess.newBuilder().setAmount("12.34")
                .setOrderNum("2026121600005678").setDiscountAmount("0.00").setOrderType("SALES")
                .setBusinessType("NORMAL").build());
        CommonMessage.Message ack = server.await(CommonMessage.Message.Type.REVICE_SUCCESS_REQUEST, 5000);
        assertEquals(id, ReviceSuccessMessage.ReviceSuccess.parseFrom(ack.getValue()).getMessageId());
        NetWait.until(() -> events.size() == 1);
        PaySuccessEvent event = (PaySuccessEvent) events.get(0);
        assertEquals("¥ 12.34", event.amount);
        assertEquals("12.34", event.voiceAmount);
        assertEquals("2026121600005678", event.voiceOrderNum);
    }

    @Test
    public void messageFrameIsPostedAsMessageEvent() throws Exception {
        login();
        server.sendMessage("系统通知", "https://h5.example/notice/1", "今晚系统升级");
        NetWait.until(() -> events.size() == 1);
        assertEquals("今晚系统升级", ((MessageEvent) events.get(0)).summary);
    }

    @Test
    public void vendorPushTextRaisesThePaymentOnceAndSpeaksIt() throws Exception {
        PrefsUtils.putBooleanPref(app, "Net_Work_Push", true);
        PrefsUtils.putBooleanPref(app, "My_Jupsh_Message_New", true);
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "云收银收款8.88元,订单尾号4321");
        app.sendBroadcast(intent);
        app.sendBroadcast(intent);
        NetWait.until(() -> !events.isEmpty());
        assertEquals(1, events.size());
        PaySuccessEvent event = (PaySuccessEvent) events.get(0);
        assertEquals("¥ 8.88", event.amount);
        assertEquals("订单号4321", event.orderNum);
        Field tts = PayHelper.class.getDeclaredField("tts");
        tts.setAccessible(true);
        TextToSpeech engine = (TextToSpeech) tts.get(PayHelper.getInstance(app));
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("收款8.88元", shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void alarmRestartsTheServiceAndReconnectsTheSocket() throws Exception {
        PrefsUtils.putBooleanPref(app, "Net_Work_Push", true);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction("service.alarm.action"));
        NetWait.until(() -> !server.received().isEmpty());
        assertEquals(CommonMessage.Message.Type.LOGIN_REQUEST, server.received().get(0).getType());
        assertEquals(DlbReadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void templateLoaderPostsTheLogin() throws Exception {
        StubServer http = new StubServer(new File(app.getFilesDir(), "stub"));
        http.start();
        System.setProperty("dlb.server", http.url());
        try {
            new PayTemplateLoader().connect("admin13800000000", "", "C-100", "OWNER-1");
            NetWait.until(() -> http.requests().size() == 1);
            StubServer.Request request = http.requests().get(0);
            assertEquals("/passport/pay/success/template/list", request.path);
            assertEquals("admin13800000000", request.params.get("loginId"));
            assertEquals("C-100", request.params.get("commercialNum"));
        } finally {
            System.clearProperty("dlb.server");
            http.stop();
        }
    }
}
