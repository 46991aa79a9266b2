/*
 * Extends the titled input row with two set-up calls that switch the field to numeric input.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.rennelio.customer.utils.InputLimitUtils;

/**
 * 标题加数字输入框的一行（张数、金额）
 */
public class EditNumberRelativeLayout extends EditRelativeLayout {

    public EditNumberRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initNumberInput() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * 金额：小数最多两位
     */
    public void initAmountInput() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The decimal flag on its own only allows a decimal point; the limit on digits after the
        // point is applied separately.
        InputLimitUtils.limitDecimalPlaces(editText);
    }
}
