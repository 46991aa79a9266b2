/*
 * Shows the installed version and offers an update when the remote version held by the application
 * object is newer. compareVersion decides this when the screen is created. A newer remote version
 * sets updateAvailable and builds the update dialog, and the detect button either builds that
 * dialog again or reports that there is no new version. Confirming in the dialog downloads the
 * update through ApkUpdater. If external storage write permission is missing it is requested
 * first, and the download then resumes from onRequestPermissionsResult.
 */
package com.rennelio.customer.mysetting.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.domain.AppInfo;
import com.rennelio.customer.utils.ApkUpdater;
import com.rennelio.customer_df.R;

/**
 * 版本
 */
public class VersionActivity extends DlbBaseActivity implements View.OnClickListener {
    /**
     * Set only in showCurrentVersion; the detect button relies on this flag and makes no check of
     * its own.
     */
    boolean updateAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        showCurrentVersion();
    }

    private void showCurrentVersion() {
        setTitleAndReturnRight("");
        TextView txtCur = (TextView) findViewById(R.id.txt_current_version);
        Button btnDetect = (Button) findViewById(R.id.btn_detect_version);
        setOnClickListener(this, btnDetect);

        // If this version string is null, split fails inside compareVersion, the exception is
        // caught and no update is reported.
        String remoteVersion = DlbApplication.getApplication().getRemoteAppInfo().getVersionNum();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            txtCur.setText(String.format("当前版本：V%s", pi.versionName));
            if (compareVersion(pi.versionName, remoteVersion) > 0) {
                showUpdateDialog();
                updateAvailable = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Returns 1 when the remote version is newer, else 0. The remote string is padded with "0" to
     * four parts and only four parts are compared; missing current parts count as 0. Example:
     * current 1.2.3 against remote 1.3 pads to [1,3,0,0]; part 0 ties at 1, then part 1 has 3 > 2,
     * so the result is 1. Current 2.0 against remote 1.9.9 stops at part 0 because 1 < 2 and
     * returns 0.
     */
    public int compareVersion(String currentVersion, String remoteVersion) {
        int value = 0;
        try {
            String[] version1Array = currentVersion.split("\\.");
            String[] version2Array = remoteVersion.split("\\.");

            String[] version3Array = new String[4];
            for (int i = 0; i < 4; i++) {
                if (version2Array.length - 1 < i) {
                    version3Array[i] = "0";
                } else {
                    version3Array[i] = version2Array[i];
                }
            }

            for (int i = 0; i < 4; i++) {
                // Integer.valueOf throws on a non-numeric part; an earlier deciding part would
                // already have broken out, so the catch below always returns 0.
                int advice = i < version1Array.length ? Integer.valueOf(version1Array[i]) : 0;
                int remote = Integer.valueOf(version3Array[i]);
                if (remote > advice) {
                    value = 1;
                    break;
                }
                if (remote < advice) {
                    break;
                }
            }

        } catch (Exception e) {
        }
        return value;
    }

    private void downloadUpdate() {
        ApkUpdater apkUpdater = new ApkUpdater(VersionActivity.this,
                DlbApplication.getApplication().getRemoteAppInfo().getDownload());
        // The isForce flag from the remote info is passed straight to the downloader.
        apkUpdater.startDownload(DlbApplication.getApplication().getRemoteAppInfo().isForce());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission requested from
        // the dialog.
        if (requestCode == DlbConstants.STORAGE_GRANT_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadUpdate();
            } else {
                showToastInfo("本地存储权限功能被禁止，无法更新");
            }
        }
    }

    private void showUpdateDialog() {
        AppInfo appInfo = DlbApplication.getApplication().getRemoteAppInfo();
        // If remote content is present, the dialog shows it under an upgrade heading. Otherwise it
        // shows the remark, or a fixed default prompt when the remark is empty too.
        String message = TextUtils.isEmpty(appInfo.getRemark()) ? "检测到有新版本,是否升级到最新版本" : appInfo.getRemark();
        TwoButtonDialog content = TwoButtonDialog.create(getSupportFragmentManager(), "", TextUtils.isEmpty(appInfo.getContent()) ? message : String.format("\n本次升级内容:\n%s", appInfo.getContent()), "取消", "升级");
        content.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void mAffirmClick() {
                // Without write permission the download waits for onRequestPermissionsResult under
                // STORAGE_GRANT_REQUEST_CODE, and a denial there only shows a toast.
                if (ContextCompat.checkSelfPermission(VersionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VersionActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, DlbConstants.STORAGE_GRANT_REQUEST_CODE);
                } else {
                    downloadUpdate();
                }
            }

            @Override
            public void mCancleClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detect_version:
                // Reflects the comparison made when the screen opened; pressing the button never
                // fetches remote info again.
                if (updateAvailable) {
                    showUpdateDialog();
                } else {
                    showToastInfo("未检测到新版本");
                }
                break;
        }
    }
}
