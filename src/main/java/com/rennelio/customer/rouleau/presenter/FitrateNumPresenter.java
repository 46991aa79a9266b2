/*
 * Loads a FitrateNumVO for a shop through ShopListApi.loadShopList and passes it to a FitrateView.
 * A transport error shows a fixed toast, and a server-side failure shows the server's message.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.ShopListApi;
import com.rennelio.customer.home.bean.FitrateNumVO;
import com.rennelio.customer.home.toast.FitrateView;

public class FitrateNumPresenter {

    private FitrateView  fitrateView;
    private final ShopListApi fitrateApi;

    public FitrateNumPresenter(FitrateView view) {
        this.fitrateView = view;
        fitrateApi = new ShopListApi();
    }

    /**
     * No progress indicator is shown or hidden around this request.
     */
    public void loadFitrateNum(String shopId) {
        fitrateApi.loadShopList(shopId, new ResponseCallback<FitrateNumVO>() {

            @Override
            public void onError(Request call, Exception e) {
                fitrateView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<FitrateNumVO> jsonResponse = (ApiResponse<FitrateNumVO>) response;
                if (jsonResponse.isSuccess()) {
                    FitrateNumVO fitrateNumVO = jsonResponse.getData();
                    // A successful response with null data is dropped silently: nothing is
                    // displayed and no toast is shown.
                    if(null != fitrateNumVO){
                        fitrateView.showFitrate(fitrateNumVO);
                    }
                } else {
                    fitrateView.showToastInfo(jsonResponse.getMessage());
                }
            }

        });
    }

}
