package com.rennelio.customer.rouleau.chart_3_0_1v.highlight;

/** Stand-in for MPAndroidChart v3.0.1 (copied into the app as rouleau.chart_3_0_1v; the first commit lacks the copy): the point selected on the chart. */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
