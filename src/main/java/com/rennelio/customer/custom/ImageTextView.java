/*
 * TextView subclass that adds no behaviour; its three constructors only forward, so it can be
 * created in code or inflated from XML with or without a default style.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图文按钮：图标（android:drawableTop/Left）加文字，可选中
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
