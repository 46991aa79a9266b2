/*
 * RecyclerView whose height is capped once the item count passed to setSize exceeds MAX_ROWS.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 弹框里的列表：条目多于 MAX_ROWS 时高度固定为 MAX_ROWS 行，其余滚动
 */
public class MySizeRecyclerView extends RecyclerView {

    private static final int MAX_ROWS = 5;
    private static final int ROW_DP = 50;
    private int size;

    public MySizeRecyclerView(Context context) {
        super(context);
    }

    public MySizeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int size) {
        this.size = size;
        // Requests a new layout so the new count takes effect at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (size > MAX_ROWS) {
            // Rows of 50 dp are converted to pixels: at density 2.0, 5 × 50 × 2 = 500 px. With 5
            // items or fewer, the parent's spec is kept.
            int max = (int) (MAX_ROWS * ROW_DP * getResources().getDisplayMetrics().density);
            heightSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
