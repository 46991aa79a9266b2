/*
 * Attaches TextWatcher-based input limits to an EditText. One limit keeps a decimal amount to at
 * most two fraction digits and normalises a lone point or a leading zero. Another caps display
 * width at 20 units, with multi-byte characters counting double. A third deletes a just-typed
 * character that isValidXmlChar rejects. getDisplayWidth and getTruncateIndex apply the same
 * per-character width rule, so the cut point they produce always fits the limit. Each limiter
 * rewrites the field from inside its own watcher, which fires the watcher again on the corrected
 * text.
 */
package com.rennelio.customer.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框输入限制工具类
 */
public class InputLimitUtils {

    /**
     * 限制最多输入两位小数
     */
    public static void limitDecimalPlaces(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // This counts the characters after the point. For "12.345": length 6, minus 1,
                    // minus index 2, gives 3, which is more than 2. The text is cut to index + 3,
                    // giving "12.34", and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher with the shortened text, which then
                        // passes the check.
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // trim().substring(0) is just the trimmed text, so this matches only input that is
                // exactly ".". That input becomes "0." with the cursor after the point.
                if (".".equals(s.toString().trim().substring(0))) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero followed by anything other than a point, such as "05", collapses
                // back to "0". Input like "0.5" passes because its second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!".".equals(s.toString().substring(1, 2))) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 限制输入不超过20位(汉字占两位)
     */
    public static void limitByteLength(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                int byteCount = getDisplayWidth(s.toString());
                // When the width is over 20, the text is cut to end at the index returned by
                // getTruncateIndex, inclusive. The cursor is then placed at the end.
                if (byteCount > 20) {

                    s = s.toString().subSequence(0, getTruncateIndex(s.toString()) + 1);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 返回 false 的字符会被 removeInvalidChars 删除
     */
    private static boolean isValidXmlChar(char c) {
        if (c != 0x0 && c != 0x9 && c != 0xA && c != 0xD && (c < 0x20 || c > 0xD7FF)
                && !(c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF)) {
            return false;
        }
        return true;
    }

    public static void removeInvalidChars(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The character just before the cursor is treated as the one most recently typed,
                // and only that character is checked. With the cursor at position 0 there is
                // nothing to check.
                int len = editText.getSelectionStart() - 1;
                if (len < 0) {
                    return;
                }
                char c = s.charAt(len);
                if (!isValidXmlChar(c)) {
                    // Deleting from the same Editable fires afterTextChanged again for the
                    // shortened text.
                    editText.getText().delete(len, len + 1);
                }
            }
        });

    }

    /**
     * 获取字符串所占位数
     * 数字字母占一位,汉字占两位
     */
    public static int getDisplayWidth(String input) {
        // Each char is encoded on its own in the default charset. A char that takes two or more
        // bytes counts 2 and any other counts 1. For example, "ab中" in UTF-8 gives 1 + 1 + 2 = 4.
        int byteCount = 0;
        for (int i = 0, count = input.length(); i < count; i++) {
            String temp = String.valueOf(input.charAt(i));
            if (temp.getBytes().length >= 2) {
                byteCount += 2;
            } else {
                byteCount += 1;
            }
        }
        return byteCount;
    }

    /**
     * Spends a budget of 20 with the same widths as getDisplayWidth and returns the index of the
     * last character that fits. If the budget hits exactly 0, that character is kept. If a width-2
     * character overdraws it, the previous index is returned. Example: nineteen letters leave 1,
     * then "中" at index 19 drives the budget to -1, so 18 is returned and the text keeps 19
     * letters.
     */
    public static int getTruncateIndex(String input) {
        int minusValue = 20;
        for (int i = 0, count = input.length(); i < count; i++) {
            String temp = String.valueOf(input.charAt(i));
            if (temp.getBytes().length >= 2) {
                minusValue -= 2;
                if (minusValue == 0) {
                    return i;
                } else if (minusValue < 0) {
                    return i - 1;
                }

            } else {
                minusValue -= 1;
                if (minusValue == 0) {
                    return i;
                } else if (minusValue < 0) {
                    return i - 1;
                }

            }
        }
        return 9;
    }


}
