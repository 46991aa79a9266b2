/*
 * Sends a web page's HTTP request only after the user types a password into a dialog. attach
 * parses the payload into an HttpProxy and chooses the POS path or the regular path from its isPos
 * flag. Both paths show the dialog, add the current user's loginId and the typed password to the
 * request parameters, and pass them to a presenter with this handler as the listener. Cancelling
 * the dialog pushes a fixed cancel reply to the page's callback, and no request is sent.
 */
package com.rennelio.customer.h5.handler;

import android.content.Context;

import com.rennelio.customer.application.presenter.H5Presenter;
import com.rennelio.customer.application.presenter.H5PresenterImpl;
import com.rennelio.customer.base.bean.HttpProxy;
import com.rennelio.customer.base.dialog.PasswordDialog;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.jsbridge.BridgeDataListener;
import com.rennelio.customer.jsbridge.BridgeSubject;
import com.rennelio.customer.utils.LoginStorage;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需输入密码的h5请求
 */
public class HttpRequestHandler extends BridgeSubject {

    @Override
    public void attach(Context context, BridgeWebView webView, String bridgeData) throws JSONException {
        super.attach(context, webView, bridgeData);
        Gson gson = new GsonBuilder().create();
        HttpProxy httpProxy = gson.fromJson(bridgeData, HttpProxy.class);
        // When isPos is true the request goes to H5PresenterImpl.posRequestH5; otherwise it goes
        // to H5Presenter.requestH5. Both paths get the same arguments, and a null parameter
        // becomes "".
        if (httpProxy.isPos) {
            requestPosWithPassword(context, this, httpProxy.callBackName, httpProxy.url, httpProxy.parameter == null ? "" : httpProxy.parameter.toString(), httpProxy.request, httpProxy.tokenVerfication);
        }else {
            requestWithPassword(context, this, httpProxy.callBackName, httpProxy.url, httpProxy.parameter == null ? "" : httpProxy.parameter.toString(), httpProxy.request, httpProxy.tokenVerfication);
        }
    }

    /**
     * The request is sent only inside the dialog callback, so attach returns before anything is
     * sent.
     */
    private void requestWithPassword(final Context context, final BridgeDataListener listener, final String callBackName, final String url, final String parameter, final String request, final String tokenVerification) {
        new PasswordDialog(context, new PasswordDialog.PasswordCallback() {
            @Override
            public void onPasswordEntered(String password) {
                JSONObject para = null;
                try {
                    UserInfo userInfo = LoginStorage.getCurrentUser(context);
                    // An empty string starts a fresh object. Otherwise the text must be a JSON
                    // object, or the JSONException is caught below and nothing is sent or pushed.
                    // Example: {"a":1} becomes {"a":1,"loginId":"u1","password":"…"}, and put
                    // replaces any loginId or password the page supplied.
                    para = parameter.isEmpty() ? new JSONObject() : new JSONObject(parameter);
                    // Admin accounts get the literal prefix "admin" before their login id, so "u1"
                    // becomes "adminu1".
                    if (userInfo.isAdmin()) {
                        para.put("loginId", "admin" + userInfo.getLoginId());
                    } else {
                        para.put("loginId", userInfo.getLoginId());
                    }
                    para.put("password", password);
                    new H5Presenter().requestH5(context, listener, callBackName, url, para.toString(), request, tokenVerification);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                // The page receives {"refund":"cancel"} under its own callback name.
                listener.push(context, callBackName, "{\"refund\":\"cancel\"}");
            }
        }).show();

    }

    /**
     * Same as requestWithPassword, except that the finished parameters go to
     * H5PresenterImpl.posRequestH5 and not H5Presenter.requestH5. A change to how parameters are
     * built must be made in both methods.
     */
    private void requestPosWithPassword(final Context context, final BridgeDataListener listener, final String callBackName, final String url, final String parameter, final String request, final String tokenVerification) {
        new PasswordDialog(context, new PasswordDialog.PasswordCallback() {
            @Override
            public void onPasswordEntered(String password) {
                JSONObject para = null;
                try {
                    UserInfo userInfo = LoginStorage.getCurrentUser(context);
                    para = parameter.isEmpty() ? new JSONObject() : new JSONObject(parameter);
                    if (userInfo.isAdmin()) {
                        para.put("loginId", "admin" + userInfo.getLoginId());
                    } else {
                        para.put("loginId", userInfo.getLoginId());
                    }
                    para.put("password", password);
                    new H5PresenterImpl().posRequestH5(context, listener, callBackName, url, para.toString(), request, tokenVerification);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                listener.push(context, callBackName, "{\"refund\":\"cancel\"}");
            }
        }).show();
    }
}
