package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Xiaomi MiPush's MiPushClient (the SDK ships as a jar, no registry serves it): records
 * each call as "method:args" in {@link #calls()}; it connects to nothing.
 */
public class MiPushClient {

    private static final List<String> CALLS = new ArrayList<>();

    private static synchronized void record(String call) {
        CALLS.add(call);
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(CALLS);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        record("registerPush:" + appId);
    }

    public static void setAlias(Context context, String alias, String category) {
        record("setAlias:" + alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        record("unsetAlias:" + alias);
    }

    public static void pausePush(Context context, String category) {
        record("pausePush");
    }

    public static void resumePush(Context context, String category) {
        record("resumePush");
    }
}
