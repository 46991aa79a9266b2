package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JPush's JPushInterface (the old 3.x API with setAlias(ctx, alias, callback); no
 * registry serves it): records each call as "method:args" in {@link #calls()}; connects to nothing.
 */
public class JPushInterface {

    private static final List<String> CALLS = new ArrayList<>();

    private static synchronized void record(String call) {
        CALLS.add(call);
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(CALLS);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        record("init");
    }

    public static void resumePush(Context context) {
        record("resumePush");
    }

    public static void stopPush(Context context) {
        record("stopPush");
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        record("setAlias:" + alias);
    }
}
