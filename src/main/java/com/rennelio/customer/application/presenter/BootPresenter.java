/*
 * Checks at boot whether the server has a newer app version and either shows an update dialog or
 * lets the app continue. Both request methods fetch version info, either directly as AppInfo or as
 * AppInfoPos copied into an AppInfo. They store it on the application object and hand it to
 * initAppInfo. initAppInfo compares it with the local version and chooses the dialog text. Every
 * failure path, unsuccessful response or "no newer version" result calls BootView.continueApp, so
 * startup is never left waiting.
 */
package com.rennelio.customer.application.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.application.model.SettingInteraction;
import com.rennelio.customer.application.view.BootView;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.AppInfo;
import com.rennelio.customer.domain.AppInfoPos;

public class BootPresenter {

    SettingInteraction mSettingInteraction;
    BootView iBootView;
    /**
     * Support fragment manager that the update dialog is created on.
     */
    android.support.v4.app.FragmentManager fragmentManager;

    public BootPresenter(android.support.v4.app.FragmentManager manager, BootView iBootView) {
        fragmentManager = manager;
        this.iBootView = iBootView;
        mSettingInteraction = new SettingInteraction();
    }

    public void requestCheckUpdate(String shopCode) {
        // A network error or an unsuccessful response skips the update check and continues
        // startup.
        mSettingInteraction.requestSystemInfo(shopCode, new ResponseCallback<AppInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                iBootView.continueApp();

            }

            @Override
            public void onResponse(Object o) {
                ApiResponse response = (ApiResponse) o;
                if (response.isSuccess()) {

                    AppInfo info = (AppInfo) response.getData();
                    DlbApplication.getApplication().setRemoteAppInfo(info);
                    // The version is read back from the application object after it is stored, so
                    // it equals info.getVersionNum().
                    final String versionNum = DlbApplication.getApplication().getRemoteAppInfo().getVersionNum();

                    initAppInfo(info, versionNum);


                } else {
                    iBootView.continueApp();
                }
            }
        });
    }

    public void requestPosCheckUpdate(String shopCode) {
        mSettingInteraction.requestSystemInfoPos(shopCode, new ResponseCallback<AppInfoPos>() {
            @Override
            public void onError(Request call, Exception e) {
                iBootView.continueApp();

            }

            @Override
            public void onResponse(Object o) {
                ApiResponse response = (ApiResponse) o;
                if (response.isSuccess()) {

                    //把数据复制到AppInfo中
                    AppInfoPos appInfoPos = (AppInfoPos) response.getData();
                    // Only version name, download, version number and force are copied. Content
                    // and remark keep whatever a new AppInfo holds, so the dialog falls through to
                    // the remark or default texts.
                    AppInfo info = new AppInfo();
                    info.setVersionName(appInfoPos.versionName);
                    info.setDownload(appInfoPos.download);
                    info.setVersionNum(appInfoPos.versionNum);
                    info.setForce(appInfoPos.force);
                    DlbApplication.getApplication().setRemoteAppInfo(info);
                    final String versionNum = DlbApplication.getApplication().getRemoteAppInfo().getVersionNum();

                    initAppInfo(info, versionNum);


                } else {
                    iBootView.continueApp();
                }
            }
        });
    }

    private void initAppInfo(AppInfo info, String versionNum) {
        // compareVersion returns 1 only for a strictly newer server version, so the dialog appears
        // only in that case.
        if (compareVersion(DlbConstants.APP_VERSION_VALUE, versionNum) > 0) {
            // Dialog text is chosen in this order. Non-empty content is used with the server's
            // force flag. Otherwise, when forced, the remark or a fixed "major upgrade" message is
            // used with force true. Otherwise the remark or a fixed "upgrade?" message is used
            // with the five-argument create.
            TwoButtonDialog dialog = !TextUtils.isEmpty(info.getContent()) ?
                    TwoButtonDialog.create(fragmentManager, "系统提示", info.getContent(), "取消", "更新", info.isForce())
                    : info.isForce() ? TextUtils.isEmpty(info.getRemark()) ?
                    TwoButtonDialog.create(fragmentManager, "系统提示", "检测到有新版本,因为产品重大升级，请更新后使用", "取消", "更新", true)
                    : TwoButtonDialog.create(fragmentManager, "系统提示", info.getRemark(), "取消", "更新", true)
                    : TextUtils.isEmpty(info.getRemark()) ?
                    TwoButtonDialog.create(fragmentManager, "系统提示", "检测到有新版本,是否升级到最新版本", "取消", "更新")
                    : TwoButtonDialog.create(fragmentManager, "系统提示", info.getRemark(), "取消", "更新");
            dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
                @Override
                public void mAffirmClick() {
                    // iBootView is cast to Activity here, so the view passed in must be an
                    // Activity. Without storage permission this only requests it and does not call
                    // alertUpdate.
                    if (ContextCompat.checkSelfPermission((Activity) iBootView,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        //申请存储权限
                        ActivityCompat.requestPermissions((Activity) iBootView,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                DlbConstants.STORAGE_GRANT_REQUEST_CODE);
                    } else {//已有权限，提示更新
                        iBootView.alertUpdate();
                    }

                }

                @Override
                public void mCancleClick() {
                    iBootView.continueApp();
                }
            });
        } else {
            iBootView.continueApp();
        }
    }

    /**
     * Returns 1 when the server version is newer and 0 otherwise; it never returns a negative
     * value. For "1.2.3" against "1.3.0", part 0 is equal and part 1 has 3 > 2, giving 1.
     */
    public int compareVersion(String currentVersion, String serviceVersion) {
        int result = 0;
        String str1[] = currentVersion.split("\\.");
        String str2[] = serviceVersion.split("\\.");
        // Versions with different part counts, such as "1.2" against "1.2.0", are not compared and
        // give 0. Non-numeric parts make Integer.valueOf throw NumberFormatException.
        if (str1.length == str2.length) {
            for (int i = 0; i < str1.length; i++) {
                int str1V = Integer.valueOf(str1[i]);
                int str2V = Integer.valueOf(str2[i]);
                if (str2V > str1V) {
                    result = 1;//最新版有新的版本，直接提示升级
                    break;
                } else if (str2V < str1V) {
                    result = 0;
                    break;
                }
            }
        }
        return result;
    }
}
