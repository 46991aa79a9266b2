/*
 * Drives the voucher list screen with two independent requests: one for a page of vouchers and one
 * for a single voucher's detail. Each carries a caller-supplied value through the callback
 * unchanged, so the view can tell which request a result belongs to. Failures of either kind end
 * in a toast with the server or exception message.
 */
package com.rennelio.customer.koubei.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.koubei.api.KouBeiApi;
import com.rennelio.customer.koubei.bean.KBVoucherDetail;
import com.rennelio.customer.koubei.bean.KBVoucherList;
import com.rennelio.customer.koubei.view.VoucherListView;

public class VoucherListPresenter {
    VoucherListView view;
    KouBeiApi api;

    public VoucherListPresenter(VoucherListView view) {
        this.view = view;
        this.api = new KouBeiApi();
    }

    /**
     * refresh is final so the anonymous callback can capture it. It is not sent to the server,
     * only passed back to showVoucherList so the view can tell a reload from an appended page.
     */
    public void listVouchers(final boolean refresh, String customerNum, String shopNum, String kouBeiShopId, String pageNum, String pageSize, String startTime, String endTime) {
        api.listVouchers(customerNum, shopNum, kouBeiShopId, pageNum, pageSize, startTime, endTime, new ResponseCallback<KBVoucherList>() {

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object s) {
                ApiResponse result = (ApiResponse) s;
                if (result.isSuccess()) {
                    KBVoucherList data = (KBVoucherList) result.getData();
                    // The data is handed over as received, with no merging of pages here.
                    view.showVoucherList(refresh, data);
                } else {
                    view.showToastInfo(result.getMsg());
                }

            }
        });
    }

    /**
     * voucherKey is never sent; it is echoed back to showVoucherDetail so the view can match the
     * reply to the row that asked for it, even when several detail requests are in flight.
     */
    public void getVoucherDetail(final String voucherKey, String customerNum, String shopNum, String kouBeiShopId, String num) {
        api.getVoucherDetail(customerNum, shopNum, kouBeiShopId, num, new ResponseCallback<KBVoucherDetail>() {

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object s) {
                ApiResponse result = (ApiResponse) s;
                if (result.isSuccess()) {
                    KBVoucherDetail data = (KBVoucherDetail) result.getData();
                    view.showVoucherDetail(voucherKey, data);
                } else {
                    view.showToastInfo(result.getMsg());
                }

            }
        });
    }
}
