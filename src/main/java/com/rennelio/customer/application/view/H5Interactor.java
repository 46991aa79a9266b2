package com.rennelio.customer.application.view;

import com.rennelio.customer.http.callback.ResponseCallback;

/**
 * H5的网络调用
 *
 */
public interface H5Interactor {
    /**
     * 请求网络
     * @param way GET或者Post请求
     * @param tokenFlag 签名方式
     * @param URL API地址
     * @param params 请求参数
     * @param callback 请求回调
     */
    void requestH5(String way,String tokenFlag,String URL,String params,ResponseCallback callback);
}
