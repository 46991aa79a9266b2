package com.github.lzyzsd.jsbridge;

/** Stand-in for lzyzsd JsBridge's default handler: answers a page message sent without a name. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
