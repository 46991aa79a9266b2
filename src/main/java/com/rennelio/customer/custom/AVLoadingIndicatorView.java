/*
 * Custom View that shows a spinning-ball loading indicator by handing drawing and animation to a
 * BallSpinFadeLoaderIndicator controller aimed at this view. Every constructor runs init, which
 * builds an anti-aliased white fill Paint and the controller; onDraw passes the canvas and that
 * paint to the controller. The animation is initialized once, at the first layout. After that,
 * visibility changes and window attach switch it to START or END, and detach switches it to
 * CANCEL.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BallSpinFadeLoaderIndicator;
import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

public class AVLoadingIndicatorView extends View {
    int indicatorColor;
    Paint paint;
    BaseIndicatorController animator;

    private boolean animationStarted;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The color is opaque white by default; setIndicatorColor replaces it.
        indicatorColor=0xFFFFFFFF;
        paint=new Paint();
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        initAnimator();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        paint.setColor(indicatorColor);
        // invalidate forces a redraw so the new color appears at once.
        invalidate();
    }

    private void initAnimator() {
        animator = new BallSpinFadeLoaderIndicator();
        animator.setTarget(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides default to 45dp, limited by the parent's spec; on a density-2 screen that is
        // 90px square.
        setMeasuredDimension(measureSize(dpToPx(45), widthMeasureSpec), measureSize(dpToPx(45), heightMeasureSpec));
    }

    /**
     * EXACTLY uses the parent's size, AT_MOST uses the smaller of the default and the limit, and
     * UNSPECIFIED keeps the default. With a default of 90, AT_MOST 60 gives 60 and EXACTLY 200
     * gives 200.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode ==MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag makes initAnimation run only on the first layout pass, not on every relayout.
        if (!animationStarted) {
            animationStarted = true;
            startAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Setting the same visibility again neither calls super nor changes the animation.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                animator.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                animator.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the animation only when the view is visible, which pairs with the
        // CANCEL sent on detach.
        if (getVisibility() == VISIBLE) {
            animator.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    /**
     * Draw indicator when it is in visible state
     */
    void drawIndicator(Canvas canvas) {
        animator.draw(canvas, paint);
    }

    /**
     * Start animation when it is first laid out
     */
    void startAnimation() {
        animator.initAnimation();
    }

    /**
     * Converts dp to px
     */
    private int dpToPx(int dp) {
        // The cast truncates toward zero: 45dp at density 1.5 gives 67px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }
}
