/*
 * Reads and writes boolean, int and string values in one private SharedPreferences file. The
 * instance is opened lazily from the Context of whichever method runs first, then kept in a static
 * field, so later Context arguments are not used to open it. Writes use commit, which saves
 * synchronously on the calling thread; its success result is discarded. Reads return the given
 * default when the key is absent.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享参数
 *
 */
public class PrefsUtils {
    private static SharedPreferences prefs = null;

    public static boolean getBooleanPref(Context context, String name,
                                         boolean defaultVal) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("DLB20160408",
                    Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(name, defaultVal);
    }

    public static void putBooleanPref(Context context, String name,
                                      boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("DLB20160408",
                    Context.MODE_PRIVATE);
        }
        // Each put takes a fresh editor, so every value is committed on its own.
        prefs.edit().putBoolean(name, value).commit();
    }

    public static void putIntPref(Context context, String name, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("DLB20160408",
                    Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(name, value).commit();
    }

    public static int getIntPref(Context context, String name,
                                 int defaultVal) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("DLB20160408",
                    Context.MODE_PRIVATE);
        }
        return prefs.getInt(name, defaultVal);
    }

    public static void putStringPref(Context context, String name,
                                     String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("DLB20160408",
                    Context.MODE_PRIVATE);
        }
        prefs.edit().putString(name, value).commit();
    }

    public static String getStringPref(Context context, String name,
                                       String defaultVal) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("DLB20160408",
                    Context.MODE_PRIVATE);
        }
        return prefs.getString(name, defaultVal);
    }

}
