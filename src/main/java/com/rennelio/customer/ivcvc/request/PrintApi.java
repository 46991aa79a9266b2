/*
 * Registers a printer by packing seven caller strings into a RequestPrintSetVO and posting its
 * JSON, tagged with its URL, to the callback.
 */
package com.rennelio.customer.ivcvc.request;

import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.ivcvc.entity.RequestPrintSetVO;
import com.rennelio.customer.utils.AppSessionUtils;

public class PrintApi {
    /**
     * All seven values, including printCount, are passed as Strings in the order sn, key, type,
     * name, DeviceType, status, printCount, and none of them is checked here.
     */
    public void addPrint(String sn,String key,String type,String name,String DeviceType,String status,String printCount,ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=addprint")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=addprint")
                .upJson(AppSessionUtils.toJsonString(new RequestPrintSetVO(sn, key,type,name,DeviceType,status,printCount)))
                .build()
                .execute(callback);
    }
}
