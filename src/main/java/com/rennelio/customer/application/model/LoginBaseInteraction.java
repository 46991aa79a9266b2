/*
 * Builds and posts the login-related requests: login, shop list, authorization, permission query
 * and cash mode. Each public method fills a form map and passes it to post, which joins the API
 * base URL with the path and tags the request with that path. The authorization, key and cash-mode
 * calls share one parameter set from authorizationParams.
 */
package com.rennelio.customer.application.model;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录相关请求：登录、店铺列表、授权（密钥对）、权限、C/A模式
 */
public class LoginBaseInteraction {

    private final String appLoginPath = "/passport/app/login";
    private final String shopListPath = "/passport/shop/list";
    private final String authorizationCreatePath = "/passport/authorization/create";
    private final String permissionQueryPath = "/passport/permission/query";
    private final String cashModePath = "/passport/cashmode";

    public void postAppLogin(String loginId, String password, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        map.put("password", password);
        post(appLoginPath, map, callback);
    }

    public void postShopList(String loginId, String password, String ownerNum, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        map.put("password", password);
        map.put("ownerNum", ownerNum);
        post(shopListPath, map, callback);
    }

    /**
     * Sends the customer number as commercialNum, together with the installation id and the system
     * type.
     */
    public void postAuthorizationCreate(String loginId, String password, String customerNum, String installationId, ResponseCallback callback) {
        post(authorizationCreatePath, authorizationParams(loginId, password, customerNum, installationId), callback);
    }

    /**
     * 切换店铺时重新获取该店铺的密钥对和权限
     */
    public void requestKey(String loginId, String password, String shopNum, String installationId, ResponseCallback callback) {
        // Uses the same endpoint and parameter set as postAuthorizationCreate, with the shop
        // number in the commercialNum slot, so for equal values both send identical requests.
        post(authorizationCreatePath, authorizationParams(loginId, password, shopNum, installationId), callback);
    }

    public void postPermissionQuery(String loginId, String password, String customerNum, String machineNum, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        map.put("password", password);
        map.put("commercialNum", customerNum);
        map.put("machineNum", machineNum);
        // Unlike the authorization calls, this one sends machineNum and has no phoneCode or
        // systemType.
        post(permissionQueryPath, map, callback);
    }

    public void postCashMode(String loginId, String password, String customerNum, String installationId, ResponseCallback callback) {
        // Sends the authorization parameter set to the cash mode path.
        post(cashModePath, authorizationParams(loginId, password, customerNum, installationId), callback);
    }

    private Map<String, String> authorizationParams(String loginId, String password, String commercialNum, String installationId) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        map.put("password", password);
        map.put("commercialNum", commercialNum);
        // The installation id travels under "phoneCode", and systemType is always "ANDROID".
        map.put("phoneCode", installationId);
        map.put("systemType", "ANDROID");
        return map;
    }

    private void post(String path, Map<String, String> params, ResponseCallback callback) {
        // The tag equals the path, so all requests of one kind carry the same tag.
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + path)
                .tag(path)
                .params(params)
                .build()
                .execute(callback);
    }
}
