package com.rennelio.customer.http.callback;

import okhttp3.Request;

/**
 * Callback of one request, run on the main thread: onBefore, then onResponse (an ApiResponse whose
 * data is parsed into T) or onError, then onAfter.
 */
public abstract class ResponseCallback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(Object response);
}
