/*
 * Builds a row of three text views (minus, count, plus) whose clicks move the count between 0 and
 * the maximum and report each change or refusal to the listener; minus and count hide while the
 * count is 0.
 */
package com.mcxtzhang.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for mcxtzhang's AnimShopButton (not served by a registry), a small working replacement:
 * a "-", the count and a "+" (children 0, 1, 2). "+" raises the count up to the maximum, "-" lowers
 * it down to 0, each telling the listener; "-" and the count show only while the count is above 0.
 */
public class AnimShopButton extends LinearLayout {

    private final TextView delView;
    private final TextView countView;
    private final TextView addView;
    private int count;
    private final int maxCount = Integer.MAX_VALUE;
    private IOnAddDelListener listener;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub the button is three plain text views with no animation, unlike the library's
     * drawn, animated button.
     */
    public AnimShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        delView = part(context, "-");
        countView = part(context, "0");
        addView = part(context, "+");
        delView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelClick();
            }
        });
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
        show();
    }

    private TextView part(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth((int) (24 * context.getResources().getDisplayMetrics().density));
        addView(view);
        return view;
    }

    private void show() {
        countView.setText(String.valueOf(count));
        delView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        countView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
    }

    private void onAddClick() {
        if (count < maxCount) {
            count++;
            show();
            if (listener != null) {
                listener.onAddSuccess(count);
            }
        } else if (listener != null) {
            listener.onAddFailed(count, IOnAddDelListener.FailType.COUNT_MAX);
        }
    }

    private void onDelClick() {
        if (count > 0) {
            count--;
            show();
            if (listener != null) {
                listener.onDelSuccess(count);
            }
        } else if (listener != null) {
            listener.onDelFaild(count, IOnAddDelListener.FailType.COUNT_MIN);
        }
    }

    public int getCount() {
        return count;
    }

    public AnimShopButton setCount(int count) {
        this.count = count;
        show();
        return this;
    }

    public AnimShopButton setOnAddDelListener(IOnAddDelListener listener) {
        this.listener = listener;
        return this;
    }
}
