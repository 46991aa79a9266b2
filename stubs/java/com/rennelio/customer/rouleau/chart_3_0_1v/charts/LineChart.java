/*
 * Draws the held LineData on a canvas: each onDraw lays out the content rectangle, recomputes the
 * data range, then draws the y labels, the clipped x labels and lines, the legend and the marker,
 * with px and py mapping data values to pixels. A sideways drag changes offsetX, which onDraw
 * clamps to the extra width that setScaleMinima adds, and a tap highlights the nearest point
 * through highlightValue.
 */
package com.rennelio.customer.rouleau.chart_3_0_1v.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.rennelio.customer.rouleau.chart_3_0_1v.components.Legend;
import com.rennelio.customer.rouleau.chart_3_0_1v.components.MarkerView;
import com.rennelio.customer.rouleau.chart_3_0_1v.components.XAxis;
import com.rennelio.customer.rouleau.chart_3_0_1v.components.YAxis;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.Entry;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.LineData;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.LineDataSet;
import com.rennelio.customer.rouleau.chart_3_0_1v.highlight.Highlight;
import com.rennelio.customer.rouleau.chart_3_0_1v.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart v3.0.1's LineChart (copied into the app as rouleau.chart_3_0_1v; the
 * first commit lacks the copy), a small working replacement: holds the LineData and draws each line
 * (straight, stepped or bezier; dashed, filled with a colour or drawable, with circles and values),
 * the axes' labels through their formatters, and the legend. With setScaleMinima(sx, ...) the lines
 * are sx times as wide and a sideways drag scrolls them; a tap selects the nearest point and shows
 * the marker above it.
 */
public class LineChart extends View {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightedEntry;
    private float zoomX = 1f;
    private float offsetX;
    private float phaseY = 1f;
    private float downX;
    private float lastX;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public LineChart(Context context) {
        super(context);
        // Unlike MPAndroidChart, where the right axis is on by default, this stub turns it off.
        axisRight.setEnabled(false);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisRight.setEnabled(false);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        axisRight.setEnabled(false);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** The lines are at least scaleX times as wide as the chart (scaleY is not used: they fit its height). */
    public void setScaleMinima(float scaleX, float scaleY) {
        // In this stub scaleY is ignored and there is no pinch zoom, unlike MPAndroidChart; only
        // the width scale and a sideways drag exist.
        this.zoomX = Math.max(1f, scaleX);
        invalidate();
    }

    /** Lets the lines grow from the bottom over durationMillis. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public Highlight getHighlighted() {
        return highlight;
    }

    /** Selects the point of this line at x (the nearest one) and shows the marker; a negative index clears. */
    public void highlightValue(float x, int dataSetIndex) {
        highlight = null;
        highlightedEntry = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            Entry nearest = null;
            for (Entry e : data.getDataSetByIndex(dataSetIndex).getValues()) {
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                }
            }
            if (nearest != null) {
                highlightedEntry = nearest;
                highlight = new Highlight(nearest.getX(), nearest.getY(), dataSetIndex);
                if (marker != null) {
                    marker.refreshContent(nearest, highlight);
                }
            }
        }
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean computeRange() {
        boolean any = false;
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    any = true;
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (!any) {
            return false;
        }
        // Unlike MPAndroidChart's axis, the range here always reaches down to 0 with 10% headroom
        // on top: values 20..60 give 0..66, and a flat line at 0 gives 0..1.
        minY = Math.min(0f, minY);
        maxY = maxY <= minY ? minY + 1f : maxY + (maxY - minY) * 0.1f;
        return true;
    }

