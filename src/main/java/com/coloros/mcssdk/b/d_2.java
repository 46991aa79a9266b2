/*
 * Hands a message to the listener only when its type is 4103, casting it to SptDataMessage first.
 */
package com.coloros.mcssdk.b;

import android.content.Context;

public final class d_2 {
    public final void a(Context context, com.coloros.mcssdk.mode.Message baseMode, com.coloros.mcssdk.callback.MessageCallback listener) {
        // A null message, any other type or a null listener means nothing happens.
        if (baseMode != null && baseMode.getType() == 4103) {
            com.coloros.mcssdk.mode.SptDataMessage commandMessage = (com.coloros.mcssdk.mode.SptDataMessage) baseMode;
            if (listener != null) {
                listener.processMessage(context, commandMessage);
            }
        }
    }
}
