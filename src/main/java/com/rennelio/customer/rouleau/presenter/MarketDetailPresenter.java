/*
 * Loads and ends marketing activities through VoucherActivityApi. The constructor binds the
 * presenter to one of two views. The three load methods report to MarketShopsView, submitMarket
 * reports to MarketView, and the field for the other view stays null. Each load unwraps the
 * ApiResponse and calls its view callback only when the data is non-null. Network errors and
 * failed responses toast.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.VoucherActivityApi;
import com.rennelio.customer.rouleau.domain.MarketDetailInfo;
import com.rennelio.customer.rouleau.domain.MarketMessage;
import com.rennelio.customer.rouleau.domain.MarketShops;

public class MarketDetailPresenter {

    /**
     * Set only by the MarketShopsView constructor; loadMarketDetail, loadMarketShops and
     * loadMarketMessage all need it.
     */
    com.rennelio.customer.rouleau.view.MarketShopsView shopsView;
    /**
     * Set only by the MarketView constructor; only submitMarket uses it.
     */
    com.rennelio.customer.rouleau.view.MarketView marketView;
    VoucherActivityApi marketService;

    public MarketDetailPresenter(com.rennelio.customer.rouleau.view.MarketShopsView view) {
        shopsView = view;
        marketService = new VoucherActivityApi();
    }

    public MarketDetailPresenter(com.rennelio.customer.rouleau.view.MarketView view) {
        marketView = view;
        marketService = new VoucherActivityApi();
    }


    /**
     * Each load is a separate request that reports through its own callback, and none of them
     * waits for another.
     */
    public void loadMarketDetail(String activityNum) {
        marketService.getActivityDetail(activityNum, new ResponseCallback<MarketDetailInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                shopsView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<MarketDetailInfo> rListDetailInfo = (ApiResponse<MarketDetailInfo>) object;
                if (rListDetailInfo.isSuccess()) {
                    MarketDetailInfo mMarketDetailInfo = rListDetailInfo.getData();
                    // A success with a null body is dropped without a callback or a toast.
                    if(mMarketDetailInfo != null)
                    shopsView.onMarketDetailLoaded(mMarketDetailInfo);
                } else {
                    shopsView.showToastInfo(rListDetailInfo.getMessage());
                }
            }
        });
    }

    /**
     * type is forwarded to getShopList unchanged; the presenter does not interpret it.
     */
    public void loadMarketShops(String activityNum, String type) {
        marketService.getShopList(activityNum, type, new ResponseCallback<MarketShops>() {
            @Override
            public void onError(Request call, Exception e) {
                shopsView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<MarketShops> rListShops = (ApiResponse<MarketShops>) object;
                if (rListShops.isSuccess()) {
                    MarketShops mMarketShops = rListShops.getData();
                    if(mMarketShops != null)
                    shopsView.onMarketShopsLoaded(mMarketShops);
                } else {
                    shopsView.showToastInfo(rListShops.getMessage());
                }
            }
        });
    }

    /**
     * Calls getActivityStatistic, and the result reaches the view as a MarketMessage through
     * onMarketMessageLoaded.
     */
    public void loadMarketMessage(String activityNum) {
        marketService.getActivityStatistic(activityNum, new ResponseCallback<MarketMessage>() {
            @Override
            public void onError(Request call, Exception e) {
                shopsView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<MarketMessage> rMessage = (ApiResponse<MarketMessage>) object;
                if (rMessage.isSuccess()) {
                    MarketMessage mMarketMessage = rMessage.getData();
                    if(mMarketMessage != null)
                    shopsView.onMarketMessageLoaded(mMarketMessage);
                } else {
                    shopsView.showToastInfo(rMessage.getMessage());
                }
            }
        });
    }

    /**
     * Calls finishActivity. On success the String payload is not read, and only the success flag
     * leads to onOverSuccess.
     */
    public void submitMarket(String activityNum) {
        marketService.finishActivity(activityNum, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                marketView.showToastInfo("网络连接失败,请重试");
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<String> rEesponse = (ApiResponse<String>) object;
                if (rEesponse.isSuccess()) {
                    marketView.onOverSuccess();
                } else {
                    marketView.showToastInfo( rEesponse.getMessage());
                }
            }
        });
    }

}
