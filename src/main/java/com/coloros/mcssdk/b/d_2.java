package com.coloros.mcssdk.b;

import android.content.Context;

public final class d_2 implements c_2 {
    @Override // com.coloros.mcssdk.b.c_2
    public final void a(Context context, com.coloros.mcssdk.e.c_2 baseMode, com.coloros.mcssdk.d.a_2 listener) {
        // only code 4103 is cast and passed on; null or any other code is dropped.
        if (baseMode != null && baseMode.a() == 4103) {
            com.coloros.mcssdk.e.d_2 commandMessage = (com.coloros.mcssdk.e.d_2) baseMode;
            if (listener != null) {
                listener.processMessage(context, commandMessage);
            }
        }
    }
}
