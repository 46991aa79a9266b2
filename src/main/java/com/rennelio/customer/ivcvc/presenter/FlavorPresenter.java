/*
 * Connects flavor screens to TagsApi: loadFlavors fetches the flavor list, caches it through
 * LoginStorage and hands it to a FlavorView, while addFlavor sends a tag and reports to a
 * ValueView. Each constructor sets only one of the two view fields and leaves the other null, so
 * loadFlavors needs an instance built with a FlavorView and addFlavor one built with a ValueView.
 * Results arrive through ResponseCallback as an Object that is cast to ApiResponse before its
 * success flag is read.
 */
package com.rennelio.customer.ivcvc.presenter;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer.ivcvc.request.TagsApi;
import com.rennelio.customer.ivcvc.view.FlavorView;
import com.rennelio.customer.ivcvc.view.ValueView;

import com.rennelio.customer.utils.LoginStorage;

import java.util.List;

public class FlavorPresenter {
    FlavorView flavorView;
    ValueView valueView;

    TagsApi model;

    public FlavorPresenter(FlavorView flavorView){
        this.flavorView = flavorView;
        model = new TagsApi();

    }
    public FlavorPresenter(ValueView valueView){
        this.valueView = valueView;
        model = new TagsApi();

    }
    /**
     * Shows progress before the call and hides it in both callbacks, so the indicator clears on
     * failure as well as on success.
     */
    public void loadFlavors(){

        flavorView.showProgress("");

        model.tagsList(new ResponseCallback<List<FoodFlavor>>() {
            @Override
            public void onError(Request call, Exception e) {
                flavorView.hideProgress();
                flavorView.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                flavorView.hideProgress();
                ApiResponse<List<FoodFlavor>> result = (ApiResponse<List<FoodFlavor>>)response;
                if (result.isSuccess()) {
                    List<FoodFlavor> data = ((ApiResponse<List<FoodFlavor>>) response).getData();
                    // 点餐时FoodShopCar.getFlavorList按名称从这里取口味
                    LoginStorage.saveObject(DlbApplication.getApplication(), data, "Flavor_List");
                    flavorView.showFlavors(data);
                }else{
                    flavorView.showToastInfo(result.getMessage());
                }


            }
        });

    }

    /**
     * No progress indicator is shown here; a failed call toasts the exception message, and a
     * rejected request toasts the server's message.
     */
    public void addFlavor(String tagName,String tagsID, final String value) {
        this.model.addTags(tagName, tagsID, value, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                valueView.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
               ApiResponse<String> result= (ApiResponse<String>)response;
                if (result.isSuccess()) {
                    // The success path echoes back the value the caller passed in; nothing from
                    // the response body is read.
                    valueView.showValue(value);
                }else{
                    valueView.showToastInfo(result.getMessage());
                }
            }
        });
    }
}
