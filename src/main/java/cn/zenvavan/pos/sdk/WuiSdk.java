package cn.zenvavan.pos.sdk;

import android.content.Context;

import cn.zenvavan.pos.sdk.error.WuiException;

/**
 * Entry point of the terminal SDK (implemented by cn.zenvavan.driver.WuiClient).
 */
public interface WuiSdk {

    void init(Context ctx, InitCallback ic);

    String getDeviceInfo() throws WuiException;

    WuiPrinter getPrinter() throws WuiException;

    interface InitCallback {
        void onInitOk();

        void onError(String msg);

        void onDestroy();
    }
}
