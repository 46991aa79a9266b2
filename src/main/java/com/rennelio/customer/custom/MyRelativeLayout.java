/*
 * Relative layout whose click is forwarded to a LayoutListener.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 可点击的一行，点击交给 LayoutListener
 */
public class MyRelativeLayout extends RelativeLayout {

    public interface LayoutListener {
        void onLayoutClick();
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutLiener(final LayoutListener listener) {
        // Sets the view's single click listener, so a later call or setOnClickListener replaces
        // this one; the listener is used at click time.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLayoutClick();
            }
        });
    }
}
