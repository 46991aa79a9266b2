/*
 * Filters edits to an amount field. It builds the text as it would look after the edit and rejects
 * the edit if that text is not a plain decimal with at most two fraction digits, or if it exceeds
 * max.
 */
package com.rennelio.customer.ivcvc.custom;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：最多两位小数，且不超过max
 */
public class AmountInputFilter implements InputFilter {
    private final double max;

    public AmountInputFilter(double max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The candidate text is the current text with the replaced range swapped for the new
        // input.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Empty text and a lone dot are accepted so the field can be cleared or started with a
        // decimal point.
        if (result.isEmpty() || ".".equals(result)) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            // Returning an empty string discards the edit; for example, typing a third decimal
            // after "1.23" is refused, while "12." is accepted.
            return "";
        }
        try {
            if (Double.parseDouble(result) > max) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}
