/*
 * Replies to a web page with merchant numbers. Of the requested key names, only ownerNum and
 * customerNum are answered, and the resulting JSON object is pushed back under the page's callback
 * name. Both keys give the stored owner number to admin users and an empty string to everyone
 * else, and all other keys are ignored.
 */
package com.rennelio.customer.h5.handler;

import android.content.Context;

import com.rennelio.customer.base.bean.UserInfoEntity;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.jsbridge.BridgeSubject;
import com.rennelio.customer.utils.LoginStorage;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向h5返回商户编号参数
 */
public class UserInfoHandler extends BridgeSubject {


    @Override
    public void attach(Context context, BridgeWebView webView, String bridgeData) throws JSONException {
        super.attach(context, webView, bridgeData);
        UserInfo userInfo = LoginStorage.getCurrentUser(context);
        Gson gson = new GsonBuilder().create();
        JSONObject para = new JSONObject();
        UserInfoEntity infoEntity = gson.fromJson(bridgeData, UserInfoEntity.class);

        // Example: for a non-admin, keys ["customerNum","shopNum"] produce {"customerNum":""}. For
        // an admin, customerNum holds the value from LoginStorage.getOwnerNum.
        for (String s : infoEntity.parameterKey) {
            switch (s) {
                case "ownerNum":
                    if (userInfo.isAdmin()) {
                        para.put(s, LoginStorage.getOwnerNum(context));
                    } else {
                        para.put(s, "");
                    }
                    break;
                case "customerNum":
                    if (userInfo.isAdmin()) {
                        para.put(s, LoginStorage.getOwnerNum(context));
                    } else {
                        para.put(s, "");
                    }
                    break;
                default:
                    break;
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put(infoEntity.callBackName,para.toString());
        push(context, infoEntity.callBackName, para.toString());

    }
}
