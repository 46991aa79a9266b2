package com.jcodecraeer.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Stand-in for xrecyclerview's progress indicator base (not served by a registry): draws on a
 * target view and runs the animators the indicator makes.
 */
public abstract class BaseIndicatorController {

    public enum AnimStatus {
        START, END, CANCEL
    }

    private View target;
    private List<Animator> animators;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public void postInvalidate() {
        target.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        animators = createAnimation();
    }

    public void setAnimationStatus(AnimStatus status) {
        if (animators == null) {
            return;
        }
        for (Animator animator : animators) {
            boolean running = animator.isRunning();
            if (status == AnimStatus.START && !running) {
                animator.start();
            } else if (status == AnimStatus.END && running) {
                animator.end();
            } else if (status == AnimStatus.CANCEL && running) {
                animator.cancel();
            }
        }
    }
}
