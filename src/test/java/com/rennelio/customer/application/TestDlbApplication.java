package com.rennelio.customer.application;

import com.bumptech.glide.request.target.ViewTarget;
import com.rennelio.customer.utils.PrefsUtils;

import java.lang.reflect.Field;

/**
 * Robolectric takes Test + the manifest's application class when it exists. A device starts each
 * process with fresh statics; Robolectric keeps them from test to test. So the statics that outlive
 * a process are cleared before DlbApplication.onCreate runs again: Glide's ViewTarget tag id (it may
 * be set only once) and the SharedPreferences PrefsUtils keeps from the first context.
 */
public class TestDlbApplication extends DlbApplication {
    @Override
    public void onCreate() {
        clear(ViewTarget.class, "tagId", null);
        clear(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        clear(PrefsUtils.class, "prefs", null);
        super.onCreate();
    }

    private static void clear(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
