/*
 * Fetches the FAQ group tree, and one FAQ entry by its number. Unlike the other services, it
 * builds the shared device and version fields inline in each method, then posts to the API base
 * URL plus the path, tagged with that path.
 */
package com.rennelio.customer.mysetting.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 常见问题
 */
public class FaqService {

    public void getFaqTree(ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device", "ANDROID");
        params.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/faq/tree")
                .tag("/faq/tree").params(params).build().execute(callback);
    }

    public void getFaq(String num, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device", "ANDROID");
        params.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        // The entry is chosen by num, the only field besides the shared two.
        params.put("num", num);
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/faq/detail")
                .tag("/faq/detail").params(params).build().execute(callback);
    }
}
