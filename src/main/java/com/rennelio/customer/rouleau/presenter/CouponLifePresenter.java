/*
 * Reads and changes coupon activity state through VoucherApi, for either a CouponLifeView or a
 * CouponLifeShareView. requestCouponLife fetches one activity's info and routes it by a name of
 * "REDUCE" or "SHARE". changeCouponState and updateCouponStatus send a PAUSE, VALID or CLOSE
 * action and report the result to their own view. Only the view given to the constructor is set,
 * so the name argument and the choice of state method must match that view.
 */
package com.rennelio.customer.rouleau.presenter;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.domain.AuthorBean;
import com.rennelio.customer.rouleau.domain.CouponLifeRecallVO;
import com.rennelio.customer.rouleau.domain.CouponLifeVO;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.view.CouponLifeShareView;
import com.rennelio.customer.rouleau.view.CouponLifeView;

import okhttp3.Request;

public class CouponLifePresenter {
    CouponLifeView couponLifeView;
    VoucherApi couponApi;
    CouponLifeShareView couponLifeShareView;

    public CouponLifePresenter(CouponLifeView couponLifeView) {
        this.couponLifeView = couponLifeView;
        couponApi = new VoucherApi();
    }

    public CouponLifePresenter(CouponLifeShareView couponLifeShareView) {
        this.couponLifeShareView = couponLifeShareView;
        couponApi = new VoucherApi();
    }

    /**
     * The name picks the target: "REDUCE" goes to couponLifeView and "SHARE" goes to
     * couponLifeShareView. Any other name, including null, matches no branch, so errors and
     * replies are dropped silently. No progress is shown for this request.
     */
    public void requestCouponLife(String tradeNo, final String name) {
        couponApi.getReduceActivityNum(tradeNo, new ResponseCallback<CouponLifeRecallVO>() {
            @Override
            public void onError(Request call, Exception e) {
                if ("REDUCE".equals(name)) {
                    couponLifeView.showToastInfo("网络连接失败");
                }
                if ("SHARE".equals(name)) {
                    couponLifeShareView.showToastInfo("网络连接失败");
                }
            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    // The activity info is unwrapped from the CouponLifeRecallVO before the name
                    // is checked, so the payload is read even when the name matches neither view.
                    CouponLifeVO couponLifeVO = ((CouponLifeRecallVO) response.getData()).getActivityInfo();
                    if ("REDUCE".equals(name)) {
                        couponLifeView.showCouponInfo(couponLifeVO);
                    }
                    if ("SHARE".equals(name)) {
                        couponLifeShareView.showCouponLife(couponLifeVO);
                    }
                } else {
                    if ("REDUCE".equals(name)) {
                        couponLifeView.showToastInfo(response.getMessage());
                    }
                    if ("SHARE".equals(name)) {
                        couponLifeShareView.showToastInfo(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Needs an instance built with a CouponLifeView. Each action maps to one callback, and each
     * callback receives the same modifyNo: PAUSE goes to onCouponPaused, VALID to onCouponResumed
     * and CLOSE to onCouponExpired.
     */
    public void changeCouponState(final String modifyNo, final String action) {
        couponApi.manageActivity(modifyNo, action, new ResponseCallback<AuthorBean>() {
            @Override
            public void onBefore(Request call) {
                couponLifeView.showProgress("");
            }

            @Override
            public void onAfter() {
                couponLifeView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                couponLifeView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                // A matched action returns early. A success with any other action falls through to
                // the toast below, as every failed reply does.
                if (response.isSuccess()) {
                    if ("PAUSE".equals(action)) {
                        couponLifeView.onCouponPaused(modifyNo);
                        return;
                    }
                    if ("VALID".equals(action)) {
                        couponLifeView.onCouponResumed(modifyNo);
                        return;
                    }
                    if ("CLOSE".equals(action)) {
                        couponLifeView.onCouponExpired(modifyNo);
                        return;
                    }
                }
                // For example, a successful reply to an action of "DELETE" reaches this line and
                // toasts whatever message the server sent, as if it had failed.
                couponLifeView.showToastInfo(response.getMessage());
            }
        });
    }

    /**
     * Same as changeCouponState, but for an instance built with a CouponLifeShareView.
     */
    public void updateCouponStatus(final String modifyNo, final String action) {
        couponApi.manageActivity(modifyNo, action, new ResponseCallback<AuthorBean>() {
            @Override
            public void onBefore(Request call) {
                couponLifeShareView.showProgress("");
            }

            @Override
            public void onAfter() {
                couponLifeShareView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                couponLifeShareView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                // Uses the same action mapping under the share view's names: PAUSE goes to
                // onPauseSuccess, VALID to onStartSuccess and CLOSE to onStopSuccess. A success
                // with an unmatched action ends in the message toast.
                if (response.isSuccess()) {
                    if ("PAUSE".equals(action)) {
                        couponLifeShareView.onPauseSuccess(modifyNo);
                        return;
                    }
                    if ("VALID".equals(action)) {
                        couponLifeShareView.onStartSuccess(modifyNo);
                        return;
                    }
                    if ("CLOSE".equals(action)) {
                        couponLifeShareView.onStopSuccess(modifyNo);
                        return;
                    }
                }
                couponLifeShareView.showToastInfo(response.getMessage());
            }
        });
    }
}
