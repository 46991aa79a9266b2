/*
 * Loads one page of shops for an organisation code and either replaces or extends the view's list.
 * Progress is shown in onBefore and hidden in onAfter. A transport error shows a fixed
 * network-failure toast and a rejected reply shows the server's message.
 */
package com.rennelio.customer.home.presenter;

import android.content.Context;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.ShopPageApi;
import com.rennelio.customer.home.bean.ShopListItemVO;
import com.rennelio.customer.home.bean.ShopListVO;
import com.rennelio.customer.home.toast.ShopListView;

import java.util.List;

public class ShopListPresenter  {

    private final ShopPageApi api;
    ShopListView view;

    public ShopListPresenter(ShopListView iView) {
        this.view = iView;
        this.api = new ShopPageApi();
    }

    public void loadShopList(String orgCode, final int page, int pageSize, Context mContext) {
        api.queryShopPage(orgCode, page, pageSize, new ResponseCallback<ShopListVO>() {

            @Override
            public void onBefore(Request call) {
                view.showProgress("");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    ShopListVO data = (ShopListVO) apiResponse.getData();
                    List<ShopListItemVO> shopVOs = data.getShoplist();
                    // Page 1 replaces the list, and any other number, such as 2, appends to it.
                    // pageSize is passed straight to the API.
                    if(page == 1) {
                        view.showShopList(shopVOs);
                    }else{
                        view.appendShopList(shopVOs);
                    }
                } else {
                    view.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }
}
