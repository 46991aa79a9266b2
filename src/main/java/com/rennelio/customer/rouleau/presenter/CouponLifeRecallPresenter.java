/*
 * Drives one recall coupon activity for a CouponLifeRecallView through RecallApi. loadRecall
 * fetches the activity's info, and validateRecall, closeRecall and pauseRecall each send one state
 * change. The three state methods share one shape: progress through the callback's onBefore and
 * onAfter hooks, the fixed network text on error, and on success a view callback that receives the
 * modifyNo that was sent. loadRecall shows no progress and reports only data or a message.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.domain.CouponLifeInfo;
import com.rennelio.customer.rouleau.domain.CouponLifeRecallInfo;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.view.CouponLifeRecallView;

public class CouponLifeRecallPresenter {
    CouponLifeRecallView recallView;
    RecallApi couponLifeApi;

    public CouponLifeRecallPresenter(CouponLifeRecallView recallView) {
        this.recallView = recallView;
        couponLifeApi = new RecallApi();
    }

    /**
     * On success the CouponLifeInfo from getRecall goes to showCouponInfo, and the payload is read
     * with no null check. A failed reply toasts the server message.
     */
    public void loadRecall(String tradeNo) {
        couponLifeApi.getRecallActivity(tradeNo, new ResponseCallback<CouponLifeRecallInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                recallView.showToastInfo("网络连接失败");

            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    CouponLifeInfo temp = ((CouponLifeRecallInfo) response.getData()).getRecall();
                    recallView.showCouponInfo(temp);
                } else {
                    recallView.showToastInfo(response.getMessage());
                }

            }
        });
    }

    /**
     * Resumes the recall through resumeRecall and reports success as onStartSuccess. modifyNo is
     * final so the anonymous callback can hand the same id back to the view.
     */
    public void validateRecall(final String modifyNo) {
        couponLifeApi.resumeRecall(modifyNo, new ResponseCallback<String>() {
            @Override
            public void onBefore(Request call) {
                recallView.showProgress("");
            }

            @Override
            public void onAfter() {
                recallView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                recallView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    recallView.onStartSuccess(modifyNo);
                } else {
                    recallView.showToastInfo(response.getMessage());
                }
            }
        });
    }

    /**
     * Sends closeRecall and reports success as onStopSuccess with the same modifyNo. A failed
     * reply toasts the server message.
     */
    public void closeRecall(final String modifyNo) {
        couponLifeApi.closeRecall(modifyNo, new ResponseCallback<String>() {
            @Override
            public void onBefore(Request call) {
                recallView.showProgress("");
            }

            @Override
            public void onAfter() {
                recallView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                recallView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    recallView.onStopSuccess(modifyNo);
                } else {
                    recallView.showToastInfo(response.getMessage());
                }
            }
        });
    }

    /**
     * Sends pauseRecall and reports success as onPauseSuccess with the same modifyNo. A failed
     * reply toasts the server message.
     */
    public void pauseRecall(final String modifyNo) {
        couponLifeApi.pauseRecall(modifyNo, new ResponseCallback<String>() {
            @Override
            public void onBefore(Request call) {
                recallView.showProgress("");
            }

            @Override
            public void onAfter() {
                recallView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                recallView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    recallView.onPauseSuccess(modifyNo);
                } else {
                    recallView.showToastInfo(response.getMessage());
                }

            }
        });
    }
}
