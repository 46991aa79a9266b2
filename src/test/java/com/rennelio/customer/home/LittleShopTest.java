/*
 * Tests the micro-shop flow: opening it on the server, then sharing a chosen shop's mini program
 * card to WeChat. The test swaps the screen's private WeChat API field for a proxy that records
 * every sendReq, picks the one listed shop in the ShopListDialog and checks the single request
 * sent. An admin login and a shop list holding only S002 are stored in setUp.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.base.dialog.ShopListDialog;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.home.activity.MyLittleShopActivity;
import com.rennelio.customer.home.activity.OpneLittleShopActivity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** 微店: 开通后分享所选门店的小程序卡片到微信 */
@RunWith(RobolectricTestRunner.class)
public class LittleShopTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
        ShopInfo shop = new ShopInfo();
        shop.setShopNum("S002");
        shop.setShopName("二号店");
        // The saved shop list holds only S002, so the shop picked in the dialog below must be this
        // one.
        LoginStorage.saveObject(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(shop)), "login_userShop.dat");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openedShopSharesTheChosenShopsMiniProgram() throws Exception {
        server.put("/wx/xcx/open/C1001", "{\"result\":\"success\",\"data\":\"OK\"}");
        OpneLittleShopActivity open = Robolectric.buildActivity(OpneLittleShopActivity.class).setup().get();
        open.findViewById(R.id.bt_go_market).performClick();
        // The next screen is only started after the open request has been answered.
        NetWait.until(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent next = shadowOf(open).getNextStartedActivity();
        MyLittleShopActivity shop = Robolectric.buildActivity(MyLittleShopActivity.class, next).setup().get();

        // what the app hands to the WeChat API
        final List<BaseReq> sent = new ArrayList<>();
        // Reflection replaces the private wxapi field with a proxy, so the request is captured
        // instead of reaching WeChat.
        Field api = MyLittleShopActivity.class.getDeclaredField("wxapi");
        api.setAccessible(true);
        api.set(shop, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if ("sendReq".equals(method.getName())) sent.add((BaseReq) args[0]);
            // Methods returning boolean answer true, every other method null.
            return method.getReturnType() == boolean.class ? true : null;
        }));

        shop.findViewById(R.id.share_wx).performClick();
        NetWait.until(() -> shop.getSupportFragmentManager().findFragmentByTag("MyLittleShopActivity") != null);
        Dialog dialog = ((ShopListDialog) shop.getSupportFragmentManager().findFragmentByTag("MyLittleShopActivity")).getDialog();
        View root = dialog.getWindow().getDecorView();
        // The dialog is measured and laid out so its views have a size before they are clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
        // Selects the shop row, then confirms the choice.
        root.findViewById(R.id.Rl_zz).performClick();
        root.findViewById(R.id.tv_dia_affirm).performClick();

        // Exactly one request may reach the API for one confirmed choice.
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("二号店", req.message.title);
        String path = ((WXMiniProgramObject) req.message.mediaObject).path;
        // The mini program path carries the chosen shop and the owner number from the login.
        assertTrue(path, path.endsWith("shopInfo?shopNum=S002&customerNum=C1001"));
    }
}
