/*
 * Static, process-wide throttle keyed by string, which stores the last accepted time for each key.
 */
package com.rennelio.customer.home.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 防止按钮连点: 同一个 key 在间隔内只放行第一次点击
 */
public class HomeClick {
    private static final Map<String, Long> lastClicks = new HashMap<>();

    public static boolean mClick(String key) {
        return mClickTime(key, 1000);
    }

    /**
     * Synchronized because the map is shared, and a rejected click leaves the stored time
     * unchanged. With an interval of 1000, a click is accepted at 0, rejected at 500 and accepted
     * at 1000.
     */
    public static synchronized boolean mClickTime(String key, long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(key);
        if (last != null && now - last < interval) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }
}
