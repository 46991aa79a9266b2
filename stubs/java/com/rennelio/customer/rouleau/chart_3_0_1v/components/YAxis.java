package com.rennelio.customer.rouleau.chart_3_0_1v.components;

/** Stand-in for MPAndroidChart v3.0.1 (copied into the app as rouleau.chart_3_0_1v; the first commit lacks the copy): a y axis (the left one is labelled; the right one is off unless enabled). */
public class YAxis extends AxisBase {
}
