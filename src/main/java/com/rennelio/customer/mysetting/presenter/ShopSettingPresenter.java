/*
 * Loads the shop's settlement bank name, shop details and sub-account list for an AccountView. The
 * bank name comes from a new BankSettleService made for each call, the shop details from
 * SettingInteraction, and the accounts from AccountApi; the last two are made once in the
 * constructor. Each method sends one request and turns the reply into a call on the view.
 */
package com.rennelio.customer.mysetting.presenter;

import android.text.TextUtils;

import okhttp3.Request;

import com.rennelio.customer.application.model.SettingInteraction;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.bean.AccountListVo;
import com.rennelio.customer.mysetting.api.BankSettleService;
import com.rennelio.customer.mysetting.bean.CustomerVO;
import com.rennelio.customer.mysetting.view.AccountView;
import com.rennelio.customer.rouleau.api.AccountApi;

public class ShopSettingPresenter {
    private AccountView view;
    private SettingInteraction interaction;
    private AccountApi accountApi;
    public ShopSettingPresenter(AccountView view) {
        this.view = view;
        interaction = new SettingInteraction();
        accountApi=new AccountApi();
    }

    public void loadShopName(final String shopNum, String userNum) {
        // shopNum is final so the callback can send it back to the view with the bank name.
        new BankSettleService().requestBankName(shopNum, userNum, new ResponseCallback<String>() {


            @Override
            public void onError(Request request, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    String bankName = (String) apiResponse.getData();
                    // An empty or null bank name is shown as "无"; a failed reply shows nothing.
                    if (TextUtils.isEmpty(bankName)) {
                        view.showStatus("无", shopNum);
                    }else {
                        view.showStatus(bankName, shopNum);
                    }
                }
            }
        });
    }

    /**
     * Progress is shown in onBefore and hidden in onAfter; a successful reply with null data
     * leaves the view unchanged.
     */
    public void loadShopInfo(String shopNum) {
        interaction.requestShopInfo(shopNum, new ResponseCallback<CustomerVO>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onBefore(Request request) {
                view.showProgress("");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }


            @Override
            public void onResponse(Object response) {
                ApiResponse<CustomerVO> apiResponse = (ApiResponse<CustomerVO>) response;
                if (apiResponse.isSuccess()) {
                   CustomerVO customerVO= apiResponse.getData();
                    if (customerVO!=null){
                        view.showCustomer(customerVO);
                    }
                } else {
                    view.showToastInfo(apiResponse.getMsg());
                }

            }
        });
    }

    /**
     * type "1" sends the result to showAccount and any other type to showAccountDetail. For
     * non-"1" types, network errors and failed replies pass null to showAccountDetail; for
     * example, type "2" with a network error gives showAccountDetail(null). For type "1", failures
     * show nothing.
     */
    public void loadAccountList(String shopId , final String type) {
        accountApi.querySubAccountList(shopId,type, new ResponseCallback<AccountListVo>() {
            @Override
            public void onError(Request request, Exception e) {
                if (!"1".equals(type)) {
                    view.showAccountDetail(null);
                }
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<AccountListVo> apiResponse = (ApiResponse<AccountListVo>) response;
                if (apiResponse.isSuccess()) {
                    AccountListVo accountListVo=apiResponse.getData();

                    if (!"1".equals(type)) {
                        view.showAccountDetail(accountListVo);
                    }else{
                        view.showAccount(accountListVo);
                    }
                } else {
                    if (!"1".equals(type)) {
                        view.showAccountDetail(null);
                    }
                }
            }
        });
    }

}
