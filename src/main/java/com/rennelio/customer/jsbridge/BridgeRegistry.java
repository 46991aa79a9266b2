/*
 * A single shared registry that binds a method name on a BridgeWebView to a BridgeAttachable. When
 * the page calls that method with data, the data is logged and then passed to attach, together
 * with the context and view given at registration. The registry keeps no state of its own apart
 * from its instance.
 */
package com.rennelio.customer.jsbridge;

import android.content.Context;

import com.rennelio.customer.utils.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;

/**
 * description:注册实现BridgeAttachable的接口
 **/

public class BridgeRegistry {

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static BridgeRegistry instance;
    private BridgeRegistry(){}
    public static BridgeRegistry getInstance(){

        if (instance == null) {
            synchronized (BridgeRegistry.class) {
                if (instance == null) {
                    instance = new BridgeRegistry();
                }
            }
        }

        return instance;
    }

    public void registerHandler(final Context context, final BridgeWebView webView,final String method, final BridgeAttachable attachable) {

        webView.registerHandler(method, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                // Null data from the page is skipped, so attach never receives null.
                if(data!=null){
                    try {
                        LogUtils.logPair("H5Data",data);
                        attachable.attach(context,webView,data);
                    } catch (JSONException e) {
                        // A JSONException from attach is only printed, so neither the page nor the
                        // registering code sees it.
                        e.printStackTrace();
                    }
                }

            }
        });

    }
}
