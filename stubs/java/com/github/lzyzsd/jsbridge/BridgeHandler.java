package com.github.lzyzsd.jsbridge;

/** Stand-in for lzyzsd JsBridge's handler: gets the page's data and a function to answer it. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
