/*
 * On construction, sets the "app_fir" preference to true unless the boolean preference keyed by
 * version, or by DlbConstants.APP_VERSION_VALUE when version is empty, is already true.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rennelio.customer.application.DlbConstants;

/**
 * 启动时检查本版本是否运行过：ContainerActivity 以版本号为键记下已运行，
 * 新安装或升级后的首次启动重新显示引导页（"app_fir"）。
 */
public class VersionChecker {

    public VersionChecker(Context context, String version) {
        String key = TextUtils.isEmpty(version) ? DlbConstants.APP_VERSION_VALUE : version;
        if (!PrefsUtils.getBooleanPref(context, key, false)) {
            PrefsUtils.putBooleanPref(context, "app_fir", true);
        }
    }
}
