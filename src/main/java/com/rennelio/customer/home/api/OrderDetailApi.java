/*
 * Looks up one order, either by its order number or by the payment channel's real bank trade
 * number. Each is a form POST to the API base URL and is tagged with its literal path.
 */
package com.rennelio.customer.home.api;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;

public class OrderDetailApi {

    /**
     * 查询订单详情
     *
     * @param orderNum 订单编号
     */
    public void getOrderDetail(String orderNum, ResponseCallback callback) {
        // Sends the device marker along with the order number.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("device", "ANDROID");
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + "/order/app/detail")
                .tag("/order/app/detail")
                .params(map)
                .build()
                .execute(callback);
    }

    /**
     * 根据微信支付宝订单号获取订单详情
     *
     * @param realBankTradeNum realBankTradeNum
     * @param callback callback
     */
    public void getOrderByBankNum(String realBankTradeNum, ResponseCallback callback) {
        // Sends only the bank trade number, with no device field.
        HashMap<String, String> map = new HashMap<>();
        map.put("realBankTradeNum", realBankTradeNum);
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + "/order/detail/byrealbanknum")
                .tag("/order/detail/byrealbanknum")
                .params(map)
                .build()
                .execute(callback);
    }
}
