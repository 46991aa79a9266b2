/*
 * Passes an HTTP request that the web page describes on to H5PresenterImpl.requestH5 as it is. It
 * hands over the callback name, url, parameters, request type and token flag, with this handler as
 * the listener for the result.
 */
package com.rennelio.customer.h5.handler;

import android.content.Context;

import com.rennelio.customer.application.presenter.H5PresenterImpl;
import com.rennelio.customer.base.bean.HttpProxy;
import com.rennelio.customer.jsbridge.BridgeSubject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class HttpProxyHandler extends BridgeSubject {

    @Override
    public void attach(Context context, BridgeWebView webView, String bridgeData) throws JSONException {
        super.attach(context, webView, bridgeData);
        Gson gson = new GsonBuilder().create();
        HttpProxy httpProxy = gson.fromJson(bridgeData, HttpProxy.class);
        // A missing parameter object is sent as an empty string rather than null.
        new H5PresenterImpl().requestH5(context,this,httpProxy.callBackName,httpProxy.url,httpProxy.parameter==null?"":httpProxy.parameter.toString(),httpProxy.request,httpProxy.tokenVerfication);
    }

}
