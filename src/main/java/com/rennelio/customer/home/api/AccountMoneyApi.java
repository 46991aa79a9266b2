/*
 * Sends the customer balance request as a POST of form parameters to the configured API base URL
 * plus the account list path, and hands the outcome to the caller's callback.
 */
package com.rennelio.customer.home.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;

/**
 * 客户余额
 */
public class AccountMoneyApi {

    /**
     * Serves both as the URL suffix and as the request tag.
     */
    private final String accountListPath = "/account/list";

    public void getAccountMoney(String customerNum, ResponseCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("device", "ANDROID");
        map.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + accountListPath)
                .tag(accountListPath)
                .params(map)
                .build()
                .execute(callback);
    }
}
