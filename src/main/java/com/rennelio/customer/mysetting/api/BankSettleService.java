/*
 * Sends the settlement bank card requests: sending and checking an SMS code, looking up banks,
 * branches and regions, submitting card details, and reading the active account, the latest
 * submission and the audit status. Every public method builds a fresh parameter map with params
 * and passes it to request. request adds the shared device and version fields and posts to the API
 * base URL plus the endpoint path, and the result goes to the caller's callback.
 */
package com.rennelio.customer.mysetting.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算银行卡：短信校验、银行与地区查询、结算信息查询与提交
 */
public class BankSettleService {

    /**
     * Writes device and appVersion into the given map, so a caller key with either name is
     * overwritten, and the map must be mutable. Each request is tagged with its own path.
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

    /**
     * Pairs the arguments as key, value, key, value; with an odd count the last key is dropped
     * because the loop needs i + 1 in range. Example: ("phone", "p") gives {phone=p}, and no
     * arguments give an empty map.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public void requestVerifyCode(String phone, ResponseCallback callback) {
        request("/settle/sms/send", params("phone", phone), callback);
    }

    public void checkVerifyCode(String phone, String code, String password, ResponseCallback callback) {
        request("/settle/sms/check", params("phone", phone, "code", code, "password", password), callback);
    }

    /**
     * Sends only the shared device and version fields.
     */
    public void requestBanks(ResponseCallback callback) {
        request("/settle/bank/list", params(), callback);
    }

    public void requestBanksByArea(String bankName, ResponseCallback callback) {
        request("/settle/bank/search", params("bankName", bankName), callback);
    }

    public void requestSubbranches(String branchName, String bankCode, ResponseCallback callback) {
        request("/settle/bank/subbranch", params("branchName", branchName, "bankCode", bankCode), callback);
    }

    /**
     * All twelve values go as strings into one map, and a null value is put into the map as is.
     */
    public void submitBankInfo(String accountName, String accountNum, String province, String city,
                               String bankBranchId, String bankCode, String photoKey, String photoType,
                               String bankName, String bankBranchName, String accountType, String customerNum,
                               ResponseCallback callback) {
        request("/settle/bank/submit", params("accountName", accountName, "accountNum", accountNum,
                "province", province, "city", city, "bankBranchId", bankBranchId, "bankCode", bankCode,
                "photoKey", photoKey, "photoType", photoType, "bankName", bankName,
                "bankBranchName", bankBranchName, "accountType", accountType, "customerNum", customerNum), callback);
    }

    /** 当前生效的结算账户 */
    public void loadSettleInfo(String customerNum, String accountType, ResponseCallback callback) {
        request("/settle/account/info", params("customerNum", customerNum, "accountType", accountType), callback);
    }

    /** 最近一次提交的结算信息及审核结果 */
    public void loadSettleDetail(String customerNum, String accountType, ResponseCallback callback) {
        request("/settle/account/detail", params("customerNum", customerNum, "accountType", accountType), callback);
    }

    /** 审核状态：WAIT、AUDITING、REFUSE、AUDITED，无记录时为空 */
    public void loadBankAccount(String customerNum, String accountType, ResponseCallback callback) {
        // Same request as requestBankName: both hit the audit status endpoint with the same
        // parameters.
        requestBankName(customerNum, accountType, callback);
    }

    /** 审核状态，同 loadBankAccount */
    public void requestBankName(String customerNum, String accountType, ResponseCallback callback) {
        request("/settle/audit/status", params("customerNum", customerNum, "accountType", accountType), callback);
    }

    public void getProvinces(ResponseCallback callback) {
        request("/settle/region/provinces", params(), callback);
    }

    public void getCities(String provinceCode, ResponseCallback callback) {
        request("/settle/region/cities", params("provinceCode", provinceCode), callback);
    }
}
