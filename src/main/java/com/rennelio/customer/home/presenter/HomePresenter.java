/*
 * Loads home-screen data through HomeApi, CardApi2 and CertificationApi and pushes each result
 * into one of two views: DayStatsView receives counts, today's statistics, open status and
 * completion, and AppListView receives the paged app lists. Each load method sends an asynchronous
 * request whose callback casts the object to ApiResponse, shows the data on success and shows the
 * server message otherwise. The statistics requests share a today window that is fixed when the
 * presenter is built. The two app-list loaders can call themselves from their callbacks to fetch
 * further pages, up to page 10.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.base.bean.currentDayCountVo;
import com.rennelio.customer.certification.model.CertificationApi;
import com.rennelio.customer.certification.bean.CompletionVO;
import com.rennelio.customer.home.api.HomeApi;
import com.rennelio.customer.home.bean.AppListVO;
import com.rennelio.customer.home.bean.NativeListVO;
import com.rennelio.customer.home.bean.TodayDataVO;
import com.rennelio.customer.home.toast.AppListView;
import com.rennelio.customer.home.toast.DayStatsView;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.rouleau.domain.CheckOpen;
import com.rennelio.customer.utils.DateUtils2;

import java.util.Date;

public class HomePresenter {
    private final HomeApi homeApi;
    DayStatsView homeView;
    AppListView listView;
    CardApi2 rouleauApi;
    CertificationApi certificationApi;

    /**
     * Epoch milliseconds as decimal strings, bounding the local day the presenter was created in.
     * They are never recomputed, so a presenter kept past midnight still queries the earlier day.
     */
    private String todayStart;
    private String todayEnd;

    public HomePresenter(DayStatsView homeView, AppListView listView) {
        rouleauApi = new CardApi2();
        homeApi = new HomeApi();
        certificationApi=new CertificationApi();
        this.homeView = homeView;
        this.listView = listView;
        // The day is formatted and then parsed again with fixed clock times: for a day D, start is
        // D 00:00:00 and end is D 23:59:59, each converted to getTime() milliseconds.
        String today = DateUtils2.formatDay(new Date());
        Date endTime = DateUtils2.parseDate(today + " 23:59:59");
        todayEnd = String.valueOf(endTime.getTime());
        Date startTime = DateUtils2.parseDate(today + " 00:00:00");
        todayStart = String.valueOf(startTime.getTime());
    }

    /**
     * Leaves homeView, certificationApi and the today window null, so a presenter built this way
     * should only be used for the app-list loaders and the two report methods.
     */
    public HomePresenter(AppListView listView) {
        this.listView = listView;
        homeApi = new HomeApi();
    }

    /**
     * The request is sent and forgotten: both the response and any error are ignored, so the
     * caller gets no sign of success.
     */
    public void reportTerminal(String terminalSN, String customerNum){
        homeApi.relateShop(terminalSN, customerNum, new ResponseCallback<String>() {
            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onError(Request call, Exception e) {
            }
        });
    }

    /**
     * Same pattern as reportTerminal: the result and any error of the relation request are
     * dropped.
     */
    public void reportShop(String customerNum,String inviterPhone){
        homeApi.relateCustomer(customerNum, inviterPhone, new ResponseCallback<String>() {
            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onError(Request call, Exception e) {
            }
        });
    }

    /**
     * Progress is shown before the request and hidden in both callbacks. On any failure
     * showDayCount gets null, so the view can clear the earlier count. Only a server-side failure
     * also shows its message.
     */
    public void loadCurrentDayCount(String shopId){
        homeView.showProgress("");
        new CardApi2().getRecallMemberCount(shopId, new ResponseCallback<currentDayCountVo>() {
            @Override
            public void onResponse(Object o) {
                homeView.hideProgress();
                ApiResponse<currentDayCountVo> response = (ApiResponse<currentDayCountVo>)o;
                if (response.isSuccess()) {
                    currentDayCountVo item = response.getData();
                    homeView.showDayCount(item);
                } else {
                    homeView.showDayCount(null);
                    homeView.showToastInfo(response.getMessage());
                }

            }

            @Override
            public void onError(Request call, Exception e) {
                homeView.showDayCount(null);
                homeView.hideProgress();
            }
        });
    }
    /**
     * Same flow as loadCurrentDayCount, but the count is requested by date. Here progress is
     * hidden after the view update rather than before it.
     */
    public void loadDayCountByDate(String date){
        homeView.showProgress("");
        new CardApi2().getRecallMemberCountByCustomer(date, new ResponseCallback<currentDayCountVo>() {
            @Override
            public void onResponse(Object o) {

                ApiResponse<currentDayCountVo> response = (ApiResponse<currentDayCountVo>)o;
                if (response.isSuccess()) {
                    currentDayCountVo item = response.getData();
                    homeView.showDayCount(item);
                } else {
                    homeView.showToastInfo(response.getMessage());
                    homeView.showDayCount(null);
                }
                homeView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                homeView.hideProgress();
                homeView.showDayCount(null);
            }
        });
    }

    /**
     * Queries order statistics for the fixed today window. On a network error the view only loses
     * its progress indicator: there is no message and no data update.
     */
    public void loadTodayData() {
        homeView.showProgress("");
        homeApi.orderStatistics(todayStart, todayEnd,new ResponseCallback<TodayDataVO>() {
            @Override
            public void onResponse(Object o) {
                homeView.hideProgress();
                ApiResponse<TodayDataVO> response = (ApiResponse<TodayDataVO>)o;
                if (response.isSuccess()) {
                    TodayDataVO item = response.getData();
                    homeView.showTodayData(item);
                } else {
                    homeView.showToastInfo(response.getMessage());
                }

            }

            @Override
            public void onError(Request call, Exception e) {
                homeView.hideProgress();
            }
        });
    }

    /**
     * Same as loadTodayData, but limited to one shop number within the same today window.
     */
    public void loadTodayDataFor(String shopNum) {
        homeView.showProgress("");
        homeApi.shopStatistics(shopNum, todayStart, todayEnd, new ResponseCallback<TodayDataVO>() {
            @Override
            public void onResponse(Object o) {
                homeView.hideProgress();
                ApiResponse<TodayDataVO> response = (ApiResponse<TodayDataVO>)o;
                if (response.isSuccess()) {
                    TodayDataVO item = response.getData();
                    homeView.showTodayData(item);
                } else {
                    homeView.showToastInfo(response.getMessage());
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                homeView.hideProgress();
            }
        });
    }

    /**
     * Unlike the statistics loaders, a network error here also shows a connection-failure toast.
     */
    public void loadCheckOpen(String customerNum){
        homeView.showProgress("");
        homeApi.checkOpenStatus(customerNum, new ResponseCallback<CheckOpen>() {
            @Override
            public void onResponse(Object o) {
                homeView.hideProgress();
                ApiResponse<CheckOpen> response = (ApiResponse<CheckOpen>)o;
                if (response.isSuccess()) {
                    CheckOpen item = response.getData();
                    homeView.showCheckOpen(item);
                } else {
                    homeView.showToastInfo(response.getMessage());
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                homeView.hideProgress();
                homeView.showToastInfo("网络连接失败");
            }
        });
    }


    /**
     * Loads one page of open apps. When showFlag is true, the callback chains the next page until
     * a page comes back null or empty, the server reports failure, or pageNo passes 10, so at most
     * pages 1 to 10 are fetched. The second argument to showAppList is true only for page 1. With
     * showFlag false, only the requested page is loaded.
     */
    public void loadAppList(final String customerNum, final int pageNo, final boolean showFlag){
        // For this one exact customer number no request is sent at all.
        if ("10001184411017371682508".equals(customerNum)) {
            return;
        }
        // Upper bound for the chained recursion. For example, starting at page 1 with showFlag
        // true, the calls stop after page 10 has been requested.
        if (pageNo > 10) {
            return;
        }
        homeApi.listOpenApps(customerNum, pageNo + "", new ResponseCallback<AppListVO>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse<AppListVO> response = (ApiResponse<AppListVO>)o;
                if (response.isSuccess()) {
                    AppListVO item = response.getData();
                    if (item != null && item.getAppList().size() > 0) {
                        listView.showAppList(item, pageNo == 1);
                        if (showFlag) {
                            loadAppList(customerNum, pageNo + 1, showFlag);
                        }
                    }
                } else {
                    // A server failure shows its message and also ends the page chain, because the
                    // recursive call is made only on success.
                    listView.showToastInfo(response.getMessage());
                }

            }

            @Override
            public void onError(Request call, Exception e) {
                // A network error shows the exception text and ends the chain in the same way.
                listView.showToastInfo(e.getMessage());
            }
        });
    }

    /**
     * showFlag is passed through to showCompletion. A successful response with null data updates
     * nothing. A network error shows a toast and, only when showFlag is true, calls showCompletion
     * with null.
     */
    public void loadCompletion(String shopNum,String type,final boolean showFlag){
        homeView.showProgress("");
        certificationApi.queryCompletion(shopNum,type,new ResponseCallback<CompletionVO>() {
            @Override
            public void onResponse(Object o) {
                homeView.hideProgress();
                ApiResponse<CompletionVO> response = (ApiResponse<CompletionVO>)o;
                if (response.isSuccess()) {
                    CompletionVO item = response.getData();
                    if (item!=null) {
                        homeView.showCompletion(item,showFlag);
                    }
                } else {
                    homeView.showToastInfo(response.getMessage());
                }

            }

            @Override
            public void onError(Request call, Exception e) {
                homeView.hideProgress();
                homeView.showToastInfo("网络连接失败");
                if (showFlag) {
                    homeView.showCompletion(null, showFlag);
                }
            }
        });
    }

    /**
     * Pages through self apps the same way loadAppList does, with the same 10-page cap but without
     * the customer-number exclusion.
     */
    public void loadNativeList(final String loginId, final int pageNo, final boolean showFlag) {
        if (pageNo > 10) {
            return;
        }
        // Captured before the request so the callback can measure how long the first page took.
        final long start = System.currentTimeMillis();
        homeApi.listSelfApps(loginId, pageNo + "", new ResponseCallback<NativeListVO>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse<NativeListVO> response = (ApiResponse<NativeListVO>)o;
                if (response.isSuccess()) {
                    NativeListVO item = response.getData();
                    if (item != null && item.getAppList().size() > 0) {
                        listView.showNativeList(item, pageNo == 1);
                        if (showFlag) {
                            loadNativeList(loginId, pageNo + 1, showFlag);
                        } else {
                            // This runs only when chaining is off and this is page 1. If the
                            // answer took at least 1000 ms (for example, sent at t and answered at
                            // t+1200), the page is handed to a new NativeUploader. A reply within
                            // 999 ms skips this step.
                            if (pageNo == 1) {
                                long end = System.currentTimeMillis();
                                if (end - start >= 1000) {
                                    NativeUploader uploader = new NativeUploader();
                                    uploader.uploadNativeList(item);
                                }
                            }
                        }
                    }
                } else {
                    listView.showToastInfo(response.getMessage());
                }

            }

            @Override
            public void onError(Request call, Exception e) {
                listView.showToastInfo(e.getMessage());
            }
        });
    }
}
