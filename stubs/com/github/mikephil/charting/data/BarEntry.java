// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): one bar; a stacked bar keeps
// its values and its y is their sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    protected final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        this.yVals = null;
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    /** The stacked values, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float val : vals) {
            sum += val;
        }
        return sum;
    }
}
