/*
 * Looks up a voucher by ticket code through KouBeiApi and shows the KBVoucherQuery result on a
 * VoucherQueryView. Unlike the other presenters, it shows no message on failure: both a request
 * error and an unsuccessful response just clear the query display.
 */
package com.rennelio.customer.koubei.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.koubei.api.KouBeiApi;
import com.rennelio.customer.koubei.bean.KBVoucherQuery;
import com.rennelio.customer.koubei.view.VoucherQueryView;

public class VoucherQueryPresenter {
    VoucherQueryView view;
    KouBeiApi api;

    public VoucherQueryPresenter(VoucherQueryView view) {
        this.view = view;
        api = new KouBeiApi();
    }

    public void queryVoucher(String ticketCode, String kouBeiShopId, String customerNum) {
        api.queryVoucher(ticketCode, kouBeiShopId, customerNum, new ResponseCallback<KBVoucherQuery>() {

            @Override
            public void onError(Request call, Exception e) {
                // The exception is dropped, so the view cannot tell a network error from a
                // rejected ticket.
                view.clearQuery();
            }

            @Override
            public void onResponse(Object s) {
                ApiResponse result = (ApiResponse) s;
                if (result.isSuccess()) {
                    KBVoucherQuery data = (KBVoucherQuery) result.getData();
                    view.showQueryResult(data);
                } else {
                    // A server rejection takes the same path as a request error and clears the
                    // display without showing result.getMsg().
                    view.clearQuery();
                }
            }
        });
    }
}
