package com.huawei.hms.support.api.client;

/** Stand-in for HMS 2.x's pending result: keeps the callback; no result ever arrives. */
public class PendingResult<R> {
    public ResultCallback<R> callback;

    public void setResultCallback(ResultCallback<R> callback) {
        this.callback = callback;
    }
}
