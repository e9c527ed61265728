// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): one data point.
package com.github.mikephil.charting.data;

public class Entry {
    protected final float x;
    protected final float y;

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
