/*
 * Callback handed the web view and the data string from the page; an implementation may throw
 * JSONException.
 */
package com.rennelio.customer.jsbridge;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONException;

public interface BridgeAttachable {
    public void attach(Context context, BridgeWebView webView, String data) throws JSONException;
}
