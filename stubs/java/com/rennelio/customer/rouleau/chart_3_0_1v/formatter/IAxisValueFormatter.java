package com.rennelio.customer.rouleau.chart_3_0_1v.formatter;

import com.rennelio.customer.rouleau.chart_3_0_1v.components.AxisBase;

/** Stand-in for MPAndroidChart v3.0.1 (copied into the app as rouleau.chart_3_0_1v; the first commit lacks the copy): the label of an axis value. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
