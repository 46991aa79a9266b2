/*
 * Drives a forgot-password screen in two flows. One validates the phone number, requests a
 * verification code, then runs a once-a-second countdown on the get-code button; the other
 * validates and submits the new password. Both requests go through PasswordManagerInteraction, and
 * their callbacks report progress, errors and results back to the view. TIME is the shared
 * countdown state, written by the handler, both request callbacks and setTime. A successful code
 * request resets it to TIME_LONG before the first tick. Requests are sent only when the view,
 * which must also be a Context, reports a network connection.
 */
package com.rennelio.customer.application.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import okhttp3.Request;

import com.rennelio.customer.application.model.PasswordManagerInteraction;
import com.rennelio.customer.application.view.IForgotPasswordView;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.utils.AppUtils;

public class ResetPasswordPresenter {

    IForgotPasswordView mIForgotPasswordView;

    // 定义Handler的常量
    private final int TIME_LONG = 59;
    /**
     * Seconds left in the countdown; each tick shows the value and then decrements it, so starting
     * from 59 the label shows 59 down to 1 and the button is re-enabled on the tick that finds 0.
     */
    private int       TIME      = TIME_LONG;
    private final int SEND_CAPT_CTRL = 1;
    // 用于接收消息的Handler
    private Handler                handler                      = new Handler() {
                                                                    @Override
                                                                    public void handleMessage(Message msg) {
                                                                        // With no view there is nothing to update and no
                                                                        // further tick is queued, so the countdown chain
                                                                        // ends here.
                                                                        if (null == mIForgotPasswordView) {
                                                                            return;
                                                                        }

                                                                        switch (msg.what) {

                                                                        case SEND_CAPT_CTRL:
                                                                            // 每一秒更新一次
                                                                            if (TIME > 0) {
                                                                                mIForgotPasswordView.setBtnObtainCaptchaTxet("等待" + String.valueOf(TIME)
                                                                                        + "秒");
                                                                                mIForgotPasswordView.setBtnObtainCaptchaEnable(false);
                                                                                // Each tick queues the next one a second later, so
                                                                                // the chain runs until TIME reaches 0 or release()
                                                                                // removes the pending message.
                                                                                handler.sendEmptyMessageDelayed(SEND_CAPT_CTRL, 1000);
                                                                                TIME--;
                                                                            } else {
                                                                                // Reached when TIME is 0, including when an error
                                                                                // callback zeroed it mid-countdown; no new tick is
                                                                                // queued, so the chain stops.
                                                                                mIForgotPasswordView.setBtnObtainCaptchaTxet("获取验证码");
                                                                                mIForgotPasswordView.setBtnObtainCaptchaEnable(true);
                                                                            }
                                                                            break;
                                                                        }

                                                                    }
                                                                };

    PasswordManagerInteraction mPasswordManagerInteractorImpl;

    public ResetPasswordPresenter(IForgotPasswordView ipwv) {
        mPasswordManagerInteractorImpl = new PasswordManagerInteraction();
        mIForgotPasswordView = ipwv;
    }

