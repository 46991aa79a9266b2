/*
 * Static text helpers: the blank checks treat null, empty and whitespace-only text alike, and
 * amounts print with exactly two decimals.
 */
package com.rennelio.customer.rouleau.view;

import android.text.TextUtils;

/**
 * 文本检查
 */
public class FormatUtils {

    /** 有内容（非空、非空白） */
    public static boolean check(String text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(String text) {
        // TextUtils.isEmpty catches null first, so trim is never called on null; "  " counts as
        // empty.
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    /** 金额保留两位小数，如 12.5 -> "12.50" */
    public static String formatAmount(double amount) {
        return new java.text.DecimalFormat("0.00").format(amount);
    }

    public static String formatMoney(double money) {
        return formatAmount(money);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
