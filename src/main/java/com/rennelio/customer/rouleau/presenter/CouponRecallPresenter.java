/*
 * Loads recall-activity data through RecallApi and hands it to one of two views, chosen by which
 * constructor was used. The CouponDetailView constructor serves loadCouponDetail, and the
 * CouponStatisticView2 constructor serves the two statistic loaders and loadTrendData. The other
 * view field stays null, so each method must only be called on a presenter built for its view.
 * Every callback unwraps the ApiResponse and forwards the nested recall payload on success.
 * Otherwise it toasts the server message, and a network error toasts a fixed failure text.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.domain.CouponDetailInfo;
import com.rennelio.customer.rouleau.domain.CouponDetailInfoRecallVO;
import com.rennelio.customer.rouleau.domain.CouponSendUseInfoVO;
import com.rennelio.customer.rouleau.domain.CouponSendUseListVO;
import com.rennelio.customer.rouleau.domain.CouponStatisticInfo;
import com.rennelio.customer.rouleau.domain.CouponStatisticRecallInfo;
import com.rennelio.customer.rouleau.view.CouponDetailView;
import com.rennelio.customer.rouleau.view.CouponStatisticView2;
import com.rennelio.customer.utils.DateRangeUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CouponRecallPresenter {

    /**
     * Set only by the CouponStatisticView2 constructor; loadRecallStatistic, loadTodayStatistic
     * and loadTrendData all report here.
     */
    CouponStatisticView2 statisticView;
    /**
     * Set only by the CouponDetailView constructor; only loadCouponDetail reports here.
     */
    CouponDetailView detailView;
    RecallApi recallService;

    public CouponRecallPresenter(CouponStatisticView2 view) {
        statisticView = view;
        recallService = new RecallApi();
    }

    public CouponRecallPresenter(CouponDetailView view) {
        detailView = view;
        recallService = new RecallApi();
    }

    /**
     * Progress is tied to the callback's onBefore and onAfter hooks, instead of being toggled by
     * hand in onError and onResponse as the other loaders here do.
     */
    public void loadCouponDetail(String activityNum) {
        recallService.getRecallActivityDetail(activityNum, new ResponseCallback<CouponDetailInfoRecallVO>() {
            @Override
            public void onBefore(Request call) {
                detailView.showProgress("");
            }

            @Override
            public void onAfter() {
                detailView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                detailView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<CouponDetailInfoRecallVO> response = (ApiResponse<CouponDetailInfoRecallVO>) object;
                if(response.isSuccess()) {
                    // getRecallDetail is read from the wrapper without a null check, so a success
                    // response must carry a data body.
                    CouponDetailInfo detailInfo = response.getData().getRecallDetail();
                    detailView.showCouponDetail(detailInfo);
                }else {
                    detailView.showToastInfo(response.getMessage());
                }
            }
        });
    }

    /**
     * Needs the CouponStatisticView2 constructor. Unlike loadCouponDetail, no progress indicator
     * is shown.
     */
    public void loadRecallStatistic(String activityNum) {
        // The false flag is what separates this from loadTodayStatistic, which passes true
        // and delivers the result through showFlaggedRecallStatistic.
        recallService.getRecallStatistic(activityNum, false, new ResponseCallback<CouponStatisticRecallInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                statisticView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<CouponStatisticRecallInfo> response = (ApiResponse<CouponStatisticRecallInfo>) object;
                if(response.isSuccess()) {
                    CouponStatisticInfo statisticInfo = response.getData().getRecallStatistic();
                    statisticView.showRecallCounts(statisticInfo);
                }else {
                    statisticView.showToastInfo(response.getMessage());
                }
            }
        });

    }

    /**
     * Sends the same request as loadRecallStatistic but with the flag set to true, and the result
     * goes to showTodayCounts instead of showRecallCounts.
     */
    public void loadTodayStatistic(String activityNum) {
        recallService.getRecallStatistic(activityNum, true, new ResponseCallback<CouponStatisticRecallInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                statisticView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<CouponStatisticRecallInfo> response = (ApiResponse<CouponStatisticRecallInfo>) object;
                if(response.isSuccess()) {
                    CouponStatisticInfo statisticInfo = response.getData().getRecallStatistic();
                    statisticView.showTodayCounts(statisticInfo);
                }else {
                    statisticView.showToastInfo(response.getMessage());
                }
            }
        });
    }

    /**
     * Builds two date-keyed series of string counts, one for grants and one for uses, over a
     * 30-day window and passes them together to setData. action is forwarded to
     * getRecallUseDayCount unchanged.
     */
    public void loadTrendData(String action) {
        recallService.getRecallUseDayCount(action, new ResponseCallback<CouponSendUseListVO>() {
            @Override
            public void onError(Request call, Exception e) {
                statisticView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<CouponSendUseListVO> response = (ApiResponse<CouponSendUseListVO>) object;
                if(response.isSuccess()) {
                    List<CouponSendUseInfoVO> infoList = response.getData().getRecallStatisticList();
                    // Both maps order keys by reversed String.compareTo, so iteration runs from
                    // the greatest key to the smallest. compareReverse is a helper inside the
                    // anonymous comparator that swaps the arguments.
                    TreeMap<String, String> grantCountMap = new TreeMap<String, String>(new Comparator<String>() {
                        @Override
                        public int compare(String obj1, String obj2) {
                            return compareReverse(obj1, obj2);
                        }
                        public int compareReverse(String obj1, String obj2){
                            return obj2.compareTo(obj1);
                        }
                    });
                    TreeMap<String, String> useCountMap = new TreeMap<String, String>(new Comparator<String>() {
                        @Override
                        public int compare(String obj1, String obj2) {
                            return compareReverse(obj1, obj2);
                        }
                        public int compareReverse(String obj1, String obj2){
                            return obj2.compareTo(obj1);
                        }
                    });
                    // Pre-fills 30 keys, offsets 0 through 29 from the current date, with "0", so
                    // days the server did not report still appear with a zero count.
                    String day = DateRangeUtils.getCurrentDate();
                    for(int i = 0; i < 30; i++) {
                        String date = DateRangeUtils.getOffsetDate(i, day);
                        grantCountMap.put(date,"0");
                        useCountMap.put(date,"0");
                    }
                    // Server entries overwrite the zero for matching dates, while a date outside
                    // the pre-filled window, or in another string format, becomes an extra key.
                    // For example, 3 reported days inside the window leave 30 keys, 27 of them
                    // still "0".
                    for(CouponSendUseInfoVO info : infoList) {
                        grantCountMap.put(info.getDate(),info.getGrantCount());
                        useCountMap.put(info.getDate(),info.getUseCount());
                    }
                    statisticView.setData(grantCountMap,useCountMap);
                } else {
                    statisticView.showToastInfo(response.getMessage());
                }
            }
        });
    }
}
