/*
 * Fetches a customer's card orders through CardApi2 and routes the list to the DealQueryView,
 * showing progress while the request runs. The type argument goes into the request and also picks
 * how results are delivered. "1" hands the list to showDeals, and any other value hands it to
 * appendDeals.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.rouleau.domain.DealQueryInfo;

public class DealQueryPresenter {
    com.rennelio.customer.rouleau.view.DealQueryView dealView;
    com.rennelio.customer.rouleau.api.CardApi2 dealService;

    public DealQueryPresenter(com.rennelio.customer.rouleau.view.DealQueryView dealView) {
        this.dealView = dealView;
        dealService = new CardApi2();
    }

    /**
     * type is final because the callback reads it. Only type "1" checks the list for null; for any
     * other type the list goes to appendDeals as it is.
     */
    public void loadDeals(String id,final String type) {
        dealView.showProgress("");
        dealService.getCustomerCardOrders(id,type,new ResponseCallback<DealQueryInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                dealView.hideProgress();
                dealView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                dealView.hideProgress();
                ApiResponse<DealQueryInfo> mDealQueryInfo = (ApiResponse<DealQueryInfo>) object;
                if(mDealQueryInfo.isSuccess()){
                    DealQueryInfo dealQueryInfo = mDealQueryInfo.getData();
                    // The literal comes first in the equals check, so a null type takes the
                    // appendDeals branch instead of throwing.
                    if(!"1".equals(type)){
                        dealView.appendDeals(dealQueryInfo == null ? null : dealQueryInfo.list);
                    }else{
                        // A missing body and a missing list both count as no data: a toast is
                        // shown and showDeals is not called, so the view keeps its current list.
                        if(dealQueryInfo==null || dealQueryInfo.list==null){
                            dealView.showToastInfo("暂无数据");
                        }else{
                            dealView.showDeals(dealQueryInfo.list);
                        }
                    }
                }else {
                    // Unlike the other presenters, a failed response shows this fixed text rather
                    // than response.getMessage().
                    dealView.showToastInfo("~~~~~");

                }

            }
        });
    }
}
