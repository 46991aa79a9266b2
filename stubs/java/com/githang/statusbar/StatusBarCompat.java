package com.githang.statusbar;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for com.githang:status-bar-compat's StatusBarCompat (not served by a registry): sets the
 * window's status bar colour.
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
