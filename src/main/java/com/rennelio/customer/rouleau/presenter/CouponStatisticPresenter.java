/*
 * Loads voucher statistics through VoucherApi and passes them to a single CouponStatisticView.
 * loadStatistic and loadStatisticDetail send the same getVoucherStatistic request with the
 * caller's voucherNum and action. They differ only in the view method that receives the
 * StatisticInfo. loadAllSendUseList turns the send/use list into two zero-filled 30-day maps for
 * the chart. Network errors and unsuccessful responses end in a toast, and no progress indicator
 * is shown.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.domain.AllCouponSendUseListVO;
import com.rennelio.customer.rouleau.domain.CouponSendUseInfoVO;
import com.rennelio.customer.rouleau.domain.CouponStatisticVO;
import com.rennelio.customer.rouleau.view.CouponStatisticView;
import com.rennelio.customer.utils.DateRangeUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CouponStatisticPresenter {
    CouponStatisticView statisticView;
    VoucherApi statisticService;

    public CouponStatisticPresenter(CouponStatisticView view) {
        statisticView = view;
        statisticService = new VoucherApi();
    }

    /**
     * The result goes to showTodayStatistic. getData() is read without a null check, so a success
     * response must carry data.
     */
    public void loadStatistic(String voucherNum, String action) {
        statisticService.getVoucherStatistic(voucherNum, action, new ResponseCallback<CouponStatisticVO>() {
            @Override
            public void onError(Request call, Exception e) {
                statisticView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<CouponStatisticVO> response = (ApiResponse<CouponStatisticVO>) object;
                if(response.isSuccess()) {
                    CouponStatisticVO.StatisticInfo info = response.getData().getStatisticInfo();
                    statisticView.showTodayStatistic(info);
                }else {
                    statisticView.showToastInfo(response.getMessage());
                }
            }
        });
    }

    /**
     * Identical request to loadStatistic; only the receiving view method, showTotalStatistic,
     * differs, so the caller supplies the action that fits this display.
     */
    public void loadStatisticDetail(String voucherNum, String action) {
        statisticService.getVoucherStatistic(voucherNum, action, new ResponseCallback<CouponStatisticVO>() {
            @Override
            public void onError(Request call, Exception e) {
                statisticView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<CouponStatisticVO> response = (ApiResponse<CouponStatisticVO>) object;
                if(response.isSuccess()) {
                    CouponStatisticVO.StatisticInfo info = response.getData().getStatisticInfo();
                    statisticView.showTotalStatistic(info);
                }else {
                    statisticView.showToastInfo(response.getMessage());
                }
            }
        });
    }

    /**
     * Performs the same zero-filled 30-day merge as the recall trend loader, but reads
     * getStatisticList and delivers the result through showChartData.
     */
    public void loadAllSendUseList(String voucherNum, String action) {
        statisticService.getVoucherStatisticList(voucherNum, action, new ResponseCallback<AllCouponSendUseListVO>() {
            @Override
            public void onError(Request call, Exception e) {
                statisticView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<AllCouponSendUseListVO> response = (ApiResponse<AllCouponSendUseListVO>) object;
                if(response.isSuccess()) {
                    List<CouponSendUseInfoVO> infoList = response.getData().getStatisticList();
                    // The reversed comparator makes keys iterate in descending string order, so
                    // "b" comes before "a".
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
                    // Seeds offsets 0 to 29 from the current date with "0" in both maps, so the
                    // chart receives those days even when the list is empty.
                    String day = DateRangeUtils.getCurrentDate();
                    for(int i = 0; i < 30; i++) {
                        String date = DateRangeUtils.getOffsetDate(i, day);
                        grantCountMap.put(date,"0");
                        useCountMap.put(date,"0");
                    }
                    // Reported days replace the seeded zeros. Grant and use counts for a date are
                    // written together, so the two maps keep the same key set.
                    for(CouponSendUseInfoVO info : infoList) {
                        grantCountMap.put(info.getDate(),info.getGrantCount());
                        useCountMap.put(info.getDate(),info.getUseCount());
                    }
                    statisticView.showChartData(grantCountMap,useCountMap);
                } else {
                    statisticView.showToastInfo(response.getMessage());
                }
            }
        });
    }

}
