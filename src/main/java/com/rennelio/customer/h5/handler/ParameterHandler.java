/*
 * Answers a web page's request for common values. The page sends a list of key names and a
 * callback name. Each recognized key is filled from the logged-in user, stored login data,
 * preferences, constants or the values given to the constructor, and the collected JSON object is
 * pushed back under the callback. Keys it does not recognize are skipped, and several keys add
 * nothing when their source is null or empty, so the reply can hold fewer keys than were asked
 * for. The constructor used decides which of the shop, time, app and login fields are available.
 */
package com.rennelio.customer.h5.handler;

import android.content.Context;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.bean.UserInfoEntity;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.jsbridge.BridgeSubject;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传入h5常用参数
 */
public class ParameterHandler extends BridgeSubject {
    /**
     * These values come from the constructor. Each stays null unless the chosen constructor sets
     * it, and a null value leaves its key out of the reply, except loginId, which falls back to
     * the current user.
     */
    String shopNum;
    String shopName;
    String beginTime;
    String endTime;
    String orderNum;
    String appNum;
    String loginId;
    public ParameterHandler() {

    }

    public ParameterHandler(String shopNum, String beginTime, String endTime) {
        this.shopNum = shopNum;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public ParameterHandler(String shopName, String shopNum, String loginId, Context context) {
        this.shopName = shopName;
        this.shopNum = shopNum;
        this.loginId = loginId;
    }

    public ParameterHandler(String appNum, String loginId, boolean changeShop) {

        this.appNum = appNum;
        this.loginId = loginId;
    }

    @Override
    public void attach(Context context, BridgeWebView webView, String bridgeData) throws JSONException {
        super.attach(context, webView, bridgeData);
        UserInfo userInfo = LoginStorage.getCurrentUser(context);
        Gson gson = new GsonBuilder().create();
        JSONObject para = new JSONObject();
        UserInfoEntity infoEntity = gson.fromJson(bridgeData, UserInfoEntity.class);

        // Keys are handled in list order, and a repeated key rewrites the same entry. Example: for
        // an admin with login id "u1" and keys ["userName","device"], the reply is
        // {"loginId":"adminu1","device":"ANDROID"}.
        for (String s : infoEntity.parameterKey) {
            switch (s) {
                // customerNum and ownerNum both take the stored owner number for admins and an
                // empty string for everyone else.
                case "customerNum":
                    if (userInfo.isAdmin()) {
                        para.put(s, LoginStorage.getOwnerNum(context));
                    } else {
                        para.put(s, "");
                    }
                    break;
                case "ownerNum":
                    if (userInfo.isAdmin()) {
                        para.put(s, LoginStorage.getOwnerNum(context));
                    } else {
                        para.put(s, "");
                    }
                    break;
                // Asking for userName writes the key loginId, not userName, with the "admin"
                // prefix for admins. A later loginId key in the same request overwrites it.
                case "userName":
                    if (userInfo.isAdmin()) {
                        para.put("loginId", "admin" + userInfo.getLoginId());
                    }else{
                        para.put("loginId", userInfo.getLoginId());
                    }
                    break;
                case "password":
                    para.put("password", userInfo.getPassword());
                    break;
                case "shopNum":
                    if (shopNum != null)
                        para.put(s, shopNum);
                    break;
                case "shopName":
                    if (shopName != null)
                        para.put(s, shopName);
                    break;
                case "device":
                    para.put(s, "ANDROID");
                    break;
                case "beginTime":
                    if (beginTime != null)
                        para.put(s, beginTime);
                    break;
                case "endTime":
                    if (endTime != null)
                        para.put(s, endTime);
                    break;
                case "orderNum":
                    if (orderNum != null)
                        para.put(s, orderNum);
                    break;
                case "cardType":
                    // A missing or empty preference leaves cardType out of the reply.
                    String s1 = PrefsUtils.getStringPref(context, "H5_CARD_TYPE", "");
                    if (s1 != null && !"".equals(s1)) {
                        para.put(s, s1);
                    }
                    break;
                case "appVersion":
                    para.put(s, DlbConstants.APP_VERSION_VALUE);
                    break;
                case "loginId":
                    // Unlike userName, this falls back to the plain login id with no admin prefix.
                    if (loginId != null) {
                        para.put(s, loginId);
                    } else {
                        para.put(s, userInfo.getLoginId());
                    }
                    break;
                case "appNum":
                    if (appNum != null) {
                        para.put(s, appNum);
                    }
                    break;
                case "role":
                    para.put(s, userInfo.getRole());
                    break;
                case "cashMode":
                    // The preference key is the real login plus "MODEL_TYPE", so each account
                    // keeps its own mode. The default is "COMMON", and the read uses the
                    // application context, not the one passed in.
                    para.put(s, PrefsUtils.getStringPref(DlbApplication.getApplication(), userInfo.getRealLogin() + "MODEL_TYPE", "COMMON"));
                    break;
                case "userNum":
                    // There is no break here, so control falls into default, which only breaks;
                    // the result is the same as having a break.
                    if (userInfo.userNum != null) {
                        para.put(s, userInfo.userNum);
                    }
                default:
                    break;
            }
        }

        // The whole object goes back as one JSON string under the page's callback name.
        push(context, infoEntity.callBackName, para.toString());

    }
}
