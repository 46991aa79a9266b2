/*
 * Restarts the application's push socket on connectivity broadcasts, but only when the
 * Net_Work_Push preference is on. On each broadcast it reads the mobile and Wi-Fi states into the
 * two fields, overwriting the previous values. It reconnects when exactly one of them is connected
 * and shows a toast when neither is.
 */
package com.rennelio.customer.paymentpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer.utils.PrefsUtils;

public class NetWorkBrBroadCast extends BroadcastReceiver {

  android.net.NetworkInfo.State mobileState = null;
  android.net.NetworkInfo.State wifiState = null;

  @Override public void onReceive(Context context, Intent intent) {
    // 是否网络推送
    boolean isNetPush =
      PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "Net_Work_Push", false);
    // 如果网络推送为配置成功 则不做任何操作,若是开启状态则重新建立socket连接
    if (isNetPush) {
      ConnectivityManager cm = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
      mobileState = getMobileState(cm);
      wifiState = getWifiState(cm);
      // For example, Wi-Fi CONNECTED with mobile DISCONNECTED takes the first branch. When both
      // are connected, or either state is null, no branch matches and nothing happens.
      if (mobileState != null && wifiState != null
        && android.net.NetworkInfo.State.CONNECTED != mobileState
        && android.net.NetworkInfo.State.CONNECTED == wifiState) {
        // 以wifi方式重新建立连接
        reconnectSocket();
      } else if (mobileState != null && wifiState != null
        && android.net.NetworkInfo.State.CONNECTED == mobileState
        && android.net.NetworkInfo.State.CONNECTED != wifiState) {
        // 以移动网络方式重新建立连接
        reconnectSocket();
      } else if (mobileState != null && wifiState != null
        && android.net.NetworkInfo.State.CONNECTED != mobileState
        && android.net.NetworkInfo.State.CONNECTED != wifiState) {
        ToastUtils.showToast("当前网络不可用，请检查网络设置");
      }
    }
  }

  /**
   * Starts the client only when it has no socket or its socket is closed, so a broadcast during a
   * live connection does not queue a second one.
   */
  public void reconnectSocket() {
    if (DlbApplication.getPushSocketClient().isDisconnected()) {
      DlbApplication.getPushSocketClient().start();
    }
  }

  private android.net.NetworkInfo.State getMobileState(ConnectivityManager cm) {
    // Returns null when the manager or that network type's info is missing, which makes onReceive
    // skip every branch.
    return (cm != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) ? cm
      .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : null;
  }

  private android.net.NetworkInfo.State getWifiState(ConnectivityManager cm) {
    return (cm != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) ? cm
      .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : null;
  }
}
