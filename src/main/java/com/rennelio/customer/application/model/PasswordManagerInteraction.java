/*
 * Posts password-management requests: SMS captcha, password reset, image captcha and password
 * change. Each method fills a form map with its fields and hands it to post, which prefixes the
 * API base URL and tags the request with its path.
 */
package com.rennelio.customer.application.model;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码管理请求：短信验证码、找回（重置）密码、图片验证码、修改密码
 */
public class PasswordManagerInteraction {

    private final String captchaPath = "/passport/password/captcha";
    private final String resetPasswordPath = "/passport/password/reset";
    private final String imageCodePath = "/passport/image/code";
    private final String alterPasswordPath = "/passport/password/alter";

    /**
     * Asks for a captcha for this phone number; requestResetPassword then sends that captcha
     * together with the phone number and the new password.
     */
    public void requestObtainCaptcha(String phoneNum, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        post(captchaPath, map, callback);
    }

    public void requestResetPassword(String phoneNum, String captcha, String password, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        map.put("captcha", captcha);
        map.put("password", password);
        post(resetPasswordPath, map, callback);
    }

    /**
     * The sessionId ties this image code to a later requestAlterPassword, which sends the same
     * sessionId along with the code the user typed.
     */
    public void requestImageCode(String sessionId, String userNum, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("userNum", userNum);
        post(imageCodePath, map, callback);
    }

    /**
     * Sends the old and new passwords, with the image code under "code".
     */
    public void requestAlterPassword(String sessionId, String loginId, String oldPassword, String newPassword, String code, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("loginId", loginId);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("code", code);
        post(alterPasswordPath, map, callback);
    }

    /**
     * The tag equals the path, so every request of one kind shares a tag.
     */
    private void post(String path, Map<String, String> params, ResponseCallback callback) {
        HttpClient.post()
                .url(DlbApplication.getApplication().getAPI_URL() + path)
                .tag(path)
                .params(params)
                .build()
                .execute(callback);
    }
}
