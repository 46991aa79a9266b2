/*
 * JS bridge default handler that ignores every message and never calls back.
 */
package com.rennelio.customer.common.web;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class NoOpBridgeHandler extends DefaultHandler {
    @Override
    public void handler(String data, CallBackFunction function) {

    }
}
