/*
 * A single shared Observer that, when a BridgeSubject notifies it, calls a page handler on that
 * subject's web view for each payload entry. The entry key is the handler name and the value is
 * the data. Any reply from the page is ignored.
 */
package com.rennelio.customer.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * description:Observer
 **/

public class BridgeObserver implements Observer {


    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static BridgeObserver instance;
    private BridgeObserver(){}
    public static BridgeObserver getInstance(){
        if (instance == null) {
            synchronized (BridgeObserver.class) {
                if (instance == null) {
                    instance = new BridgeObserver();
                }
            }
        }
        return instance;
    }


    @Override
    public void update(Observable observable, Object data) {

        // Notifications from any other Observable are ignored.
        if (observable instanceof BridgeSubject) {

            BridgeSubject subject = (BridgeSubject)observable;

            // webView and payload are read from the subject's public fields at notify time;
            // webView is the one last stored by attach.
            for (Map.Entry<String,String> entry : subject.payload.entrySet()) {
                subject.webView.callHandler(entry.getKey(), entry.getValue(),
                        new CallBackFunction() {

                            @Override public void onCallBack(String data) {}
                        });
            }

        }

    }
}
