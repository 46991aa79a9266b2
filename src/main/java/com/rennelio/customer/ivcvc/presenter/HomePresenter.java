/*
 * Logs the merchant into the ordering system to get its stores, then fetches one store's home
 * data. loadShops builds a Merchant from the session's customer number and the given user fields.
 * It sends that Merchant with the shop list converted by AppSessionUtils, and when the returned
 * store list is non-empty it writes the list to ivcvc_userShop.dat before showing it. loadHomeData
 * requests one store's data by id and does not depend on loadShops in this code.
 */
package com.rennelio.customer.ivcvc.presenter;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.bean.HomeDataNewVO;
import com.rennelio.customer.ivcvc.bean.ShopVO;
import com.rennelio.customer.ivcvc.entity.Merchant;
import com.rennelio.customer.ivcvc.entity.RequestIvcvcHomeVO;
import com.rennelio.customer.ivcvc.request.HomeApi;
import com.rennelio.customer.ivcvc.view.HomeView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.LoginStorage;

import java.util.List;

/**
 * 点餐首页：登录点餐系统取得门店（存入ivcvc_userShop.dat），再取门店今日数据
 */
public class HomePresenter {
    private HomeView view;
    private HomeApi model = new HomeApi();

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    /**
     * open为true（从开通页进入）时serverType为1
     */
    public void loadShops(boolean open, String userName, String loginId, List shopInfoList) {
        view.showProgress("");
        // The customer number comes from the session, not from the arguments.
        Merchant merchant = new Merchant(AppSessionUtils.getCurrentCustomerNum(), userName, loginId);
        // Any caller passing open as false sends server type 0.
        model.login(merchant, AppSessionUtils.toStoresList(shopInfoList), open ? 1 : 0, new ResponseCallback<List<ShopVO>>() {
            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                view.hideProgress();
                ApiResponse<List<ShopVO>> result = (ApiResponse<List<ShopVO>>) response;
                // A successful reply with null or empty data falls to the else branch, where it
                // gets the fixed no-stores text rather than the server message.
                if (result.isSuccess() && result.getData() != null && result.getData().size() > 0) {
                    // The list is persisted before it is shown, so the stored file matches what
                    // the view displays.
                    LoginStorage.saveObject(DlbApplication.getApplication(), result.getData(), "ivcvc_userShop.dat");
                    view.showShops(result.getData());
                } else {
                    // This path uses showMessage rather than a toast. When isSuccess is true, the
                    // data was empty, so the fixed no-stores text is used.
                    view.showMessage(result.isSuccess() ? "没有门店" : result.getMessage());
                }
            }
        });
    }

    public void loadHomeData(String storeId) {
        // No progress indicator is shown for this request.
        model.showData(new RequestIvcvcHomeVO(storeId), new ResponseCallback<HomeDataNewVO>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<HomeDataNewVO> result = (ApiResponse<HomeDataNewVO>) response;
                // Null data on a successful reply is treated like a failure and shows the reply
                // message.
                if (result.isSuccess() && result.getData() != null) {
                    view.showHomeData(result.getData());
                } else {
                    view.showToastInfo(result.getMessage());
                }
            }
        });
    }
}
