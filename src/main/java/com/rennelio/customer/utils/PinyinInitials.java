/*
 * Maps each character of text to a lowercase pinyin initial: a character whose two-byte GB2312
 * code falls in a section of SECTION_STARTS takes that section's INITIALS letter, while
 * single-byte characters, characters with no GB2312 form and codes outside every section are
 * copied unchanged; a null text throws NullPointerException.
 */
package com.rennelio.customer.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（GB2312 一级汉字按区位码分段），其它字符原样保留
 */
public class PinyinInitials {

    private static final int[] SECTION_STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
            0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();

    public static String toPinyinInitials(String text) {
        StringBuilder sb = new StringBuilder();
        Charset gb2312 = Charset.forName("GB2312");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            byte[] bytes = String.valueOf(c).getBytes(gb2312);
            if (bytes.length < 2) {
                sb.append(c);
                continue;
            }
            // Joins the two bytes big-endian, masking each to undo sign extension: bytes 0xC1 and
            // 0xA2 give 0xC1A2, not a negative number.
            int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
            char initial = c;
            for (int s = 0; s < INITIALS.length; s++) {
                if (code >= SECTION_STARTS[s] && code < SECTION_STARTS[s + 1]) {
                    initial = INITIALS[s];
                    break;
                }
            }
            sb.append(initial);
        }
        return sb.toString();
    }
}
