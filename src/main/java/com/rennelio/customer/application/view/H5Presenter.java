package com.rennelio.customer.application.view;

import android.content.Context;

import com.rennelio.customer.jsbridge.BridgeDataListener;

/**
 * H5的请求操作
 *
 */
public interface H5Presenter {
    /**
     * 请求POS机Client ID
     */
    void posRequestH5(Context context,BridgeDataListener bridgeDataListener,String URL, String way, String params, String TOKEN, String clientId);
    /**
     * 请求网络
     */
    void requestH5(Context context,BridgeDataListener bridgeDataListener,String URL, String way, String params, String TOKEN, String clientId);
}
