/*
 * Loads shop and clerk lists through form POSTs to the API base URL. Each request is tagged with
 * its endpoint path.
 */
package com.rennelio.customer.home.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;

public class ShopListApi {

    private String shopListPath = "/virtualmahcine/shop/list";
    private String customerListPath = "/virtualmahcine/customer/list";
    private String clerkListPath = "/clerk/list/cashmode";

    /**
     * 加载门店信息
     *
     * @param shopNum
     * @param callback
     */
    public void loadShopList(String shopNum, ResponseCallback callback) {
        // The shop number is the only parameter.
        HashMap<String, String> map = new HashMap<>();
        map.put("shopNum", shopNum);
        //发送请求
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + shopListPath)
                .tag(shopListPath)
                .params(map)
                .build()
                .execute(callback);
    }


    /**
     * 店员列表加载
     *
     * @param customerNum
     * @param shopNum
     */
    public void loadClerkList(String customerNum, String shopNum, String currentTerminalNum, String orderType, ResponseCallback callback) {
        // The server keys differ from the argument names: currentTerminalNum is sent as loginId
        // and orderType as role.
        HashMap<String, String> map = new HashMap<>();
        map.put("customerNum", customerNum);
        map.put("shopNum", shopNum);
        map.put("loginId", currentTerminalNum);
        map.put("role", orderType);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + clerkListPath)
                .tag(clerkListPath)
                .params(map)
                .build()
                .execute(callback);
    }
}
