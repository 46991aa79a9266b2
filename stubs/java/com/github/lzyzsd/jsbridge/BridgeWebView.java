package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for lzyzsd JsBridge's BridgeWebView (not served by a registry), a small working
 * replacement. Java handlers are kept by name; a page's
 * {@code WebViewJavascriptBridge.callHandler(name, data, cb)} (the script is put into each loaded
 * page) reaches the named handler with its data, and the handler's answer goes back to the page's
 * cb. {@link #callHandler} and {@link #send} send to the page's handlers; each message sent to the
 * page is also kept in {@link #sentToPage()}. {@link #handlePageMessage} is what the page's script
 * calls; a test may call it to act as the page.
 */
public class BridgeWebView extends WebView {

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0,d;"
            + "function post(m,cb){if(cb){var id='cb_'+(++n)+'_'+Date.now();c[id]=cb;m.callbackId=id;}"
            + "WebViewJavascriptBridgeNative.post(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={init:function(f){d=f;},registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,v,cb){post({handlerName:k,data:v},cb);},send:function(v,cb){post({data:v},cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var f=c[m.responseId];if(f){delete c[m.responseId];f(m.responseData);}return;}"
            + "var r=m.callbackId?function(x){post({responseId:m.callbackId,responseData:x});}:function(){};"
            + "var g=m.handlerName?h[m.handlerName]:d;if(g)g(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, CallBackFunction> pageCallbacks = new HashMap<>();
    private final List<JSONObject> sent = new ArrayList<>();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void post(final String json) {
                BridgeWebView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePageMessage(json);
                    }
                });
            }
        }, "WebViewJavascriptBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of this name; its answer comes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** Sends data to the page's default handler. */
    public void send(String data) {
        doSend(null, data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    /** The messages sent to the page so far (handlerName, data, callbackId / responseId, responseData). */
    public List<JSONObject> sentToPage() {
        return new ArrayList<>(sent);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            if (handlerName != null) {
                m.put("handlerName", handlerName);
            }
            m.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                m.put("callbackId", callbackId);
            }
        } catch (JSONException ignored) {
        }
        dispatch(m);
    }

    private void dispatch(JSONObject m) {
        sent.add(m);
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            evaluate(m);
        }
    }

    private void evaluate(JSONObject m) {
        String json = JSONObject.quote(m.toString());
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + json + ");");
    }

    /** Called by the client when a page has loaded: puts the bridge script in and sends what waited. */
    void pageLoaded() {
        loadUrl("javascript:" + BRIDGE_JS);
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject m : waiting) {
                evaluate(m);
            }
        }
    }

    /**
     * A message from the page: {handlerName, data, callbackId} calls a Java handler (the default
     * one when no name is given), {responseId, responseData} answers an earlier callHandler/send.
     */
    public void handlePageMessage(String json) {
        final JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(m.optString("responseData", null));
            }
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException ignored) {
                }
                dispatch(response);
                CallBackFunction pageCallback = pageCallbacks.remove(callbackId);
                if (pageCallback != null) {
                    pageCallback.onCallBack(data);
                }
            }
        };
        String handlerName = m.optString("handlerName", null);
        BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handler(m.isNull("data") ? null : m.optString("data"), responseFunction);
        }
    }

    /** Acts as the page calling the Java handler of this name with data; its answer comes to pageCallback. */
    public void callFromPage(String handlerName, String data, CallBackFunction pageCallback) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (pageCallback != null) {
                String callbackId = "PAGE_CB_" + (++uniqueId);
                pageCallbacks.put(callbackId, pageCallback);
                m.put("callbackId", callbackId);
            }
        } catch (JSONException ignored) {
        }
        handlePageMessage(m.toString());
    }
}
