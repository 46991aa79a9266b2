/*
 * Returns the current user by delegating to LoginStorage.getCurrentUser with the caller's context.
 */
package com.rennelio.customer.utils;

import android.content.Context;

import com.rennelio.customer.domain.UserInfo;

/**
 * 当前登录用户
 */
public class UserInfoUtils {

    public static UserInfo getUserInfo(Context context) {
        return LoginStorage.getCurrentUser(context);
    }
}
