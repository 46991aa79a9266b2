/*
 * Walks the cashier flow under Robolectric against a StubServer. The path runs from menu through
 * the spec dialog, cart dialog, discounts and order submit to the payment QR screen, which polls
 * until the order is paid; a second test covers scanning the customer's code. setUp adds to the
 * login the ordering shop list and a saved flavour list, and empties the FoodShopCar singleton so
 * no items carry over between tests. Amounts on screen and fields in the submitted body are
 * asserted at each step.
 */
package com.rennelio.customer.ivcvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.rennelio.customer.NetWait;
import com.rennelio.customer.ivcvc.activity.order.IvcvcOrderMainActivity;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcDiscountsActivity;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcOrderActivity;
import com.rennelio.customer.ivcvc.activity.pay.IvcvcCaptureActivity;
import com.rennelio.customer.ivcvc.activity.pay.IvcvcOrderMosaicActivity;
import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import stubs.server.StubServer;

/** 点餐收银：菜单 -> 口味和数量 -> 购物车 -> 优惠 -> 提交 -> 支付码轮询到账 / 扫码付 */
@RunWith(RobolectricTestRunner.class)
public class IvcvcOrderingTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        IvcvcTestSupport.login(RuntimeEnvironment.getApplication());
        // The ordering shop list gives shop S001, which the submit and scan bodies are expected to
        // carry.
        IvcvcTestSupport.ivcvcShops(RuntimeEnvironment.getApplication());
        // 口味管理页读取口味后存下的列表
        LoginStorage.saveObject(RuntimeEnvironment.getApplication(), new Gson().fromJson("[{\"tagsID\":\"1\",\"tagName\":\"微辣\"},{\"tagsID\":\"2\",\"tagName\":\"加蛋\"}]",
                new TypeToken<ArrayList<FoodFlavor>>() {}.getType()), "Flavor_List");
        // FoodShopCar is a process-wide instance; the totals asserted below assume the cart starts
        // empty.
        FoodShopCar.getInstance().clearFoodList();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the latest request whose query ends with "act=" plus the act, or null.
     */
    private StubServer.Request last(String act) {
        StubServer.Request found = null;
        for (StubServer.Request r : new ArrayList<>(server.requests())) if (r.query != null && r.query.endsWith("act=" + act)) found = r;
        return found;
    }

    @Test
    public void menuToCartToDiscountToPaidOrder() throws Exception {
        // 牛肉面 has tags and a 1.00 packaging fee; 可乐 has no tags and no fee.
        server.put("/admin.php?app=rennelio&act=menulist", "{\"result\":\"success\",\"data\":[{\"name\":\"面食\",\"foods\":["
                + "{\"goodsId\":\"11\",\"name\":\"牛肉面\",\"price\":\"15.00\",\"stock\":10,\"tags\":[\"微辣\",\"加蛋\"],\"packagingFee\":\"1.00\"},"
                + "{\"goodsId\":\"12\",\"name\":\"可乐\",\"price\":\"3.50\",\"stock\":-1,\"tags\":[],\"packagingFee\":\"0\"}]}]}");
        server.put("/admin.php?app=rennelio&act=discount", "{\"result\":\"success\",\"data\":[{\"Discount\":\"8\"}]}");
        server.put("/admin.php?app=rennelio&act=ordersubmit", "{\"result\":\"success\",\"data\":{\"OrderCode\":\"D200\",\"RealPrice\":26.8,"
                + "\"PayData\":{\"url\":\"https://pay.example/q/D200\"}}}");
        // The poll reply is already "paid", so the first query ends the wait on the payment
        // screen.
        server.put("/admin.php?app=rennelio&act=orderquery", "{\"result\":\"success\",\"data\":{\"status\":\"paid\"}}");

        IvcvcOrderActivity menu = Robolectric.buildActivity(IvcvcOrderActivity.class, IvcvcTestSupport.fromHome(server, "点餐")).setup().get();
        NetWait.until(() -> IvcvcTestSupport.texts(menu).contains("牛肉面"));
        // The first "+" adds one 可乐; the submitted body shows item 12 once, while 牛肉面 is chosen
        // through "选规格".
        IvcvcTestSupport.withText(menu, "+").performClick();
        IvcvcTestSupport.withText(menu, "选规格").performClick();
        // texts and withText only lay out activity windows, so the spec dialog's window is
        // measured and laid out here by hand before searching it.
        android.app.Dialog spec = ShadowDialog.getLatestDialog();
        android.view.View decor = spec.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 3000);
        // clickText taps every TextView in the dialog showing "微辣".
        clickText(decor, "微辣");
        // Searching only inside anim_combo_food_num keeps other "+" views out; this raises 牛肉面 to
        // 2.
        clickText(spec.findViewById(R.id.anim_combo_food_num), "+");
        spec.findViewById(R.id.btn_select_food_ok).performClick();
        // 2 × 15 for 牛肉面 plus 3.5 for 可乐 gives 33.5.
        assertEquals("¥33.5", ((TextView) menu.findViewById(R.id.tv_order_all_money)).getText().toString());

        menu.findViewById(R.id.btn_order_success).performClick();
        android.app.Dialog cart = ShadowDialog.getLatestDialog();
        cart.findViewById(R.id.im_infrom_message).performClick();
        // Packing, as the body's IsPack 1 entries show, adds 2 × 1.00 for 牛肉面: 33.5 + 2 = 35.50.
        assertEquals("35.50", ((TextView) cart.findViewById(R.id.tv_shop_car_order_all_money)).getText().toString());
        cart.findViewById(R.id.btn_order_ok).performClick();
        // The cart dialog belongs to the menu, so the discount screen is started from the menu
        // activity.
        Intent next = shadowOf(menu).getNextStartedActivity();
        IvcvcDiscountsActivity discounts = Robolectric.buildActivity(IvcvcDiscountsActivity.class, next).setup().get();
        // The discount reply's single preset "8" is shown as "8折".
        NetWait.until(() -> IvcvcTestSupport.withText(discounts, "8折") != null);
        ((android.view.View) IvcvcTestSupport.withText(discounts, "8折").getParent()).performClick();
        EditText amount = (EditText) discounts.findViewById(R.id.discounts_do_amount);
        amount.setText("2");
        // Result of preset 8 with 2 typed as the amount off.
        assertEquals("收银（26.80元）", ((TextView) discounts.findViewById(R.id.to_amount)).getText().toString());
        discounts.findViewById(R.id.to_amount).performClick();
        NetWait.until(() -> discounts.isFinishing());
        String body = last("ordersubmit").body;
        // cut and total go up as numbers (8.0, 2.0) while shopNum stays a string.
        assertTrue(body, body.contains("\"shopNum\":\"S001\",\"type\":1") && body.contains("\"cut\":8.0,\"total\":2.0"));
        // Each 牛肉面 unit is its own ItemTags entry with Num 1, rather than one entry with Num 2.
        assertTrue(body, body.contains("{\"ItemName\":\"11\",\"ItemTags\":[{\"Num\":1,\"IsPack\":1,\"Tags\":[\"微辣\"]},{\"Num\":1,\"IsPack\":1,\"Tags\":[\"微辣\"]}]}"));
        assertTrue(body, body.contains("{\"ItemName\":\"12\",\"ItemTags\":[{\"Num\":1,\"IsPack\":1,\"Tags\":[]}]}"));

        IvcvcOrderMosaicActivity mosaic = Robolectric.buildActivity(IvcvcOrderMosaicActivity.class, shadowOf(discounts).getNextStartedActivity()).setup().get();
        // The QR image on the payment screen encodes the PayData url from the submit reply.
        assertEquals("https://pay.example/q/D200", IvcvcTestSupport.decodeQr((ImageView) mosaic.findViewById(R.id.mosai_iv)));
        // Advances the main looper's clock three seconds so delayed work such as the order query
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        NetWait.until(() -> shadowOf(mosaic).peekNextStartedActivity() != null);
        assertTrue(last("orderquery").body.contains("\"ordercode\":\"D200\""));
        assertEquals(IvcvcOrderMainActivity.class.getName(), shadowOf(mosaic).getNextStartedActivity().getComponent().getClassName());
        // Once paid, the cart singleton has been emptied.
        assertEquals(0, FoodShopCar.getInstance().getFoodList().size());
    }

    @Test
    public void scanningTheCustomersCodePaysTheOrder() throws Exception {
        server.put("/admin.php?app=rennelio&act=scan", "{\"result\":\"success\",\"data\":\"\"}");
        // The extras give the capture screen the order code, amount and payment url it would
        // otherwise get from the order flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IvcvcCaptureActivity.class)
                .putExtra("order", "D200").putExtra("pay_amount", "26.80").putExtra("url", "https://pay.example/q/D200");
        IvcvcCaptureActivity capture = Robolectric.buildActivity(IvcvcCaptureActivity.class, intent).setup().get();
        CaptureFragment fragment = (CaptureFragment) capture.getSupportFragmentManager().getFragments().get(0);
        // Feeding a decoded Result straight to the CaptureFragment stands in for a camera scan.
        fragment.handleDecode(new Result("283456789012345678", null, null, BarcodeFormat.QR_CODE), null);
        NetWait.until(() -> last("scan") != null);
        // The authcode sent is the decoded text, next to the shop number and the order code from
        // the extra.
        assertTrue(last("scan").body, last("scan").body.contains("\"shopNum\":\"S001\",\"authcode\":\"283456789012345678\",\"ordercode\":\"D200\""));
        assertEquals(IvcvcOrderMosaicActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the view tree depth first and taps every TextView whose text equals the given one. A
     * match is not descended into, but its siblings are still searched, and visibility is not
     * checked.
     */
    private static void clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) clickText(((android.view.ViewGroup) view).getChildAt(i), text);
        }
    }
}
