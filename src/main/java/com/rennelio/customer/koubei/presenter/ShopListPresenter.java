/*
 * Bridges the shop-list screen and the network: it asks KouBeiApi for one page of shops and hands
 * the outcome to a ShopListView. A successful response delivers its data cast to KBShopList. A
 * failed response shows the server's message as a toast, and a transport error shows the
 * exception's message.
 */
package com.rennelio.customer.koubei.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.koubei.api.KouBeiApi;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.koubei.view.ShopListView;

public class ShopListPresenter {
    ShopListView view;
    KouBeiApi api;

    public ShopListPresenter(ShopListView view) {
        this.view = view;
        this.api = new KouBeiApi();
    }

    public void listShops(String customerNum, String shopNum, String pageNum) {

        // The call returns at once. The view is updated only later, from inside the callback.
        api.listShops(customerNum, shopNum, pageNum, new ResponseCallback<KBShopList>() {

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object s) {
                // The callback receives an Object, which the code treats as ApiResponse; a
                // different type would throw ClassCastException here.
                ApiResponse result = (ApiResponse) s;
                if (result.isSuccess()) {
                    KBShopList data = (KBShopList) result.getData();
                    view.showShopList(data);
                } else {
                    view.showToastInfo(result.getMsg());
                }

            }
        });

    }
}
