/*
 * GridView whose onMeasure replaces the parent's height spec with a very large AT_MOST limit.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 *  在scrollview中设置高度自适应
 */
public class DlbGridView extends GridView {
    public DlbGridView(Context context) {
        super(context);
    }

    public DlbGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DlbGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 fits in the
        // size bits; under AT_MOST the grid then reports the height of all its rows instead of a
        // scrollable window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
