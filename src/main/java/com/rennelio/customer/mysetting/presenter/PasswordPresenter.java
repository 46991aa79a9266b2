/*
 * Checks password-change input and sends the change through PasswordManagerInteraction, and also
 * fetches image captchas. The view is cast to Context for login storage and network checks, so the
 * SwitchView implementation must also be a Context. detach clears both the view and the
 * interaction; the password-change callbacks return early when the view is gone, but calling a
 * request method after detach would find no interaction. A successful change also updates the
 * stored login user.
 */
package com.rennelio.customer.mysetting.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import okhttp3.Request;

import com.rennelio.customer.application.model.PasswordManagerInteraction;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.event.ImageCodeEvent;
import com.rennelio.customer.mysetting.view.SwitchView;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PasswordFormatUtils;

import org.greenrobot.eventbus.EventBus;

public class PasswordPresenter {
    SwitchView view;
    PasswordManagerInteraction interaction;

    public PasswordPresenter(SwitchView view) {
        this.view = view;
        interaction = new PasswordManagerInteraction();
    }

    /**
     * Decodes the Base64 string in the reply into bytes and then a bitmap, and posts it on the
     * default EventBus as an ImageCodeEvent rather than giving it to the view; errors and failed
     * replies do nothing.
     */
    public void refreshImageCode(String sessionId, String userNum) {
        interaction.requestImageCode(sessionId, userNum, new ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<Object> apiResponse = (ApiResponse<Object>) response;
                if (apiResponse.isSuccess()) {
                    byte[] image = Base64.decode((String) apiResponse.getData(), Base64.DEFAULT);
                    EventBus.getDefault().post(new ImageCodeEvent(BitmapFactory.decodeByteArray(image, 0, image.length)));
                }
            }
        });
    }

    /**
     * Clears the references so callbacks that arrive later can see the view is gone.
     */
    public void detach() {
        view = null;
        interaction = null;
    }

    /**
     * Returns false after showing a toast when the field is empty or not 6 to 11 characters long;
     * for example, 5 or 12 characters are rejected, 6 and 11 pass. displayName fills the "please
     * enter" message.
     */
    private boolean checkPasswordField(String password, String displayName) {
        if (TextUtils.isEmpty(password)) {
            view.showToastInfo(String.format("请输入%s！", displayName));
            return false;
        }
        if (password.length() < 6 || password.length() > 11) {
            view.showToastInfo("密码必须为6-11位字符！");
            return false;
        }
        return true;
    }

    /**
     * Counts only the plain space character: "ab c" is 4 characters but 3 after removal, so it
     * returns true; tabs are not counted.
     */
    private boolean containsSpace(String password) {
        if (password.replace(" ", "").length() != password.length()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in a fixed order and the first one that fails shows its toast and returns, so the
     * user sees one problem at a time.
     */
    public void changePassword(String sessionId, String oldPassword, String newPassword, String surePassword, String code) {
        // The stored current user is read without a null check here, so a logged-in user must
        // exist.
        if (TextUtils.isEmpty(LoginStorage.getCurrentUser((Context) view).getPassword())) {
            view.showToastInfo("请输入原密码！");
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            view.showToastInfo("请输入验证码");
            return;
        }
        //check input validity
        if (!checkPasswordField(oldPassword, "原密码")
                || !checkPasswordField(newPassword, "新密码")
                || !checkPasswordField(surePassword, "确认新密码")) {
            return;
        }

        if (!newPassword.equals(surePassword)) {
            view.showToastInfo("两次新密码输入不一致！");
            return;
        }

        //密码不准带空格
        if (containsSpace(newPassword)) {
            view.showToastInfo("密码不准带有空格！");
            return;
        }

        if (oldPassword.equals(newPassword)) {
            view.showToastInfo("新密码与旧密码相同，无需修改！");
            return;
        }
        if (!PasswordFormatUtils.isLetterDigitCombination(newPassword)) {
            view.showToastInfo("密码必须是数字，字母组合");
            return;
        }
        // When there is no network or no stored user, nothing is sent and nothing is shown.
        if (AppUtils.isNetworkConnected((Context) view)) {
            UserInfo user = LoginStorage.getCurrentUser((Context) view);
            if (user != null) {
                interaction.requestAlterPassword(sessionId, user.getRealLogin(), oldPassword, newPassword, code, new ResponseCallback<String>() {
                    // Each callback returns early when detach has already cleared the view.
                    @Override
                    public void onBefore(Request request) {
                        if (view == null) return;
                        view.showProgress("正在修改...");
                    }

                    @Override
                    public void onAfter() {
                        if (view == null) return;
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (view == null) return;
                        view.showToastInfo("网络连接失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (view == null) return;
                        ApiResponse<Object> apiResponse = (ApiResponse<Object>) response;
                        if (apiResponse.isSuccess()) {
                            view.showToastInfo("修改成功");
                            view.showSwitch(true);
                            // Stores the new password on the saved user and writes it back to the
                            // login file, so the stored-password check at the start sees the
                            // current value.
                            UserInfo currentUser = LoginStorage.getCurrentUser((Context) view);
                            currentUser.setPassword(newPassword);
                            LoginStorage.saveObject((Context) view, currentUser, "login_current_user.dat");
                        } else {
                            view.showSwitch(false);
                            view.showToastInfo(apiResponse.getMsg());
                        }
                    }
                });
            }
        }
    }
}
