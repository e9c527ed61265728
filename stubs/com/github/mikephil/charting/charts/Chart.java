// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): what the bar and line
// charts share: a plain View that keeps its components and data and maps values to pixels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected Description mDescription = new Description();
    protected boolean mTouchEnabled = true;
    protected T mData;

    /** The value range shown, set by computeBounds before drawing. */
    protected float mMinX, mMaxX, mMinY, mMaxY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept only: these charts do not react to touch. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Draws at once; there is no animation. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    /**
     * Takes the x range from the x axis and the y range from the left axis where they were set,
     * otherwise from the entries (y always includes 0 when bottomAtZero).
     */
    protected void computeBounds(boolean bottomAtZero) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = bottomAtZero ? 0f : Float.MAX_VALUE, maxY = bottomAtZero ? 0f : -Float.MAX_VALUE;
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        mMinX = pick(mXAxis.getAxisMinimum(), minX);
        mMaxX = pick(mXAxis.getAxisMaximum(), maxX);
        mMinY = pick(mAxisLeft.getAxisMinimum(), minY);
        mMaxY = pick(mAxisLeft.getAxisMaximum(), maxY);
        if (mMaxX <= mMinX) {
            mMaxX = mMinX + 1f;
        }
        if (mMaxY <= mMinY) {
            mMaxY = mMinY + 1f;
        }
    }

    private static float pick(float axisValue, float dataValue) {
        if (!Float.isNaN(axisValue)) {
            return axisValue;
        }
        return dataValue == Float.MAX_VALUE || dataValue == -Float.MAX_VALUE ? 0f : dataValue;
    }

    protected float toPixelX(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (x - mMinX) / (mMaxX - mMinX) * width;
    }

    protected float toPixelY(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (mMaxY - y) / (mMaxY - mMinY) * height;
    }
}
