/*
 * Client for the qualification completion endpoints. Each public method builds a fresh parameter
 * map, and the private request() adds the device and app version fields, then sends the map to the
 * API base URL plus the endpoint path. Results go to the given ResponseCallback; nothing is parsed
 * or kept here.
 */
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
        params.put("customerNum", customerNum);
        request("/customer/completion/type", params, callback);
    }

    /** 资质补全状态（首页检查）：商户编号或门店编号 */
    public void queryCompletion(String customerNum, String shopNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerNum", customerNum);
        // Both numbers are always put in the map, so whichever one the caller leaves null is still
        // put in as a null value.
        params.put("shopNum", shopNum);
        request("/customer/completion/query", params, callback);
    }

    /** 已有的证件号码、图片与需重新填写的字段 */
    public void getCompletionInfo(String customerNum, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerNum", customerNum);
        request("/customer/completion/info", params, callback);
    }

    /** 提交补全的证件号码 */
    public void submitCompletion(String certificateCode, String customerNum, String organizationCode, String taxCertification,
                                 String accountOpenLicense, String licenseId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("certificateCode", certificateCode);
        params.put("customerNum", customerNum);
        params.put("organizationCode", organizationCode);
        params.put("taxCertification", taxCertification);
        params.put("accountOpenLicense", accountOpenLicense);
        params.put("licenseId", licenseId);
        // All six values go into the map as given, null or not, and none of them is checked here.
        request("/customer/completion/submit", params, callback);
    }

    /** 登记新上传的图片：图片类型与七牛的文件 key */
    public void uploadAttach(String customerNum, String type, String key, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerNum", customerNum);
        params.put("type", type);
        params.put("key", key);
        request("/customer/completion/attach/upload", params, callback);
    }

    /** 更换已有的图片（num 为原图片编号） */
    public void uploadAttachWithType(String customerNum, String type, String key, String num, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerNum", customerNum);
        params.put("type", type);
        params.put("key", key);
        // num is the one extra parameter compared with uploadAttach, and the request goes to
        // attach/update instead of attach/upload.
        params.put("num", num);
        request("/customer/completion/attach/update", params, callback);
    }

    private void request(String path, Map<String, String> params, ResponseCallback callback) {
        // Adds the common fields to the caller's map in place, so every endpoint sends device and
        // appVersion, and a key of the same name set earlier is overwritten.
        params.put("device", "ANDROID");
        params.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        // The URL is the application's API base plus the path, and the path also serves as the
        // request tag.
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + path)
                .tag(path).params(params).build().execute(callback);
    }
}
