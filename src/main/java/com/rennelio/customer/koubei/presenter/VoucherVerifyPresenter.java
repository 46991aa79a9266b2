/*
 * Submits a voucher for verification through KouBeiApi and shows the KBVoucherVerify result on a
 * VoucherVerifyView. As with the query presenter, both a request error and an unsuccessful
 * response call clearVerify with no message. The view sees only success data or a cleared state.
 */
package com.rennelio.customer.koubei.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.koubei.api.KouBeiApi;
import com.rennelio.customer.koubei.bean.KBVoucherVerify;
import com.rennelio.customer.koubei.view.VoucherVerifyView;

public class VoucherVerifyPresenter {
    VoucherVerifyView view;
    KouBeiApi api;

    public VoucherVerifyPresenter(VoucherVerifyView view) {
        this.view = view;
        api = new KouBeiApi();
    }

    public void verify(String customerNum, String shopNum, String kouBeiShopId, String ticketCode) {
        api.verifyVoucher(customerNum, shopNum, kouBeiShopId, ticketCode, new ResponseCallback<KBVoucherVerify>() {

            @Override
            public void onError(Request call, Exception e) {
                // The exception and its message are not passed on; the view only clears its state.
                view.clearVerify();
            }

            @Override
            public void onResponse(Object s) {
                ApiResponse result = (ApiResponse) s;
                if (result.isSuccess()) {
                    KBVoucherVerify data = (KBVoucherVerify) result.getData();
                    view.showVerifyResult(data);
                } else {
                    // An unsuccessful response is treated like a request error, and the server
                    // message in result.getMsg() is not shown.
                    view.clearVerify();
                }
            }
        });
    }
}
