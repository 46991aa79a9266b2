/*
 * Drives an account screen through two server calls, a balance lookup and a withdrawal, and both
 * are wired the same way. Each callback shows progress in onBefore and hides it in onAfter. A
 * transport failure shows a fixed network-failure toast, and a parsed reply either hands its data
 * to the view or shows the server's message. Every callback uses the view given to the
 * constructor, so that view must outlive any request in flight.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.AccountApi;
import com.rennelio.customer.home.bean.AccountBalanceVO;
import com.rennelio.customer.home.bean.AccountWithdrawVO;
import com.rennelio.customer.home.toast.AccountView;

public class AccountPresenter {
    AccountView view;
    AccountApi api;

    public AccountPresenter(AccountView view) {
        this.view = view;
        api = new AccountApi();
    }

    public void loadAccountBalance() {
        api.queryBalanceDetail(new ResponseCallback<AccountBalanceVO>() {
            @Override
            public void onBefore(Request call) {
                view.showProgress("");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                // The response arrives untyped, so it is cast to ApiResponse, and its data is then
                // cast to the bean type the callback was declared with.
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    AccountBalanceVO accountBalanceVO = (AccountBalanceVO) apiResponse.getData();
                    // A successful reply with null data updates nothing and shows no message.
                    if (accountBalanceVO != null) {
                        view.showAccountBalance(accountBalanceVO);
                    }
                } else {
                    view.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }

    /**
     * The amount string is forwarded unchanged, with no parsing or range check done here.
     */
    public void withdraw(String amount) {
        api.withdraw(amount, new ResponseCallback<AccountWithdrawVO>() {
            @Override
            public void onBefore(Request call) {
                view.showProgress("");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    AccountWithdrawVO accountWithdrawVO = (AccountWithdrawVO) apiResponse.getData();
                    if (accountWithdrawVO != null) {
                        view.showAccountWithdraw(accountWithdrawVO);
                    }
                } else {
                    view.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }
}
