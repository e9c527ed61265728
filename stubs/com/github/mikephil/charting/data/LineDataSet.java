// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the points of one line and how
// it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    protected boolean mDrawFilled = false;
    protected IFillFormatter mFillFormatter;
    protected Drawable mFillDrawable;
    protected float mLineWidth = 1f;
    protected int mCircleColor = 0xFF8CEAFF;
    protected boolean mDrawCircles = true;
    protected Mode mMode = Mode.LINEAR;

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    public IFillFormatter getFillFormatter() {
        return mFillFormatter;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        // Stores the width exactly as given, unlike MPAndroidChart, which limits it to 0–10,
        // converts dp to pixels and starts from 2.5 rather than 1.
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    /** Kept only: the simple LineChart here draws straight segments in every mode. */
    public void setMode(Mode mode) {
        mMode = mode;
    }
}
