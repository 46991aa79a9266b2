/*
 * Drives the menu management screens through MenuApi: each public method makes one request and
 * reports the outcome to a single view. Every constructor stores only one view and leaves the
 * other four null, so an instance can only use the method tied to that view: sortCart uses
 * CompleteView, saveStore StoreView, loadCategories CategoryView, loadCustomers CustomerView and
 * loadFoods FoodView. In each callback a failed call and an unsuccessful ApiResponse both end in a
 * fixed toast text, so the server's own message never reaches the user.
 */
package com.rennelio.customer.ivcvc.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.bean.CateListItemVO;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.ivcvc.bean.XcCustomVO;
import com.rennelio.customer.ivcvc.entity.RequestCartSortVO;
import com.rennelio.customer.ivcvc.request.MenuApi;
import com.rennelio.customer.ivcvc.view.CategoryView;
import com.rennelio.customer.ivcvc.view.CompleteView;
import com.rennelio.customer.ivcvc.view.CustomerView;
import com.rennelio.customer.ivcvc.view.FoodView;
import com.rennelio.customer.ivcvc.view.StoreView;

import java.util.List;

public class ShopPresenter {
    private FoodView foodView;
    private CustomerView customerView;
    private CategoryView categoryView;
    private StoreView storeView;
    private CompleteView completeView;

    /**
     * Every constructor creates its own MenuApi, so two presenters never share one model instance.
     */
    private MenuApi model;

    public ShopPresenter(FoodView foodView) {
        this.foodView = foodView;
        model = new MenuApi();
    }

    public ShopPresenter(CompleteView completeView) {
        this.completeView = completeView;
        model = new MenuApi();
    }

    public ShopPresenter(CategoryView categoryView) {
        this.categoryView = categoryView;
        model = new MenuApi();
    }

    public ShopPresenter(StoreView storeView) {
        this.storeView = storeView;
        model = new MenuApi();
    }


    public ShopPresenter(CustomerView customerView) {
        this.customerView = customerView;
        model = new MenuApi();
    }

    /**
     * Sends the given category order; only onCompleted tells the view the order was accepted,
     * while any failure just shows a toast and leaves the screen as it was.
     */
    public void sortCart(List<RequestCartSortVO.Data> datas){
       model.cateSort(datas, new ResponseCallback<String>() {
           @Override
           public void onError(Request call, Exception e) {
                completeView.showToastInfo("网络链接失败");
           }

           @Override
           public void onResponse(Object response) {
               // The callback receives Object. The cast throws ClassCastException if it is not a
               // ApiResponse.
               if(((ApiResponse<String>)response).isSuccess()){
                   completeView.onCompleted();
               }else {
                   completeView.showToastInfo("网络连接失败");
               }
           }
       });
    }

    /**
     * Passes all five strings to addCate in the same order without checking them; onStoreSaved is
     * called only when the response reports success.
     */
    public void saveStore(String storesID, String goodsName, String foods, String GSMBtime, String time) {
        model.addCate(storesID, goodsName,foods,  GSMBtime,time, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                storeView.showToastInfo("网络链接失败");
            }

            @Override
            public void onResponse(Object response) {
                if(((ApiResponse<String>)response).isSuccess()){
                    storeView.onStoreSaved();
                }else {
                    storeView.showToastInfo("网络连接失败");
                }
            }
        });
    }

    /**
     * Hands the returned list straight to showCategories; no null or empty check is made here, so
     * the view must cope with either.
     */
    public void loadCategories() {

        model.cateList(new ResponseCallback<List<CateListItemVO>>(){

            @Override
            public void onError(Request call, Exception e) {
                categoryView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {

                ApiResponse<List<CateListItemVO>> result = (ApiResponse<List<CateListItemVO>>)response;

                if(result.isSuccess()){
                    List<CateListItemVO> list = result.getData();
                    categoryView.showCategories(list);
                }else{
                    categoryView.showToastInfo("网络连接失败");
                }

            }
        });

    }

    /**
     * Same flow as loadCategories, but for the XcCustomVO list shown through CustomerView.
     */
    public void loadCustomers() {

        model.dishesList(new ResponseCallback<List<XcCustomVO>>(){

            @Override
            public void onError(Request call, Exception e) {
                customerView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {

                ApiResponse<List<XcCustomVO>> result = (ApiResponse<List<XcCustomVO>>)response;

                if(result.isSuccess()){
                    List<XcCustomVO> list = result.getData();
                    customerView.showCustomers(list);
                }else{
                    customerView.showToastInfo("网络连接失败");
                }

            }
        });

    }

    /**
     * Same flow again for the FoodInfo menu list; none of these load methods shows or hides a
     * progress indicator, unlike FlavorPresenter.loadFlavors.
     */
    public void loadFoods(){

        model.menuList(new ResponseCallback<List<FoodInfo>>(){

            @Override
            public void onError(Request call, Exception e) {
                foodView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {

                ApiResponse<List<FoodInfo>> result = (ApiResponse<List<FoodInfo>>)response;

                if(result.isSuccess()){
                    List<FoodInfo> list = result.getData();
                    foodView.showFoods(list);
                }else{
                    foodView.showToastInfo("网络连接失败");
                }

            }
        });

    }
}
