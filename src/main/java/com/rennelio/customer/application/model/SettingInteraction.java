/*
 * Posts the version-check requests and the shop-info request to the API base URL, each tagged with
 * its own path.
 */
package com.rennelio.customer.application.model;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统信息（版本检测）与店铺信息请求
 */
public class SettingInteraction {

    private final String systemInfoPath = "/app/system/info";
    private final String systemInfoPosPath = "/app/system/info/pos";
    private final String shopInfoPath = "/customer/shop/info";

    /**
     * Sends the fixed device key and value plus the app version; requestSystemInfoPos sends the
     * same two fields to the POS path instead.
     */
    public void requestSystemInfo(String version, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put(DlbConstants.DEVICE_KEY, DlbConstants.DEVICE_VALUE);
        map.put(DlbConstants.APP_VERSION_KEY, version);
        post(systemInfoPath, map, callback);
    }

    public void requestSystemInfoPos(String version, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put(DlbConstants.DEVICE_KEY, DlbConstants.DEVICE_VALUE);
        map.put(DlbConstants.APP_VERSION_KEY, version);
        post(systemInfoPosPath, map, callback);
    }

    /**
     * Only the shop number is sent; the shop data comes back through the callback.
     */
    public void requestShopInfo(String shopNum, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("shopNum", shopNum);
        post(shopInfoPath, map, callback);
    }

    private void post(String path, Map<String, String> params, ResponseCallback callback) {
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + path)
                .tag(path)
                .params(params)
                .build()
                .execute(callback);
    }
}
