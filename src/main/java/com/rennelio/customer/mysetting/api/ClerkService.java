/*
 * Sends the clerk management requests: checking a code and phone, adding a clerk to a shop,
 * removing one, resetting a clerk's password, listing a shop's clerks, and assigning a clerk to a
 * shop with a role. Each method fills a new map with its own fields and hands it to request.
 * request adds the shared device and version fields and posts to the API base URL plus the path.
 */
package com.rennelio.customer.mysetting.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 店员管理：查询、添加、移除、重设密码、分配门店
 */
public class ClerkService {

    /**
     * Changes the caller's map, so the two shared keys override any field with the same name. The
     * request is tagged with its path, and the result goes to the callback.
     */
    private void request(String path, Map<String, String> params, ResponseCallback callback) {
        params.put("device", "ANDROID");
        params.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + path)
                .tag(path)
                .params(params)
                .build()
                .execute(callback);
    }

    public void checkExist(String code, String phone, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("phone", phone);
        request("/clerk/exist", params, callback);
    }

    public void addClerk(String loginId, String phone, String password, String role, String shopNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        params.put("phone", phone);
        params.put("password", password);
        params.put("role", role);
        params.put("shopNum", shopNum);
        request("/clerk/add", params, callback);
    }

    public void removeClerk(String loginId, String shopNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        params.put("shopNum", shopNum);
        request("/clerk/remove", params, callback);
    }

    /**
     * Carries two logins: the operator's and that of the clerk whose password is set.
     */
    public void resetPassword(String password, String operatorRealLogin, String clerkRealLogin, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("operatorRealLogin", operatorRealLogin);
        params.put("clerkRealLogin", clerkRealLogin);
        request("/clerk/password/reset", params, callback);
    }

    public void fetchClerkList(String shopNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shopNum", shopNum);
        request("/clerk/list", params, callback);
    }

    public void assignClerkShop(String loginId, String shopNum, String role, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        params.put("shopNum", shopNum);
        params.put("role", role);
        request("/clerk/assign", params, callback);
    }
}
