package com.github.lzyzsd.jsbridge;

/** Stand-in for lzyzsd JsBridge's callback (not served by a registry): receives an answer. */
public interface CallBackFunction {
    void onCallBack(String data);
}
