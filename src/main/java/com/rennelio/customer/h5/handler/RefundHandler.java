/*
 * Opens the refund screen for a payment the web page describes. The callback name, url, parameters
 * and request type travel as intent extras. Before the screen opens, requestNum is read from the
 * parameters. When the caller is a DlbBaseActivity and that number starts with "DC", a toast
 * points the user to the ordering list and the screen is not opened.
 */
package com.rennelio.customer.h5.handler;

import android.content.Context;
import android.content.Intent;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.RefundNewEntity;
import com.rennelio.customer.jsbridge.BridgeSubject;
import com.rennelio.customer.home.activity.RefundActivity;
import com.rennelio.customer.utils.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现监听js->android的事件
 */
public class RefundHandler extends BridgeSubject {


    @Override
    public void attach(Context context, BridgeWebView webView, String bridgeData) throws JSONException {
        super.attach(context, webView, bridgeData);
        Gson gson = new GsonBuilder().create();
        RefundNewEntity refundNew = gson.fromJson(bridgeData, RefundNewEntity.class);
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra("name", refundNew.callBackName);
        intent.putExtra("url", refundNew.url);
        intent.putExtra("jsonString", refundNew.parameter == null ? "" : refundNew.parameter.toString());
        intent.putExtra("type", refundNew.request);
        // parameter must be a JSON object holding a requestNum string. Otherwise the constructor
        // or getString throws JSONException out of attach before any screen opens. Example:
        // "DC2001" has prefix "DC" and is stopped inside a DlbBaseActivity, while "XY2001" opens
        // the screen.
        JSONObject jsonObject = new JSONObject(refundNew.parameter == null ? "" : refundNew.parameter.toString());
        String s = jsonObject.getString("requestNum");
        String prefix = s.substring(0,2);
        if (context instanceof DlbBaseActivity && "DC".equals(prefix)) {
            ToastUtils.showLongToast(context, "此为点餐订单，请在点餐订单列表中退款！");
            return;
        }
        context.startActivity(intent);

    }
}
