/*
 * An abstract base class that is both the Observable and the bridge callback. attach stores the
 * web view and adds the shared BridgeObserver. push then replaces the payload and notifies
 * observers, so each key and value reaches the page as a handler call.
 */
package com.rennelio.customer.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.json.JSONException;

/**
 * description:Observable
 **/

public abstract class BridgeSubject extends Observable implements BridgeAttachable, BridgeDataListener {

    public BridgeWebView webView;
    public Map<String, String> payload;

    @Override
    public void push(final Context context, String key, String value) {
        // A new single-entry map on each push means only the latest pair is sent.
        final Map<String,String> map = new HashMap<>();
        map.put(key, value);
        payload = map;

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Assigned again inside the runnable because a later push may have replaced
                    // payload before this runnable runs.
                    payload = map;
                    // Without setChanged, notifyObservers would not call any observer.
                    setChanged();
                    notifyObservers();
                }
            });
        } else {
            setChanged();
            notifyObservers();
        }

    }

    @Override
    public void attach(Context context, BridgeWebView wv, String data) throws JSONException {
        this.webView = wv;
        // Observable skips an observer it already holds, so attaching again does not double the
        // calls.
        this.addObserver(BridgeObserver.getInstance());
    }
}
