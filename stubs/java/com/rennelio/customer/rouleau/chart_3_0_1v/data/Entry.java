package com.rennelio.customer.rouleau.chart_3_0_1v.data;

/** Stand-in for MPAndroidChart v3.0.1 (copied into the app as rouleau.chart_3_0_1v; the first commit lacks the copy): one point of a line. */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
