/*
 * TextView subclass with no added behaviour; both constructors just forward to TextView.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 步骤/金额文字
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
