/*
 * Shared log tag, URL key and logging methods; the method bodies are empty, so calls produce no
 * output.
 */
package com.rennelio.customer.utils;

/**
 * 日志管理
 *
 */
public class LogUtils {

    public static String tag = "DLB_TAG";
    public static String logUrlKey = "*url";

    public static void logInfo(String message) {
    }

    public static void logPair(String name, String value) {
    }

    /**
     * 请求json
     */
    public static void logDebug(String message) {
    }
}
