/*
 * Asks the server to relate a scanned machine to this app's notifications. The constructor keeps
 * the activity, the scanned machine number and a loading dialog, and scanRelateRequset shows the
 * dialog and then posts the request.
 */
package com.rennelio.customer.mysetting.bean;

import android.app.Activity;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.dialog.LoadingDialog;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.utils.LoginStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码关联台牌收款通知：validate 查询台牌，request 关联到本机
 */
public class MachinesInfo {
    private Activity activity;
    private String machNumber;
    private LoadingDialog loadingDialog;

    public MachinesInfo(Activity activity, String machNumber, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.machNumber = machNumber;
        this.loadingDialog = loadingDialog;
    }

    /**
     * type is sent as given, alongside the two machine numbers.
     */
    public void scanRelateRequset(String type, ResponseCallback callback) {
        UserInfo user = LoginStorage.getCurrentUser(activity);
        Map<String, String> params = new HashMap<>();
        params.put("device", "ANDROID");
        params.put("appVersion", DlbConstants.APP_VERSION_VALUE);
        // An admin user sends its own machineNum; any other user, or no stored user at all, sends
        // the application's owner number.
        params.put("appMachineNum", user != null && user.isAdmin() ? user.machineNum : DlbApplication.getApplication().getOwnerNum());
        params.put("machineNum", machNumber);
        params.put("type", type);
        // Shown before the request starts; this class never hides it.
        loadingDialog.showLoading("");
        HttpClient.newRequest().url(DlbApplication.getApplication().getAPI_URL() + "/machine/scanRelate")
                .tag("/machine/scanRelate").params(params).build().execute(callback);
    }
}
