/*
 * TextWatcher that trims the text to maxLen characters after every change.
 */
package com.rennelio.customer.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框最大字数，超出部分删去
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLen;
    private final EditText editText;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLen) {
            // With maxLen 10 and 12 characters pasted, characters 10 and 11 are deleted; the edit
            // fires this callback again, but the length is then 10, so trimming stops.
            s.delete(maxLen, s.length());
            editText.setSelection(s.length());
        }
    }
}
