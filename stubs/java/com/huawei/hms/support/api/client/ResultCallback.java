package com.huawei.hms.support.api.client;

/** Stand-in for HMS 2.x's result callback. */
public interface ResultCallback<R> {
    void onResult(R result);
}
