/*
 * Wraps the JPush SDK: resume and pause map to resumePush and stopPush, and init turns off debug
 * logging before initialising. setAlias registers this object as the callback, which only logs
 * JPush's result code.
 */
package com.rennelio.customer.paymentpush.platform.impl;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rennelio.customer.paymentpush.platform.PushPlatform;
import com.rennelio.customer.utils.LogUtils;

import java.util.Set;

public class JPushPlatform implements TagAliasCallback,PushPlatform {

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tag) {
        LogUtils.logInfo("JPushInterface:"+"Type = "+responseCode);
    }

    @Override
    public void resume(Context context) {
        JPushInterface.resumePush(context);
    }

    @Override
    public void pause(Context context) {
        // This calls stopPush rather than a pause call, so resume must follow before messages are
        // received again.
        JPushInterface.stopPush(context);
    }

    @Override
    public void init(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    @Override
    public void setAlias(Context context, String alias) {
        LogUtils.logInfo("alias:"+alias);
        JPushInterface.setAlias(context,alias,this);
    }

    // 这里不生效
    @Override
    public void setToken(String token) {}
}
