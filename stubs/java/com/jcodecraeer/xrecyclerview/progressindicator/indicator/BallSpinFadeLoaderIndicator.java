package com.jcodecraeer.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xrecyclerview's BallSpinFadeLoaderIndicator: eight balls on a circle, each shrinking
 * and fading in turn.
 */
public class BallSpinFadeLoaderIndicator extends BaseIndicatorController {

    private static final int BALLS = 8;
    private final float[] scales = new float[BALLS];
    private final int[] alphas = new int[BALLS];

    public BallSpinFadeLoaderIndicator() {
        for (int i = 0; i < BALLS; i++) {
            scales[i] = 1f;
            alphas[i] = 255;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float radius = getWidth() / 10f;
        float ring = getWidth() / 2f - radius;
        for (int i = 0; i < BALLS; i++) {
            double angle = Math.PI * 2 * i / BALLS;
            canvas.save();
            canvas.translate(getWidth() / 2f + (float) (ring * Math.cos(angle)),
                    getHeight() / 2f + (float) (ring * Math.sin(angle)));
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < BALLS; i++) {
            final int index = i;
            ValueAnimator scale = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            scale.setDuration(1000);
            scale.setRepeatCount(ValueAnimator.INFINITE);
            scale.setStartDelay(i * 120L);
            scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    alphas[index] = (int) (255 * scales[index]);
                    postInvalidate();
                }
            });
            scale.start();
            animators.add(scale);
        }
        return animators;
    }
}
