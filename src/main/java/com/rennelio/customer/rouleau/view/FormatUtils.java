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
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }
}
