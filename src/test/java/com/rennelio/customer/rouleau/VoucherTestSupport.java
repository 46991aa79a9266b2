/*
 * Helpers shared by the voucher tests. login writes a logged-in admin user, a two-shop list, the
 * current shop and the owner number through LoginStorage, so that screens built afterwards find a
 * session. started walks the intents that Robolectric recorded for an activity, and ok builds the
 * success envelope that the StubServer replies with.
 */
package com.rennelio.customer.rouleau;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.utils.LoginStorage;

import java.util.ArrayList;
import java.util.Arrays;

/** The login the voucher screens read: owner C1001 (admin) with two shops. */
final class VoucherTestSupport {

    static void login(Context context) {
        UserInfo user = new UserInfo();
        user.setLoginId("13812345678");
        user.setRole("SYSADMIN");
        user.setAdmin(true);
        // An empty list rather than null is given to setActons.
        user.setActons(new ArrayList<String>());
        LoginStorage.saveObject(context, user, "login_current_user.dat");
        // The current shop saved on the next line is S001, the first entry of this list.
        LoginStorage.saveObject(context, new ArrayList<>(Arrays.asList(shop("S001", "一号店"), shop("S002", "二号店"))), "login_userShop.dat");
        LoginStorage.saveObject(context, shop("S001", "一号店"), "login_current_shop.dat");
        LoginStorage.saveOwnerNum("C1001", context);
        // Sets the application-wide admin flag in addition to the admin field saved on the user.
        DlbApplication.setIsAdmin(true);
    }

    static ShopInfo shop(String num, String name) {
        ShopInfo shop = new ShopInfo();
        shop.setShopNum(num);
        shop.setShopName(name);
        return shop;
    }

    /** The next Activity started (earlier ones, e.g. pickers already handled, are passed over). */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent;
        // Each getNextStartedActivity call removes one intent from the queue, so intents passed
        // over here are gone for any later call.
        do {
            intent = shadowOf(from).getNextStartedActivity();
            // Running out of recorded intents fails the test with an AssertionError that names the
            // expected class.
            if (intent == null) {
                throw new AssertionError(expected.getSimpleName() + " was not started");
            }
        } while (!expected.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    static String ok(String data) {
        // data is inserted as raw JSON text, so ok("{\"valid\":true}") gives
        // {"result":"success","data":{"valid":true}}, and an empty string must be passed as
        // "\"\"".
        return "{\"result\":\"success\",\"data\":" + data + "}";
    }
}
