/*
 * Sends two discount requests through the shared HttpClient: a query whose body comes from an
 * empty BaseRequestVO, and an add whose body comes from the caller's RequestDiscountRequestVO.
 * Each call builds a POST, tags it with its own URL string, sets the JSON body from
 * AppSessionUtils.toJsonString and runs it with the caller's callback.
 */
package com.rennelio.customer.ivcvc.request;

import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.ivcvc.entity.BaseRequestVO;
import com.rennelio.customer.ivcvc.entity.RequestDiscountRequestVO;
import com.rennelio.customer.utils.AppSessionUtils;

public class DiscountApi {
    public void queryDiscount(ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=discount")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=discount")
                .upJson(AppSessionUtils.toJsonString(new BaseRequestVO()))
                .build()
                .execute(callback);
    }

    /**
     * The caller's VO is serialized as given; this method fills in no fields.
     */
    public void addDiscount(RequestDiscountRequestVO requestDiscountStrVO,ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=adddiscount")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=adddiscount")
                .upJson(AppSessionUtils.toJsonString(requestDiscountStrVO))
                .build()
                .execute(callback);
    }
}
