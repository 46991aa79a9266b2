package com.rennelio.customer.kf;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the online customer-service chat SDK's start helper: the chat SDK is not available
 * here, so it only records the last chat asked for (app id, display name, user id).
 */
public class KfStartHelper {
    public static String lastAppId;
    public static String lastUserName;
    public static String lastUserId;

    private Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String appId, String userName, String userId) {
        lastAppId = appId;
        lastUserName = userName;
        lastUserId = userId;
        Log.i("KfStartHelper", "chat " + appId + " " + userName + " " + userId + " from " + activity.getClass().getSimpleName());
    }
}
