/*
 * Sends the cloud speaker requests: the vendor list, one vendor's setup instructions, binding and
 * unbinding a speaker for a shop, and listing the speakers of one shop or of a whole merchant.
 * Every method ends in request, which adds the shared device and version fields to the map and
 * posts it to the API base URL plus the path, tagged with that path.
 */
package com.rennelio.customer.mysetting.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 云喇叭：厂商、配网说明、门店喇叭的绑定与解绑
 */
public class CompanyApi {

    private void request(String path, Map<String, String> params, ResponseCallback callback) {
        params.put("device", "ANDROID");
        params.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + path)
                .tag(path)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * A bind names the vendor by both systemId and companyNum, plus the speaker, shop, user and
     * source; unbinding needs only hornId and shopNum.
     */
    public void bindMachine(String systemId, String companyNum, String hornId, String shopNum, String userNum,
                            String source, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("systemId", systemId);
        params.put("companyNum", companyNum);
        params.put("hornId", hornId);
        params.put("shopNum", shopNum);
        params.put("userNum", userNum);
        params.put("source", source);
        request("/horn/bind", params, callback);
    }

    public void loadCompanySetup(String companyNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("companyNum", companyNum);
        request("/horn/company/setup", params, callback);
    }

    public void loadCompanyInfo(ResponseCallback callback) {
        // Passes a fresh mutable map even with no fields, because request writes the shared fields
        // into it.
        request("/horn/company/list", new HashMap<String, String>(), callback);
    }

    public void unbindMachine(String hornId, String shopNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("hornId", hornId);
        params.put("shopNum", shopNum);
        request("/horn/unbind", params, callback);
    }

    /** 单个门店的喇叭 */
    public void loadMachineList(String shopNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shopNum", shopNum);
        request("/horn/shop", params, callback);
    }

    /** 商户所有门店的喇叭 */
    public void loadBindingInfo(String customerNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerNum", customerNum);
        request("/horn/list", params, callback);
    }
}
