/*
 * Takes a context and one key with its value to pass on.
 */
package com.rennelio.customer.jsbridge;

import android.content.Context;

/**
 * description:把事件和数据传递给h5
 **/

public interface BridgeDataListener {
    public void push(Context context, String key, String value);

}
