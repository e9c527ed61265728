// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected boolean mDrawZeroLine = false;
    protected float mZeroLineWidth = 1f;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void setZeroLineWidth(float width) {
        mZeroLineWidth = width;
    }
}
