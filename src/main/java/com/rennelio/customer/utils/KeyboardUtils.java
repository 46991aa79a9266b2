/*
 * Makes an EditText focusable, focuses it, then asks the input method service to show the keyboard
 * for it.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtils {

    /**
     * 输入框取得焦点并弹出软键盘
     */
    public static void focusInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested first because showSoftInput acts on the view that currently holds
        // input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