    public void release() {
        // Passing null removes every pending tick, which halts the countdown; the button keeps
        // whatever text and enabled state the last tick set.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 重置 提交
     */
    public void submitResetPassword(String numberPhone, String captcha, String password, String confirm) {

        // Checks run in this order and only the first failing one is reported; captcha must be
        // non-null, as trim() is called on it directly.
        if (captcha.trim().length() == 0) {
            mIForgotPasswordView.setResult("请输入验证码！");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            mIForgotPasswordView.setResult("请输入新密码！");
            return;
        }

        if (TextUtils.isEmpty(confirm)) {
            mIForgotPasswordView.setResult("请输入确认新密码！");
            return;
        }

        if (!confirm.equals(password)) {
            mIForgotPasswordView.setResult("两次密码输入不一致！");
            return;
        }

        // Length is counted in chars: 5 or 12 characters are rejected, while 6 through 11 pass.
        if (password.length() < 6 || password.length() > 11) {
            mIForgotPasswordView.setResult("密码必须为6-11位字符！");
            return;
        }

        // Only the plain space character is looked for; for example "abc 123" passes the length
        // check at 7 characters but is rejected here.
        if (containBlanck(password) || containBlanck(confirm)) {
            mIForgotPasswordView.setResult("密码不准带有空格");
            return;
        }

        // The view is cast to Context, so it must be one; with no connection the method returns
        // without telling the user.
        if (AppUtils.isNetworkConnected((Context) mIForgotPasswordView)) {

            mPasswordManagerInteractorImpl.requestResetPassword(numberPhone, captcha, password, new ResponseCallback<String>() {

                @Override
                public void onBefore(Request request) {
                    mIForgotPasswordView.showProgress("正在重置");
                }

                @Override
                public void onAfter() {
                    mIForgotPasswordView.hideProgress();
                }

                @Override
                public void onError(Request call, Exception e) {
                    mIForgotPasswordView.showToastInfo("网络连接失败");
                }

                @Override
                public void onResponse(Object obj) {
                    ApiResponse res = (ApiResponse) obj;
                    // On success the form is cleared and a confirmation is shown; on failure the
                    // server's message appears as a toast and the inputs are kept.
                    if (res.isSuccess()) {
                        // 成功

                        mIForgotPasswordView.hideProgress();
                        mIForgotPasswordView.setResult("您的密码已修改，请使用新密码登录");
                        mIForgotPasswordView.resetInputData();
                    } else {
                        mIForgotPasswordView.showToastInfo(res.getMsg());
                    }
                }
            });
        }

    }

    /**
     * Overwrites the remaining seconds; a running countdown picks up the new value on its next
     * tick, and 0 ends it there.
     */
    public void setTime(int time) {
        this.TIME = time;
    }

    /**
     * 判断是否含有空格
     * @param password
     * @return
     */
    private boolean containBlanck(String password) {
        // Removing every space and comparing lengths detects one: "ab c" becomes "abc", 3 against
        // 4, so the result is true.
        String str = password.replace(" ", "");
        if (str.length() != password.length()) {
            return true;
        }
        return false;
    }

    /**
     * 提交获取验证码
     * @param numberPhone
     */
    public void submitObtainCaptcha(String numberPhone) {

        // startsWith checks the untrimmed text and the length check uses the trimmed text, so a
        // leading space fails. Only a length of exactly 11 passes.
        if (numberPhone.startsWith("1") && numberPhone.trim().length() == 11){
        }else {
            mIForgotPasswordView.setResult("请输入正确的手机号！");
            return;
        }

        if (AppUtils.isNetworkConnected((Context) mIForgotPasswordView)) {
            mPasswordManagerInteractorImpl.requestObtainCaptcha(numberPhone, new ResponseCallback<String>() {

                @Override
                public void onBefore(Request request) {
                    mIForgotPasswordView.showProgress("正在获取");
                }

                @Override
                public void onAfter() {
                    mIForgotPasswordView.hideProgress();
                }

                @Override
                public void onError(Request call, Exception e) {
                    // Zeroing TIME makes a countdown left from an earlier request end and
                    // re-enable the button on its next tick.
                    TIME = 0;
                    mIForgotPasswordView.showToastInfo("网络连接失败");
                }

                @Override
                public void onResponse(Object obj) {
                    ApiResponse res = (ApiResponse) obj;
                    if (res.isSuccess()) {
                        // 成功

                        TIME = TIME_LONG;
                        handler.sendEmptyMessage(SEND_CAPT_CTRL);
                        mIForgotPasswordView.hideProgress();
                        mIForgotPasswordView.showToastInfo("验证码已发送到您的手机，请注意查收");
                    } else {
                        TIME = 0;
                        mIForgotPasswordView.showToastInfo(res.getMsg());
                    }
                }
            });
        }

    }

}
