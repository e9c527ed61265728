// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a plain View that draws its
// bars (stacked values one above the other, in the data set's colours) and nothing else.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        computeBounds(true);
        // Each bar takes 80 % of one x unit.
        float halfWidth = 0.4f * (toPixelX(1f) - toPixelX(0f));
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                float[] values = entry.getYVals() != null ? entry.getYVals() : new float[]{entry.getY()};
                float bottom = 0f;
                for (int i = 0; i < values.length; i++) {
                    float top = bottom + values[i];
                    paint.setColor(set.getColor(i));
                    canvas.drawRect(toPixelX(entry.getX()) - halfWidth, toPixelY(top),
                            toPixelX(entry.getX()) + halfWidth, toPixelY(bottom), paint);
                    bottom = top;
                }
            }
        }
    }
}
