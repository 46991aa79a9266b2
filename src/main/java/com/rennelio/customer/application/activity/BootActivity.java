/*
 * Startup screen. It requests missing network, audio and Wi-Fi permissions, configures the
 * statistics agent, flushes pending logs, and after a short delay asks BootPresenter to check for
 * an update. The BootView callbacks decide what follows. alertUpdate downloads a new APK.
 * continueApp, which also runs if that download is cancelled, routes to EveryNumberActivity,
 * GuideActivity, a second login through LoginBasePresenter, or LoginActivity. navigateToHome opens
 * ContainerActivity, and exit returns to LoginActivity.
 */
package com.rennelio.customer.application.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.analytics.agent.StatisticsAgent;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.application.presenter.BootPresenter;
import com.rennelio.customer.application.presenter.LoginBasePresenter;
import com.rennelio.customer.application.view.BootView;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.mysetting.activity.EveryNumberActivity;
import com.rennelio.customer.mysetting.adapter.UserRoleAdapter;
import com.rennelio.customer.utils.ApkUpdater;
import com.rennelio.customer.utils.LoginUtils;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.util.ArrayList;

public class BootActivity extends DlbBaseActivity implements BootView {
    LoginBasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot);
        initPermission();
        presenter = new LoginBasePresenter(this);
        StatisticsAgent.setDebugMode(false);
        // 43200000 ms is 12 hours.
        StatisticsAgent.setSessionInterval(43200000L);
        DlbApplication.getLogPresenter().sendLogs();
        // The Handler is created on the main thread, so checkUpdate runs there 500 ms after the
        // layout is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        }, 500);
    }

    private void initPermission() {
        // Only permissions not yet granted are requested. If all are granted, no request is made
        // and no dialog appears.
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};
        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
            }
        }
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }
    }


    @Override
    public void continueApp() {
        // The checks run in a fixed order. The "start_old" flag wins over the first-boot flag,
        // which wins over login state. ContainerActivity.initData resets "start_old" to false.
        if (PrefsUtils.getBooleanPref(getBaseContext(), "start_old", false)) {
            Intent i = new Intent(this, EveryNumberActivity.class);
            startActivity(i);
            finish();
        } else {
            // isFirstBoot defaults to true while "app_fir" is unset; nothing here clears it.
            if (isFirstBoot()) {
                Intent i = new Intent(this, GuideActivity.class);
                startActivity(i);
                finish();
            } else {
                // When needsLogin is true, the presenter logs in again without leaving this
                // screen. Otherwise the login form opens.
                if (LoginUtils.needsLogin(this)) {
                    presenter.secondLogin();
                } else {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    }

    @Override
    public void alertUpdate() {
        String downloadFilePath = DlbApplication.getApplication().getRemoteAppInfo().getDownload();
        ApkUpdater updater = new ApkUpdater(this, downloadFilePath);
        // The remote info's force flag goes to the downloader. A cancel resumes normal startup
        // through continueApp.
        updater.startDownload(DlbApplication.getApplication().getRemoteAppInfo().isForce());
        updater.setCancelListener(new ApkUpdater.CancelListener() {
            @Override
            public void onCancel() {
                continueApp();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case DlbConstants.STORAGE_GRANT_REQUEST_CODE:
                // Only the first result is read; an interrupted request delivers empty arrays,
                // which count as a denial. On denial only a dialog is shown; continueApp is not
                // called from here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    alertUpdate();
                } else {
                    // 存储权限被拒绝，弹窗提示无法更新
                    TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "本地存储权限功能被禁止，无法更新", "取消", "确认", true);
                }
                break;
        }
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // A new BootPresenter is built per check, given the fragment manager and this activity as
        // its view, and asked about the current APP_VERSION_VALUE.
        BootPresenter presenterCheck = new BootPresenter(getSupportFragmentManager(), BootActivity.this);
        presenterCheck.requestCheckUpdate(DlbConstants.APP_VERSION_VALUE);
    }

    protected boolean isFirstBoot() {
        // Reads the stored flag with true as the default, so an install that never wrote "app_fir"
        // counts as a first boot.
        return PrefsUtils.getBooleanPref(this, "app_fir", true);
    }

    @Override
    public void initOldUsers(UserRoleAdapter userRoleAdapter) {

    }

    @Override
    public void navigateToHome() {
        // The progress indicator is hidden before the screen is left.
        hideProgress();
        Intent intent = new Intent(this, ContainerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isRememberPwd() {
        // Always true for the boot flow, whatever the user chose earlier.
        return true;
    }

    @Override
    public void showError(String message) {
        // Null messages are dropped without a toast.
        if (message != null) {
            showToastInfo(message);
        }
    }

    @Override
    public void exit() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void cashMode(final String loginId, final String password, final String shopNum, final String ownerNum) {
        // Forwards all four values unchanged to LoginBasePresenter.setCashMode.
        presenter.setCashMode(loginId, password, shopNum, ownerNum);
    }
}
