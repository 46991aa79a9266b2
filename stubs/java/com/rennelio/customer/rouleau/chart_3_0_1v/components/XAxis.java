package com.rennelio.customer.rouleau.chart_3_0_1v.components;

/** Stand-in for MPAndroidChart v3.0.1 (copied into the app as rouleau.chart_3_0_1v; the first commit lacks the copy): the x axis, labelled below the lines at each whole x. */
public class XAxis extends AxisBase {
}
