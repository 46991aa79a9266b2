/*
 * Holds helpers shared by the ordering tests. login writes an admin user, the current shop S001, a
 * one-shop list and owner number C1001 through LoginStorage, and ivcvcShops writes the ordering
 * shop list. fromHome loads the ordering home against a StubServer and returns what tapping an
 * entry starts. texts and withText lay the window out, then walk the view tree through collect.
 * decodeQr reads a QR code back from an ImageView.
 */
package com.rennelio.customer.ivcvc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

/** Test setup for the ordering screens: an admin login stored as the login stores it, the ordering shop list, texts and views by text. */
final class IvcvcTestSupport {

    /**
     * Login reply with store 77, "一号店" and shop S001, the shop login stores as current.
     */
    static final String SHOPS = "{\"result\":\"success\",\"data\":[{\"StoresID\":\"77\",\"StoresName\":\"一号店\",\"ShopNum\":\"S001\"}]}";

    /**
     * Writes the user, the current shop and the user's shop list under the file names the tests
     * read back. It also marks the user as admin both on UserInfo and through
     * DlbApplication.setIsAdmin.
     */
    static void login(Context context) {
        UserInfo user = new UserInfo();
        user.setLoginId("13800000000");
        user.setRealLogin(user.getLoginId());
        user.setName("张老板");
        user.setAdmin(true);
        LoginStorage.saveObject(context, user, "login_current_user.dat");
        ShopInfo shop = new ShopInfo();
        shop.setShopNum("S001");
        shop.setShopName("一号店");
        LoginStorage.saveObject(context, shop, "login_current_shop.dat");
        List<ShopInfo> shops = new ArrayList<>();
        shops.add(shop);
        LoginStorage.saveObject(context, shops, "login_userShop.dat");
        LoginStorage.saveOwnerNum("C1001", context);
        DlbApplication.setIsAdmin(true);
    }

    /** The ordering shops as the ordering home stores them after its login. */
    static void ivcvcShops(Context context) {
        LoginStorage.saveObject(context, new com.google.gson.Gson().fromJson("[{\"StoresID\":\"77\",\"StoresName\":\"一号店\",\"ShopNum\":\"S001\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<com.rennelio.customer.ivcvc.bean.ShopVO>>() {}.getType()), "ivcvc_userShop.dat");
    }

    /** The ordering home loaded from the stand-in; what tapping its entry with this word starts. */
    static android.content.Intent fromHome(stubs.server.StubServer server, String word) throws Exception {
        // Both replies are registered on each call, so every caller gets a home with store 77 and
        // the same figures.
        server.put("/index.php?app=dlb&act=login", SHOPS);
        server.put("/admin.php?app=dlb&act=showdata", "{\"result\":\"success\",\"data\":{\"price\":\"128.50\",\"goodnum\":9,\"ordernum\":\"4\"}}");
        Activity home = org.robolectric.Robolectric.buildActivity(com.rennelio.customer.ivcvc.activity.home.IvcvcHomeActivity.class).setup().get();
        // Waiting for the takings figure ensures the home has finished loading before its entry is
        // tapped.
        com.rennelio.customer.NetWait.until(() -> texts(home).contains("128.50"));
        withText(home, word).performClick();
        // Null if the tap started nothing.
        return org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
    }

    /**
     * Lays the window out first so every view has a size, then collects all visible texts in
     * depth-first order.
     */
    static List<String> texts(Activity activity) {
        View root = layout(activity);
        List<String> texts = new ArrayList<>();
        collect(root, texts, null, null);
        return texts;
    }

    /** The first visible TextView/Button showing exactly this text. */
    static View withText(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        collect(layout(activity), new ArrayList<String>(), text, found);
        // Returns null when no visible view shows the text.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Expects a BitmapDrawable. Its pixels are read into an RGB luminance source, binarized and
     * decoded with ZXing's QRCodeReader, which throws if no code is found.
     */
    static String decodeQr(android.widget.ImageView view) throws Exception {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static View layout(Activity activity) {
        // A 6000-pixel height lets long screens lay out completely, so views further down also get
        // measured.
        return layout(activity, 1080, 6000);
    }

    /** The activity's window laid out on a screen of this size, in pixels. */
    static View layout(Activity activity, int width, int height) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY makes the root take this exact size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    private static void collect(View view, List<String> texts, String wanted, List<View> found) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews, so their labels are collected and matched too.
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString();
            texts.add(t);
            // With wanted null nothing matches, which texts relies on.
            if (t.equals(wanted)) found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, wanted, found);
        }
    }

    /**
     * No instances; all members are static.
     */
    private IvcvcTestSupport() {
    }
}
