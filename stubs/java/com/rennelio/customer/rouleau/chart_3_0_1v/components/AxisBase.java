package com.rennelio.customer.rouleau.chart_3_0_1v.components;

import android.graphics.Color;

import com.rennelio.customer.rouleau.chart_3_0_1v.formatter.IAxisValueFormatter;

/** Stand-in for MPAndroidChart v3.0.1 (copied into the app as rouleau.chart_3_0_1v; the first commit lacks the copy): an axis: its labels' formatter and grid lines. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private int gridColor = Color.LTGRAY;

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The label for value: the formatter's, or the number. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }
}