    private void layoutContent() {
        float text = dp(Math.max(xAxis.getTextSize(), axisLeft.getTextSize()));
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) * 1.8f : 0f;
        boolean legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        viewPortHandler.getContentRect().set(
                getPaddingLeft() + (axisLeft.isEnabled() ? text * 4 : dp(8)),
                getPaddingTop() + dp(8) + (legendTop ? legendHeight : 0),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? text * 4 : dp(8)),
                getHeight() - getPaddingBottom() - text * 1.8f - (legendTop ? 0 : legendHeight));
    }

    private float px(float x) {
        RectF c = viewPortHandler.getContentRect();
        float span = maxX - minX == 0 ? 1f : maxX - minX;
        float inset = c.width() * zoomX * 0.04f;
        return c.left + inset - offsetX + (x - minX) / span * (c.width() * zoomX - 2 * inset);
    }

    private float py(float y) {
        RectF c = viewPortHandler.getContentRect();
        return c.bottom - (y - minY) / (maxY - minY) * c.height() * phaseY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutContent();
        // With no data or no points this stub draws nothing, where MPAndroidChart shows its
        // no-data text.
        if (!computeRange()) {
            return;
        }
        RectF c = viewPortHandler.getContentRect();
        offsetX = Math.max(0f, Math.min(offsetX, c.width() * (zoomX - 1f)));
        drawYAxis(canvas, c);
        int saved = canvas.save();
        canvas.clipRect(c.left, c.top - dp(20), c.right, getHeight());
        drawXAxis(canvas, c);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawLine(canvas, c, data.getDataSetByIndex(i), i);
        }
        canvas.restoreToCount(saved);
        drawLegend(canvas);
        if (marker != null && highlightedEntry != null) {
            marker.draw(canvas, px(highlightedEntry.getX()), py(highlightedEntry.getY()));
        }
    }

    private void drawYAxis(Canvas canvas, RectF c) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        // Always five y labels, evenly spaced from minY to maxY, where MPAndroidChart picks about
        // six rounded ones by default.
        for (int i = 0; i <= 4; i++) {
            float value = minY + (maxY - minY) * i / 4f;
            float y = py(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.getFormattedLabel(value), c.left - dp(4), y + paint.getTextSize() / 3, paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF c) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        // One x label at each whole x, below the lines, where MPAndroidChart places labels by
        // label count and draws them on top by default.
        for (float x = (float) Math.ceil(minX); x <= maxX; x++) {
            float at = px(x);
            if (at >= c.left - dp(1) && at <= c.right + dp(1)) {
                canvas.drawText(xAxis.getFormattedLabel(x), at, c.bottom + paint.getTextSize() * 1.3f, paint);
            }
        }
    }

    private Path linePath(LineDataSet set) {
        Path path = new Path();
        Entry prev = null;
        for (Entry e : set.getValues()) {
            float x = px(e.getX());
            float y = py(e.getY());
            if (prev == null) {
                path.moveTo(x, y);
            } else {
                float prevX = px(prev.getX());
                float prevY = py(prev.getY());
                switch (set.getMode()) {
                    case STEPPED:
                        path.lineTo(x, prevY);
                        path.lineTo(x, y);
                        break;
                    // Both bezier modes share one curve here, with both control points at the
                    // midpoint x; MPAndroidChart draws them differently.
                    case CUBIC_BEZIER:
                    case HORIZONTAL_BEZIER:
                        float midX = (prevX + x) / 2f;
                        path.cubicTo(midX, prevY, midX, y, x, y);
                        break;
                    default:
                        path.lineTo(x, y);
                        break;
                }
            }
            prev = e;
        }
        return path;
    }

    private void drawLine(Canvas canvas, RectF c, LineDataSet set, int index) {
        if (set.getEntryCount() == 0) {
            return;
        }
        Path path = linePath(set);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), c.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), c.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) (c.left - offsetX), (int) c.top,
                        (int) (c.left - offsetX + c.width() * zoomX), (int) c.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        float[] dash = set.getDash();
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(10));
        for (Entry e : set.getValues()) {
            float x = px(e.getX());
            float y = py(e.getY());
            // Plain filled circles, without the hole MPAndroidChart draws by default.
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler)
                        : String.valueOf(e.getY());
                canvas.drawText(text, x, y - dp(6), paint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || legend.getForm() == Legend.LegendForm.NONE) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize());
        float gap = dp(6);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float total = 0;
        float widest = 0;
        for (LineDataSet set : data.getDataSets()) {
            float w = form + gap + paint.measureText(set.getLabel() == null ? "" : set.getLabel()) + gap;
            total += w;
            widest = Math.max(widest, w);
        }
        float width = vertical ? widest : total;
        float lineHeight = paint.getTextSize() * 1.5f;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - getPaddingRight() - width;
                break;
            case CENTER:
                x = (getWidth() - width) / 2f;
                break;
            default:
                x = getPaddingLeft();
                break;
        }
        float height = vertical ? lineHeight * data.getDataSetCount() : lineHeight;
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? getPaddingTop()
                : legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER ? (getHeight() - height) / 2f
                : getHeight() - getPaddingBottom() - height;
        for (LineDataSet set : data.getDataSets()) {
            float cy = y + lineHeight / 2f;
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, cy - dp(1), x + form, cy + dp(1), paint);
            } else if (legend.getForm() != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, paint);
            }
            paint.setColor(legend.getTextColor());
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x + form + gap, cy + paint.getTextSize() / 3f, paint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += form + gap + paint.measureText(label) + gap;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX += lastX - event.getX();
                lastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    selectNear(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectNear(float touchX, float touchY) {
        if (data == null || !computeRange()) {
            return;
        }
        layoutContent();
        int bestSet = -1;
        Entry best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                float distance = Math.abs(px(e.getX()) - touchX) * 4 + Math.abs(py(e.getY()) - touchY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = i;
                }
            }
        }
        if (best != null) {
            highlightValue(best.getX(), bestSet);
        }
    }
}
