/*
 * Posts the merchant's agreement consent to the server, using the API base URL from the
 * application object.
 */
package com.rennelio.customer.application.model;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 商户协议：提交是否同意
 */
public class AgreementInteraction {

    private final String consentPath = "/customer/agreement/consent";

    /**
     * Sends shopNum and agreeResult as form parameters, tags the request with its path, and leaves
     * the outcome to the callback.
     */
    public void postConsent(String shopCode, String agreeResult, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("shopNum", shopCode);
        map.put("agreeResult", agreeResult);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + consentPath)
                .tag(consentPath)
                .params(map)
                .build()
                .execute(callback);
    }
}
