/*
 * Wraps three account endpoints as POST requests that carry form parameters. Each method appends a
 * fixed path to the application's API base URL, uses that same path as the request tag, and passes
 * the caller's ResponseCallback to execute. The class keeps no per-call state. The path fields are
 * public, static and non-final, so they are read on every call and a reassignment changes every
 * later request.
 */
package com.rennelio.customer.home.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;

public class AccountApi {

    /**
     * Each path serves as both the URL suffix and the request tag for its method.
     */
    public static String balanceDetailPath = "/account/balance/detail";
    public static String withdrawPath = "/account/withdraw";
    public static String accountDetailPath = "/account/detail";

    /**
     *  查询用户余额
     *
     * @param callback callback
     */
    public void queryBalanceDetail(ResponseCallback callback) {
        // The balance query has no parameters of its own. It sends only the device marker and the
        // app version constant.
        HashMap<String, String> map = new HashMap<>();
        map.put("device", "ANDROID");
        map.put("appVersion", DlbConstants.APP_VERSION_VALUE);

        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + balanceDetailPath)
                .tag(balanceDetailPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 提现
     *
     * @param num 提现余额
     * @param callback callback
     */
    public void withdraw(String num, ResponseCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        // The amount goes to the server exactly as the caller passed it, with no formatting or
        // checks here.
        map.put("num", num);
        map.put("device", "ANDROID");
        map.put("appVersion", DlbConstants.APP_VERSION_VALUE);

        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + withdrawPath)
                .tag(withdrawPath)
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 查询账户明细
     *
     * @param productType productType
     * @param callback callback
     */
    public void queryAccountDetail(String productType, ResponseCallback callback) {
        // Unlike the other two methods, parameters are added one at a time on the builder.
        // needPage is "false", while fixed pageNum 1 and pageSize 20 are still sent alongside the
        // caller's productType.
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + accountDetailPath)
                .tag(accountDetailPath)
                .addParams("device", "ANDROID")
                .addParams("appVersion", DlbConstants.APP_VERSION_VALUE)
                .addParams("needPage", "false")
                .addParams("pageNum","1")
                .addParams("pageSize", "20")
                .addParams("productType", productType)
                .build()
                .execute(callback);
    }

}
