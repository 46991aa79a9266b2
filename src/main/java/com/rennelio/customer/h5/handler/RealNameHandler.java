/*
 * Opens the real-name authentication screen when the web page asks, and passes the page's reported
 * status as the "status" extra. The payload is parsed into a status entity. "incomplete" is turned
 * into "error", and any other value is passed on unchanged.
 */
package com.rennelio.customer.h5.handler;

import android.content.Context;
import android.content.Intent;

import com.rennelio.customer.base.bean.UserInfoStatusEntity;
import com.rennelio.customer.certification.RealNameAuthenticationActivity;
import com.rennelio.customer.jsbridge.BridgeSubject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

/**
 * 实现监听js->android的事件
 */
public class RealNameHandler extends BridgeSubject {


    @Override
    public void attach(Context context, BridgeWebView webView, String bridgeData) throws JSONException {
        super.attach(context, webView, bridgeData);
        Gson gson = new GsonBuilder().create();
        UserInfoStatusEntity refundNew = gson.fromJson(bridgeData, UserInfoStatusEntity.class);
        // The intent is built with the application context but started from the context that was
        // passed in.
        Intent intent = new Intent(context.getApplicationContext(), RealNameAuthenticationActivity.class);
        if ("incomplete".equals(refundNew.status)) {
            intent.putExtra("status", "error");
        } else {
            intent.putExtra("status", refundNew.status);
        }
        context.startActivity(intent);
    }
}
