package com.coloros.mcssdk.callback;

import android.content.Context;

import com.coloros.mcssdk.mode.SptDataMessage;

/** Stand-in for the OPPO (ColorOS) push SDK's message callback (mcssdk, not served): the data-message member only. */
public interface MessageCallback {
    void processMessage(Context context, SptDataMessage message);
}
