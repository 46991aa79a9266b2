/*
 * Loads one page of clerks for an account and passes the result to a ClerksView, turning failures
 * into toast messages. A network error shows a fixed connection-failure text, while a server-side
 * failure shows the message that came back in the response.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.ClerksVO;
import com.rennelio.customer.home.api.ShopListApi;
import com.rennelio.customer.home.toast.ClerksView;

public class ClerkPresenter {
    ClerksView clerkView;
    ShopListApi clerkApi;

    public ClerkPresenter(ClerksView clerkView) {
        this.clerkView = clerkView;
        clerkApi = new ShopListApi();
    }

    /**
     * Page and size are passed on unchanged as strings, and the password goes to ShopListApi
     * together with the user name on every call.
     */
    public void loadClerks(final String userName, String password, final String page, final String size) {
        clerkApi.loadClerkList(userName, password, page, size, new ResponseCallback<ClerksVO>() {
            @Override
            public void onError(Request call, Exception e) {
                clerkView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    ClerksVO clerkResult = (ClerksVO) apiResponse.getData();
                    clerkView.showClerks(clerkResult);
                }else{
                    clerkView.showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }
}
