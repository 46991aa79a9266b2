/*
 * Submits a refund request through H5InteractorImpl and reports the outcome to a RefundView.
 * Nothing is sent when the view is null.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.application.model.H5InteractorImpl;
import com.rennelio.customer.application.view.RefundView;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;

public class RefundPresenter {
    RefundView view;

    public RefundPresenter(RefundView view) {
        this.view = view;
    }

    //提交退款申请
    public void submitRefund(String orderId, String merchantNo, String refundAmount, String authCode) {
        if (view != null) {
            view.showProgress("");
            // A new interactor is created for each submission. Its arguments go in the order
            // amount, auth code, order ID, merchant number, which differs from this method's own
            // parameter order.
            new H5InteractorImpl().requestH5(refundAmount, authCode, orderId, merchantNo, new ResponseCallback<String>() {

                @Override
                public void onError(Request call, Exception e) {
                    // Shows the exception's own message rather than a fixed text.
                    view.showToastInfo(e.getMessage());
                    view.hideProgress();
                }

                @Override
                public void onResponse(Object response) {
                    ApiResponse apiResponse = (ApiResponse) response;
                    if (apiResponse.isSuccess()) {
                        // Progress is hidden in every branch, after refundSuccess is called or the
                        // server message is shown.
                        view.refundSuccess();
                        view.hideProgress();
                    } else {
                        view.showToastInfo(apiResponse.getMsg());
                        view.hideProgress();
                    }
                }

            });
        }
    }
}
