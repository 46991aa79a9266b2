/*
 * ListView that reports the full height of all its items so an enclosing scroll container can show
 * every row.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DlbListView extends ListView {
    public DlbListView(Context context) {
        super(context);
    }

    public DlbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DlbListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same approach as DlbGridView: a size that fits MeasureSpec's size bits under AT_MOST, so
        // the list measures to its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
