// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the part every chart
// component shares. It keeps what it is given; the simple charts here draw no labels.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
