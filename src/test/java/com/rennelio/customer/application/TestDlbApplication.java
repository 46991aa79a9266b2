package com.rennelio.customer.application;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric takes Test + the manifest's application class when it exists. A device starts each
 * process with fresh statics; Robolectric keeps them between tests, and Glide's ViewTarget.setTagId
 * may be called only once, so its state is cleared before DlbApplication.onCreate runs again.
 */
public class TestDlbApplication extends DlbApplication {
    @Override
    public void onCreate() {
        try {
            Field tagId = ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.set(null, false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
