/*
 * Sends the menu and category requests, each as a POST whose JSON body comes from
 * AppSessionUtils.toJsonString and whose tag equals its URL. Three of the calls (menu list, dishes
 * list and category list) send only an empty BaseRequestVO. Adding a category packs five strings
 * into a RequestAddCateVO, and sorting wraps a list of RequestCartSortVO.Data in one
 * RequestCartSortVO. Every result goes to the caller's callback.
 */
package com.rennelio.customer.ivcvc.request;

import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.ivcvc.entity.BaseRequestVO;
import com.rennelio.customer.ivcvc.entity.RequestAddCateVO;
import com.rennelio.customer.ivcvc.entity.RequestCartSortVO;
import com.rennelio.customer.utils.AppSessionUtils;

import java.util.List;

public class MenuApi {

    private final String menuListPath="?app=rennelio&act=disheslist";
    private final String addCatePath="?app=rennelio&act=addcate";
    private final String cateListPath="?app=rennelio&act=catelist";
    private final String cateSortPath="?app=rennelio&act=catesort";
    private final String dishesListPath="?app=rennelio&act=menulist";

    /**
     * Sends an empty BaseRequestVO, so this method adds no parameters of its own to the request.
     */
    public void menuList(ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=menulist")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=menulist")
                .upJson(AppSessionUtils.toJsonString(new BaseRequestVO()))
                .build()
                .execute(callback);
    }

    /**
     * Uses the same body shape as menuList and differs only in the target endpoint.
     */
    public void dishesList(ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=disheslist")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=disheslist")
                .upJson(AppSessionUtils.toJsonString(new BaseRequestVO()))
                .build()
                .execute(callback);
    }

    /**
     * The five strings go into RequestAddCateVO in the order classify, userId, code, cateId,
     * cateName. Because all of them are Strings, passing the arguments in the wrong order still
     * compiles and changes the payload without any error.
     */
    public void addCate(String classify,String userId, String code,String cateId, String cateName,ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=addcate")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=addcate")
                .upJson(AppSessionUtils.toJsonString(new RequestAddCateVO(classify, userId, code,cateId, cateName)))
                .build()
                .execute(callback);
    }

    public void cateList(ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=catelist")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=catelist")
                .upJson(AppSessionUtils.toJsonString(new BaseRequestVO()))
                .build()
                .execute(callback);
    }

    /**
     * The whole list is wrapped in a single RequestCartSortVO, so one call carries every category
     * passed in.
     */
    public void cateSort(List<RequestCartSortVO.Data> cates,ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=catesort")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=catesort")
                .upJson(AppSessionUtils.toJsonString(new RequestCartSortVO(cates)))
                .build()
                .execute(callback);
    }


}
