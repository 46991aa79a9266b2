/*
 * A single static, shared, mutable list of listener objects, not tied to any instance.
 */
package com.rennelio.customer.paymentpush;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化的监听者
 */
public class NetReceiver {
    public static final List<Object> listeners = new ArrayList<>();
}
