/*
 * Sends a voucher cancellation through KouBeiApi and reports the result to a VoucherCancelView. On
 * success the response data is cast to KBVoucherCancel and shown. On a server-side failure the
 * response message is shown as a toast, and on a request error the exception message is shown the
 * same way.
 */
package com.rennelio.customer.koubei.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.koubei.api.KouBeiApi;
import com.rennelio.customer.koubei.bean.KBVoucherCancel;
import com.rennelio.customer.koubei.view.VoucherCancelView;

public class VoucherCancelPresenter {
    KouBeiApi api;
    VoucherCancelView view;

    public VoucherCancelPresenter(VoucherCancelView view) {
        this.view = view;
        api = new KouBeiApi();
    }

    public void cancelVoucher(String customerNum, String shopNum, String requestBizNo, String ticketCode,
                              String password, String loginId) {
        // All six arguments go straight to KouBeiApi.cancelVoucher in the same order, password and
        // loginId included.
        api.cancelVoucher(customerNum, shopNum, requestBizNo, ticketCode, password, loginId, new ResponseCallback<KBVoucherCancel>() {

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object s) {
                // isSuccess decides between the result screen and a toast, so only a successful
                // response reaches showCancelResult.
                ApiResponse result = (ApiResponse) s;
                if (result.isSuccess()) {
                    KBVoucherCancel data = (KBVoucherCancel) result.getData();
                    view.showCancelResult(data);
                } else {
                    view.showToastInfo(result.getMsg());
                }
            }
        });

    }
}
