/*
 * Fetches a count object for one user code and passes it to the view. A transport error shows a
 * fixed network-failure toast and a rejected reply shows the server's message. No progress
 * indicator is shown or hidden around the call.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.ShopListApi;
import com.rennelio.customer.home.bean.FitrateNumVO;
import com.rennelio.customer.home.toast.FitrateView;

public class FitratePresenter {
    FitrateView view;
    private final ShopListApi fitrateApi;


    public FitratePresenter(FitrateView iView) {
        this.view = iView;
        fitrateApi = new ShopListApi();
    }

    public void loadFitrate(String userYighCode) {
        fitrateApi.loadShopList(userYighCode, new ResponseCallback<FitrateNumVO>() {

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    // The data is passed on even when it is null, so the view must accept a null
                    // argument.
                    FitrateNumVO data = (FitrateNumVO) apiResponse.getData();
                    view.showFitrate(data);
                } else {
                    view.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }
}
