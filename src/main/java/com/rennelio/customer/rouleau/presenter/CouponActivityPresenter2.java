/*
 * Loads two kinds of coupon activity lists for a shop through VoucherApi, the reduce list and the
 * share list, each bound to its own view. An instance holds only the view its constructor
 * received. So reduceCoupon needs the CouponView constructor and requestCouponList needs the
 * CouponListView2 constructor. Progress is shown in onBefore and hidden in onAfter, which ties it
 * to the request's lifetime rather than to the success or error branches.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.domain.DlbReduceCoupon;
import com.rennelio.customer.rouleau.domain.DlbShareCoupon;
import com.rennelio.customer.rouleau.view.CouponListView2;
import com.rennelio.customer.rouleau.view.CouponView;

public class CouponActivityPresenter2 {

    /**
     * These fields are package-private, and only one of the two views is non-null in any instance.
     */
    VoucherApi api;
    CouponView reduceView;
    CouponListView2 shareView;

    public CouponActivityPresenter2(CouponView view) {
        this.reduceView = view;
        api = new VoucherApi();
    }

    public CouponActivityPresenter2(CouponListView2 view) {
        this.shareView = view;
        api = new VoucherApi();
    }

    public void reduceCoupon(String shopId, final String type) {
        api.getReduceActivityList(shopId, type, new ResponseCallback<DlbReduceCoupon>() {
            @Override
            public void onBefore(Request request) {
                reduceView.showProgress("");
            }

            @Override
            public void onAfter() {
                reduceView.hideProgress();
            }
            @Override
            public void onError(Request call, Exception e) {
                // A transport failure gets a fixed toast. A server-side failure shows the server's
                // message in onResponse instead.
                reduceView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<DlbReduceCoupon> jsonResponse = (ApiResponse<DlbReduceCoupon>) response;
                if (jsonResponse.isSuccess()) {
                    DlbReduceCoupon reduceCoupon = jsonResponse.getData();
                    // The flag passed to the view is true for any type other than 1: "1" gives
                    // false and "2" gives true. type must parse as an int, or Integer.parseInt
                    // throws NumberFormatException inside this callback.
                    reduceView.showCouponList(reduceCoupon.getActivityList(), Integer.parseInt(type) != 1);
                } else {
                    reduceView.showToastInfo(jsonResponse.getMessage());
                }
            }

        });
    }

    public void requestCouponList(String shopId, final String type) {
        api.getShareActivityList(shopId, type, new ResponseCallback<DlbShareCoupon>() {
            @Override
            public void onBefore(Request request) {
                shareView.showProgress("");
            }

            @Override
            public void onAfter() {
                shareView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                // Only the share view is used here, mirroring reduceCoupon's handling on the
                // reduce view.
                shareView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<DlbShareCoupon> jsonResponse = (ApiResponse<DlbShareCoupon>) response;
                if (jsonResponse.isSuccess()) {
                    DlbShareCoupon shareCoupon = jsonResponse.getData();
                    // The type-to-flag rule is the same as in reduceCoupon.
                    shareView.showCouponList(shareCoupon.getActivityList(), Integer.parseInt(type) != 1);
                } else {
                    shareView.showToastInfo(jsonResponse.getMessage());
                }
            }

        });
    }
}
