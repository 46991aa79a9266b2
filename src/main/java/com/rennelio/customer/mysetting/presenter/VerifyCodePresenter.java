/*
 * Requests and checks a verification code for a phone number through BankSettleService, reading
 * its inputs from an AccountInfoView. sendVerifyCode only reports the outcome as a toast.
 * verifyAndSubmit checks both inputs first, then submits them and clears the fields on success.
 */
package com.rennelio.customer.mysetting.presenter;

import android.text.TextUtils;

import okhttp3.Request;

import com.rennelio.customer.mysetting.api.BankSettleService;
import com.rennelio.customer.mysetting.view.AccountInfoView;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.utils.CryptoUtils;

public class VerifyCodePresenter {
    AccountInfoView view;

    private final BankSettleService api;

    public VerifyCodePresenter(AccountInfoView view) {
        this.view = view;
        api = new BankSettleService();
    }

    /**
     * Returns true, after showing a toast, when an input is missing. The getAccountName field is
     * checked as the verification code and then getAccountNumber as the merchant management
     * password, so only the first empty field is reported.
     */
    public boolean isInputInvalid() {
        if (TextUtils.isEmpty(view.getAccountName())) {
            view.showToastInfo("请输入验证码");
            return true;
        } else if (TextUtils.isEmpty(view.getAccountNumber())) {
            view.showToastInfo("请输入商户管理密码");
            return true;
        }
        return false;
    }

    public void sendVerifyCode(String phone) {
        api.requestVerifyCode(phone, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                // The sent message is shown only when the server reports success.
                ApiResponse info = (ApiResponse) response;
                if (info.isSuccess()) {
                    view.showToastInfo("验证码发送成功");
                } else {
                    view.showToastInfo(info.getMessage());
                }
            }

        });
    }

    public void verifyAndSubmit(String phone) {
        if (isInputInvalid()) {
            return;
        }

        // The password field is sent as its digest from CryptoUtils.md5, not as typed; the code
        // field is sent as entered.
        api.checkVerifyCode(phone, view.getAccountName(), CryptoUtils.md5(view.getAccountNumber()), new ResponseCallback<String>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse info = (ApiResponse) o;
                if (info.isSuccess()) {
                    // On success the only view change is clearFields, and no success toast is
                    // shown.
                    view.clearFields();
                } else {
                    view.showToastInfo(info.getMessage());
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }
        });
    }
}
