package badge.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for the number badge the ordering screen uses (package badge.widget.view; most likely a
 * renamed q.rorbin QBadgeView; no registry serves it), a small working replacement: a red circle
 * with the number, drawn in the overlay of the view it is attached to, at the given corner; not
 * drawn at 0.
 */
public class NumberBadge extends Drawable implements View.OnLayoutChangeListener {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DisplayMetrics metrics;
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;

    public NumberBadge(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        circlePaint.setColor(Color.parseColor("#E84E40"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics));
    }

    public NumberBadge attachTo(View target) {
        this.target = target;
        target.getOverlay().add(this);
        target.addOnLayoutChangeListener(this);
        place();
        return this;
    }

    public NumberBadge setTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics) : size);
        place();
        return this;
    }

    public NumberBadge setGravity(int gravity) {
        this.gravity = gravity;
        place();
        return this;
    }

    public NumberBadge setNumber(int number) {
        this.number = number;
        invalidateSelf();
        return this;
    }

    public int getNumber() {
        return number;
    }

    /** The text shown: the number, "99+" above 99, nothing at 0. */
    public String getText() {
        return number == 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        place();
    }

    private void place() {
        if (target == null) {
            return;
        }
        int size = (int) (textPaint.getTextSize() * 1.8f);
        Rect bounds = new Rect();
        Gravity.apply(gravity, size, size, new Rect(0, 0, target.getWidth(), target.getHeight()), bounds,
                target.getLayoutDirection());
        setBounds(bounds);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        Rect b = getBounds();
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, circlePaint);
        float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(getText(), b.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
