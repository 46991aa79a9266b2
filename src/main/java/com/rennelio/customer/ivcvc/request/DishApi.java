/*
 * Sends dish requests: one fetches a single good's details by numeric ID, and one adds dishes from
 * a RequestAddDishesVO.Data plus a flag. Both wrap their arguments in request VOs, serialize them
 * with AppSessionUtils.toJsonString, post them tagged with their own URL and report to the
 * callback.
 */
package com.rennelio.customer.ivcvc.request;

import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.ivcvc.entity.RequestAddDishesVO;
import com.rennelio.customer.ivcvc.entity.RequestGoodDetailVO;
import com.rennelio.customer.utils.AppSessionUtils;

public class DishApi {

    private final String goodDetailPath="?app=rennelio&act=gooddetail";
    private final String addDishesPath="?app=rennelio&act=adddishes";

    /**
     * Wraps the int goods ID in a RequestGoodDetailVO before serializing, so callers pass only the
     * ID.
     */
    public void getGoodDetail(int goodId, ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=gooddetail")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=gooddetail")
                .upJson(AppSessionUtils.toJsonString(new RequestGoodDetailVO(goodId)))
                .build()
                .execute(callback);
    }

    /**
     * The flag is forwarded into RequestAddDishesVO together with the dish data; this method does
     * not interpret it.
     */
    public void addDishes(RequestAddDishesVO.Data data,int flag, ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=adddishes")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=adddishes")
                .upJson(AppSessionUtils.toJsonString(new RequestAddDishesVO(data,flag)))
                .build()
                .execute(callback);
    }
}
