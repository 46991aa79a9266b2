/*
 * Applies CharFilterWatcher's whitespace and Chinese-character filtering unchanged and adds no
 * behavior of its own.
 */
package com.rennelio.customer.input;

import android.widget.EditText;

/**
 * 文本框输入配置
 *
 */
public class TextFilterWatcher extends CharFilterWatcher{
    public TextFilterWatcher(EditText edtInput) {
        super(edtInput);
    }
}
