/*
 * Checks password format and measures text width; both validity methods apply one regex, and both
 * length methods return InputLimitUtils.getDisplayWidth.
 */
package com.rennelio.customer.utils;

/**
 * 密码格式与名称长度校验
 */
public class PasswordFormatUtils {

    /**
     * The lookaheads reject text that is all digits or all letters: "abc123" passes, while
     * "123456", "ab_12" and an empty string fail.
     */
    private static final String LETTER_DIGIT = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$";

    /**
     * 数字与字母的组合（两者都要有，不含其它字符）
     */
    public static boolean isLetterDigitCombination(String password) {
        // A null password gives false instead of an exception.
        return password != null && password.matches(LETTER_DIGIT);
    }

    public static boolean isValid(String password) {
        return isLetterDigitCombination(password);
    }

    /**
     * 所占位数：数字字母一位，汉字两位（同 InputLimitUtils.getDisplayWidth）
     */
    public static int getTextLength(String text) {
        return InputLimitUtils.getDisplayWidth(text);
    }

    public static int charLength(String text) {
        return InputLimitUtils.getDisplayWidth(text);
    }
}
