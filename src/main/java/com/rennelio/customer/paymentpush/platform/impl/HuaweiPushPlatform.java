/*
 * Connects to Huawei Mobile Services to request a push token, and reports the device to the app's
 * server once both a token and a machine number are known. The token arrives through setToken,
 * which HuweiPushReceiver.onToken calls via DlbApplication.getPhonepush(), and the machine number
 * arrives through setAlias. Whichever of the two arrives second triggers the registration upload.
 * onConnected, fired after the connect in init succeeds, starts the token request. resume
 * re-uploads the pair and pause posts the machine number to a silent-online endpoint, and both do
 * so only once the pair is complete.
 */
package com.rennelio.customer.paymentpush.platform.impl;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.paymentpush.platform.PushPlatform;
import com.rennelio.customer.utils.LogUtils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import java.util.HashMap;

public class HuaweiPushPlatform implements PushPlatform, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener{

    /**
     * Built and connected in init and null before that, so requestToken, reached only from
     * onConnected, runs only after init.
     */
    private HuaweiApiClient hmsClient;
    /**
     * deviceToken and machineNum stay null until a non-empty value arrives, and later empty values
     * are ignored, so a stored value is never cleared.
     */
    private String deviceToken;
    private String machineNum;

    public void resume(Context context) {
        if(!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(machineNum)){
            registerDevice(machineNum, deviceToken);
        }
    }

    public void pause(Context context) {
        if(!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(machineNum)){
            // Only the machine number is sent when pausing; the token is not included.
            reportOnline(machineNum);
        }
    }

    public void init(Context context) {
        // This object is passed as both callback listeners, so connection results arrive in the
        // methods below.
        hmsClient = new HuaweiApiClient.Builder(context).addApi(HuaweiPush.PUSH_API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        hmsClient.connect();
    }

    @Override
    public void setToken(String token) {

        //华为TOKEN不为空且已有机器号时发送到自己的服务器
        if(!TextUtils.isEmpty(token)){
            // Example: if an earlier setAlias("M01") stored machineNum, then setToken("t1") stores
            // the token and immediately uploads M01 with t1. With no machine number yet, the token
            // waits for setAlias.
            deviceToken = token;
            if(!TextUtils.isEmpty(machineNum)){
                registerDevice(machineNum, deviceToken);
            }
        }
    }

    /**
     * 华为的设置alias其实是设置机器号
     * @param context
     * @param alias
     */
    public void setAlias(Context context,String alias) {
        if(!TextUtils.isEmpty(alias)){
            // Setting a new non-empty alias while a token is already known uploads again, so each
            // alias change re-registers the device.
            machineNum = alias;
            if(!TextUtils.isEmpty(deviceToken)){
                registerDevice(machineNum, deviceToken);
            }
        }
    }

    /**
     * 暂停推送时上报机器号
     */
    private void reportOnline(String machineNum){
        HashMap paramsMap=new HashMap();
        paramsMap.put("machineNum", machineNum);
        // Neither callback acts on the outcome, so nothing here records whether the server
        // received the report.
        HttpClient.getInstance().post(DlbApplication.getApplication().getAPI_URL()+"/machine/online/silent")
                .tag("/machine/online/silent")
                .params(paramsMap)
                .build()
                .execute(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(Object response) {

                    }
                    @Override
                    public void onError(Request call, Exception e) {
                    }
                });
    }

    /**
     * 推送设备信息
     */
    private void registerDevice(String machineNum, String deviceToken){
        //发送到服务器
        HashMap paramsMap=new HashMap();
        paramsMap.put("machineNum", machineNum);
        paramsMap.put("deviceToken", deviceToken);
        paramsMap.put("deviceType", "HUAWEI");
        // The upload sends the current pair together with the fixed device type HUAWEI; as with
        // reportOnline, the response is not inspected.
        HttpClient.getInstance().post(DlbApplication.getApplication().getAPI_URL()+"/machine/app/device/storage")
                .tag("/machine/app/device/storage")
                .params(paramsMap)
                .build()
                .execute(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(Object response) {
                    }
                    @Override
                    public void onError(Request call, Exception e) {
                    }
                });
    }

    /**
     * 发起Token申请。
     */
    private void requestToken() {
        // The client may have dropped between onConnected and this check; in that case the request
        // is discarded, and only a log line is written.
        if (!hmsClient.isConnected()) {
            LogUtils.logInfo("失败了");
            return;
        }
        // The result callback ignores the TokenResult; the token value used by this class comes in
        // through HuweiPushReceiver.onToken and then setToken.
        HuaweiPush.HuaweiPushApi.getToken(hmsClient)
                .setResultCallback(new ResultCallback<TokenResult>() {
                    @Override
                    public void onResult(TokenResult tokenResult) {
                    }
                });
    }

    @Override
    public void onConnected() {
        LogUtils.logInfo("onConnected, IsConnected: " + hmsClient.isConnected() );
        //服务已经连接，可以开始token申请。
        requestToken();
    }


    /**
     * No reconnect is attempted when the connection is suspended.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
            // The failure is only logged and no token is requested, so registration cannot happen
            // unless init is called again.
            LogUtils.logInfo("onConnectionFailed, ErrorCode: " + connectionResult.getErrorCode() );
    }

}
