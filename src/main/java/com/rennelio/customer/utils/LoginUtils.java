/*
 * Manages stored login state through LoginStorage. saveKeyPair validates and stores the access
 * key, secret key and owner number. logout blanks those three values and strips actions and menus
 * from the stored user. needsLogin checks that everything a session needs is present. Both
 * saveKeyPair and logout call clearKeys on the application object.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.domain.KeyPairVO;
import com.rennelio.customer.domain.UserInfo;

public class LoginUtils {

    /**
     * 保存接口返回的密钥对
     *
     * @return 返回错误信息；若为null，表明OK
     */
    public static final String saveKeyPair(Context context, KeyPairVO keyPair) {
        // Checks run in order and stop at the first failure, so a pair missing both keys reports
        // only the accessKey message; nothing is stored unless all three values are non-empty.
        String errorMsg = null;
        if (keyPair == null) {
            errorMsg = "KeyPair Null Error!";
        } else if (TextUtils.isEmpty(keyPair.getAccessKey())) {
            errorMsg = "accessKey获取失败！";
        } else if (TextUtils.isEmpty(keyPair.getSecretKey())) {
            errorMsg = "secretKey获取失败！";
        } else if (TextUtils.isEmpty(keyPair.getOwnerNum())) {
            errorMsg = "机具号获取失败！";
        } else {
            LoginStorage.saveAccessKey(keyPair.getAccessKey(), context);
            LoginStorage.saveSecretKey(keyPair.getSecretKey(), context);
            LoginStorage.saveOwnerNum(keyPair.getOwnerNum(), context);

            DlbApplication.getApplication().clearKeys();
        }
        return errorMsg;
    }

    /**
     * 登出账号，清空所有登录数据
     */
    public static void logout(Context context) {
        DlbApplication.getApplication().clearKeys();
        LoginStorage.saveAccessKey("", context);
        LoginStorage.saveOwnerNum("", context);
        LoginStorage.saveSecretKey("", context);
        // Requires a stored user, since the result is dereferenced. Other user fields stay in
        // storage; only actions and menus are cleared before the user is written back under
        // "login_current_user.dat".
        UserInfo currentUser = LoginStorage.getCurrentUser(context);
        // 清空菜单和权限
        currentUser.setActons(null);
        currentUser.setMenus(null);
        LoginStorage.saveObject(context, currentUser, "login_current_user.dat");
    }

    /**
     * 检查登录信息
     *
     * @return 密钥、用户、权限、菜单均存在且记住登录时返回true，否则返回false（需要重新登录）
     */
    public static boolean needsLogin(Context context) {
        boolean result = true;
        // "".equals(null) is false, so the null test that follows covers a missing value; true
        // here means the value is missing.
        boolean isAccessKey = "".equals(LoginStorage.getAccessKey(context)) || LoginStorage.getAccessKey(context) == null;
        boolean isOwnerNum = "".equals(LoginStorage.getOwnerNum(context)) || LoginStorage.getOwnerNum(context) == null;
        boolean isSecretKey = "".equals(LoginStorage.getSecretKey(context)) || LoginStorage.getSecretKey(context) == null;
        boolean isUser = false;
        boolean isAction = false;
        boolean isMenus = false;
        boolean rememberLogin = false;
        UserInfo currentUser = LoginStorage.getCurrentUser(context);
        isUser = currentUser == null;
        if (isUser) {// 用户为空，必须登录
            rememberLogin = false;
            isAction = true;
            isMenus = true;
        } else {
            isAction = currentUser.getActons() == null;// 权限为空
            isMenus = currentUser.getMenus() == null;// 菜单为空
            // Size checks run only on non-null lists, and an empty list counts as missing just
            // like null.
            if (!isAction) {
                isAction = isAction || currentUser.getActons().size() < 1;// 权限数量小于1
            }
            if (!isMenus) {
                isMenus = isMenus || currentUser.getMenus().size() < 1;// 菜单数量小于1
            }
            rememberLogin = currentUser.isRememberLogin();
        }
        LogUtils.logInfo("isAccessKey=" + isAccessKey + ",isOwnerNum=" + isOwnerNum + ",isSecretKey=" + isSecretKey + "," + "isUser=" + isUser + ",isAction=" + isAction + ",isMenus=" + isMenus);
        // Returns true only when all seven checks pass, including rememberLogin; true means the
        // stored session is complete, and false means the user must sign in again.
        if (isAccessKey || isOwnerNum || isSecretKey || isUser || isAction || isMenus || !rememberLogin) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }
}
