/*
 * Shared helpers for the my-tab tests. login writes a user, a two-shop list, the current shop and
 * an owner number through LoginStorage, and sets the application's admin flag to match. texts lays
 * a view tree out at a fixed size and collects the text of every visible TextView in depth-first
 * order. Tests call texts inside NetWait.until to wait for server replies to render.
 */
package com.rennelio.customer.mysetting;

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
import java.util.Arrays;
import java.util.List;

/** Test setup for the "my" tab screens: a login stored as the login stores it, and the texts a screen shows. */
final class MySettingTestSupport {

    /** Stores a login (admin, shop owner or clerk) with two shops; the first is current. */
    static UserInfo login(Context context, String role) {
        UserInfo user = new UserInfo();
        user.setLoginId("13812345678");
        user.setRealLogin("13812345678");
        user.setName("王店长");
        user.setPassword("abc123");
        user.setRole(role);
        // The role string sets the flags: SYSADMIN gives admin, SHOPOWNER gives shop owner, and
        // any other role, such as CLERK, gives neither.
        user.setAdmin("SYSADMIN".equals(role));
        user.setShopOwner("SHOPOWNER".equals(role));
        user.setActons(new ArrayList<String>());
        // userNum and machineNum are assigned as fields rather than through setters.
        user.userNum = "U001";
        user.machineNum = "M001";
        LoginStorage.saveObject(context, user, "login_current_user.dat");
        // Both shops are stored as the user's shop list; S001 is also stored as the current shop
        // on the next line.
        LoginStorage.saveObject(context, new ArrayList<>(Arrays.asList(shop("S001", "一号店"), shop("S002", "二号店"))), "login_userShop.dat");
        LoginStorage.saveObject(context, shop("S001", "一号店"), "login_current_shop.dat");
        LoginStorage.saveOwnerNum("C1001", context);
        // Keeps the application-wide admin flag in step with the stored user.
        DlbApplication.setIsAdmin(user.isAdmin());
        return user;
    }

    static ShopInfo shop(String num, String name) {
        ShopInfo shop = new ShopInfo();
        shop.setShopNum(num);
        shop.setShopName(name);
        // Every shop made here is marked as shop-owned.
        shop.setShopOwner(true);
        return shop;
    }

    /** Lays the screen out and returns the texts of its visible TextViews. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        // Lays out first, so list and recycler rows exist before collecting.
        layout(root);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private static void collect(View view, List<String> texts) {
        // Stops at any view that is not VISIBLE and skips its whole subtree, so hidden or GONE
        // text is never counted.
        if (view.getVisibility() != View.VISIBLE) return;
        // Adds a view's own text before visiting any children, giving pre-order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private MySettingTestSupport() {
    }
}
