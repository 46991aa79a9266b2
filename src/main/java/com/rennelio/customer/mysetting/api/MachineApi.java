/*
 * Sends machine-related requests to the server and hands each reply to the caller's callback.
 * Every method fills a string parameter map, appends an endpoint path to the application's API
 * base URL, tags the request with that same path, and executes it through HttpClient. Nothing is
 * returned or kept; results arrive only through the callback. Most methods also send the device as
 * "ANDROID" and the app version, but the cash-mode request sends only the user number.
 */
package com.rennelio.customer.mysetting.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class MachineApi {
    /**
     * Asks for the machines bound to the shop identified by shopNum.
     */
    public void loadBoundMachines(String shopNum, ResponseCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("device", "ANDROID");
        paramsMap.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        paramsMap.put("shopNum", shopNum);
        // The tag is the same string as the path appended to the base URL, so each endpoint's
        // requests share one tag.
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/machine/bindedList")
                .tag("/machine/bindedList")//设置tag
                .params(paramsMap)//设置请求参数
                .build()
                .execute(callback);
    }

    //获取机器的资金模式
    public void loadCashModeList(String userNum, ResponseCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userNum", userNum);
        // Unlike the other requests, this one carries only userNum, with no device or app version
        // fields.
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/machine/bindedList/cashmode")
                .tag("/machine/bindedList/cashmode")//设置tag
                .params(paramsMap)//设置请求参数
                .build()
                .execute(callback);
    }

    public void loadNotifyList(String machineNum, ResponseCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("device", "ANDROID");
        paramsMap.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        paramsMap.put("machineNum", machineNum);
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/machine/notifyList")
                .tag("/machine/notifyList")//设置tag
                .params(paramsMap)//设置请求参数
                .build()
                .execute(callback);
    }

    /**
     * Sends the same parameters as loadNotifyList but to the versioned notify-list path.
     */
    public void loadNotifyListV1(String machineNum, ResponseCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("device", "ANDROID");
        paramsMap.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        paramsMap.put("machineNum", machineNum);
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/v1/machine/notify/list")
                .tag("/v1/machine/notify/list")//设置tag
                .params(paramsMap)//设置请求参数
                .build()
                .execute(callback);
    }

    /**
     * Sends two machine numbers, the app-side machine and the one to unbind, with the device and
     * version fields.
     */
    public void unbindNotify(String appMachineNum, String unbindMachineNum, ResponseCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("device", "ANDROID");
        paramsMap.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        paramsMap.put("appMachineNum", appMachineNum);
        paramsMap.put("unbindMachineNum", unbindMachineNum);
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/machine/unBindNotify")
                .tag("/machine/unBindNotify")//设置tag
                .params(paramsMap)//设置请求参数
                .build()
                .execute(callback);
    }
}
