package com.rennelio.customer.certification.model;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证/资质补全
 */
public class CertificationApi {

    /** 商户的账户类型（PUBLIC 对公 / PRIVATE 对私）与对私类型 */
    public void getCompletionType(String customerNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device", "ANDROID");
        params.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        params.put("customerNum", customerNum);
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/customer/completion/type")
                .tag("/customer/completion/type").params(params).build().execute(callback);
    }
}
