/*
 * Loads the detail of a reduce-type or share-type coupon activity from VoucherApi and hands the
 * nested ActivityDetail to the matching view. Each constructor sets one view, so an instance
 * supports only the load method for that view. Showing and hiding progress are left to the
 * callback's onBefore and onAfter hooks, not done around the call.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.domain.CouponReduceVO;
import com.rennelio.customer.rouleau.domain.CouponShareVO;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.view.CouponPublishView;
import com.rennelio.customer.rouleau.view.CouponPublishView2;

public class CouponActivityPresenter {
    VoucherApi couponApi;
    CouponPublishView reduceView;
    CouponPublishView2 shareView;


    public CouponActivityPresenter(CouponPublishView view) {
        this.reduceView = view;
        couponApi = new VoucherApi();
    }

    public CouponActivityPresenter(CouponPublishView2 view) {
        this.shareView = view;
        couponApi = new VoucherApi();
    }


    /**
     * Needs an instance built with a CouponPublishView. On success the payload is cast to
     * CouponReduceVO and only its ActivityDetail is passed to showDetail. The payload is read
     * directly, with no null check.
     */
    public void loadReduceDetail(String modifyNo) {
        couponApi.getReduceActivityDetail(modifyNo, new ResponseCallback<CouponReduceVO>() {
            @Override
            public void onBefore(Request call) {
                reduceView.showProgress("");
            }

            @Override
            public void onAfter() {
                reduceView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                // Transport errors toast the fixed network-failure text. Server-side failures are
                // handled in onResponse and toast response.getMessage() instead.
                reduceView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    CouponReduceVO.ActivityDetail activityDetail = ((CouponReduceVO) response.getData()).getActivityDetail();
                    reduceView.showDetail(activityDetail);

                } else {
                    reduceView.showToastInfo(response.getMessage());
                }
            }
        });
    }

    /**
     * Works like loadReduceDetail but for the share activity. It needs an instance built with a
     * CouponPublishView2 and passes the CouponShareVO's ActivityDetail to showActivityDetail.
     */
    public void loadShareDetail(String modifyNo) {
        couponApi.getShareActivityDetail(modifyNo, new ResponseCallback<CouponShareVO>() {
            @Override
            public void onBefore(Request call) {
                shareView.showProgress("");
            }

            @Override
            public void onAfter() {
                shareView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                shareView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    CouponShareVO.ActivityDetail activityDetail = ((CouponShareVO) response.getData()).getActivityDetail();
                    shareView.showActivityDetail(activityDetail);

                } else {
                    shareView.showToastInfo(response.getMessage());
                }
            }
        });
    }


}
