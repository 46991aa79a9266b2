/*
 * Submits orders, sends scan requests and queries order status, each as a POST whose JSON body
 * comes from AppSessionUtils.toJsonString and whose tag equals its URL. submitOrder and scan
 * serialize the caller's VO unchanged, while queryOrder builds a RequestStatusVO from its two
 * strings.
 */
package com.rennelio.customer.ivcvc.request;

import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.ivcvc.entity.RequestOrderSubmitVO;
import com.rennelio.customer.ivcvc.entity.RequestScanVO;
import com.rennelio.customer.ivcvc.entity.RequestStatusVO;
import com.rennelio.customer.utils.AppSessionUtils;

public class OrderSubmitApi {
    /**
     * The caller builds the complete order VO; this method adds nothing to it.
     */
    public void submitOrder(RequestOrderSubmitVO requestOrderSubmitVO, ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=ordersubmit")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=ordersubmit")
                .upJson(AppSessionUtils.toJsonString(requestOrderSubmitVO))
                .build()
                .execute(callback);
    }

    /**
     * The scan VO is sent as given, and the result reaches the caller only through the callback.
     */
    public void scan(RequestScanVO requestScanVO,ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=scan")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=scan")
                .upJson(AppSessionUtils.toJsonString(requestScanVO))
                .build()
                .execute(callback);
    }

    /**
     * The device type fills RequestStatusVO's first argument and the ticket number its second.
     * OrderApi.cancel uses that first slot for the shop number instead.
     */
    public void queryOrder(String DeviceType,String TicketNum,ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=orderquery")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=orderquery")
                .upJson(AppSessionUtils.toJsonString(new RequestStatusVO(DeviceType,TicketNum)))
                .build()
                .execute(callback);
    }
}
