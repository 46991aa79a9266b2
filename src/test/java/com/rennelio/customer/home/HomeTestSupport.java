/*
 * Helpers shared by the home screen tests: login writes a user, current shop, owner number and
 * admin flag where the app reads its login, and texts lays a screen out and gathers the texts of
 * its visible TextViews in tree order.
 */
package com.rennelio.customer.home;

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

/** Test setup for the home screens: a login stored as the login stores it, and the texts a screen shows. */
final class HomeTestSupport {

    /**
     * Both logins share shop S001 and owner C1001 and differ only in login id, name and admin
     * flag.
     */
    static void login(Context context, boolean admin) {
        UserInfo user = new UserInfo();
        user.setLoginId(admin ? "13800000000" : "clerk01");
        user.setRealLogin(user.getLoginId());
        user.setName(admin ? "张老板" : "小李");
        user.setAdmin(admin);
        LoginStorage.saveObject(context, user, "login_current_user.dat");
        ShopInfo shop = new ShopInfo();
        shop.setShopNum("S001");
        shop.setShopName("一号店");
        LoginStorage.saveObject(context, shop, "login_current_shop.dat");
        LoginStorage.saveOwnerNum("C1001", context);
        // Sets the application's admin flag too, so screens that read the flag and screens that
        // read the stored user agree.
        DlbApplication.setIsAdmin(admin);
    }

    /** Lays the screen out and returns the texts of its visible TextViews. */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures at a fixed 1080 by 4000 so every view gets a size; the tall height lets long
        // screens lay out fully.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Depth-first: a view that is not VISIBLE is skipped with its whole subtree, and subclasses of
     * TextView such as buttons are collected too.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private HomeTestSupport() {
    }
}
