/*
 * Interpolates points along a quadratic Bézier curve that runs from start to end and bends toward
 * a fixed control point, for use with a property animator.
 */
package com.rennelio.customer.ivcvc.custom;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线（加入购物车的抛物线动画）
 */
public class PointFEvaluator implements TypeEvaluator<PointF> {
    private final PointF control;

    public PointFEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        // B(t) = (1-t)²·start + 2t(1-t)·control + t²·end; at t = 0.5 the point is a quarter of
        // start, half of control and a quarter of end.
        float x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
        float y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
        return new PointF(x, y);
    }
}
