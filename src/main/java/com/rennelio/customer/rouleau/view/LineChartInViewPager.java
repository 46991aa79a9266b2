/*
 * Line chart that asks its parent not to intercept touches while a gesture is in progress, then
 * lets the parent intercept again once the gesture ends.
 */
package com.rennelio.customer.rouleau.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rennelio.customer.rouleau.chart_3_0_1v.charts.LineChart;

/**
 * 放在 ViewPager 里的折线图：触摸时不让 ViewPager 抢走横向滑动
 */
public class LineChartInViewPager extends LineChart {

    public LineChartInViewPager(Context context) {
        super(context);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Any action other than UP or CANCEL passes true; UP and CANCEL pass false, which
            // hands interception back after each gesture.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
