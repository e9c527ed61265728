/*
 * Draws a text view with one straight line across it, from the bottom-left corner to the top-right
 * corner. The line uses the color resource white_70percent and a stroke width of 7. The paint is
 * built once in the constructor and reused on every draw.
 */
package com.lannero.workout.proUpgrade;

import abexercises.absworkout.sixpack.abs.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

public final class ObliqueStrikeTextView extends AppCompatTextView {
    public Paint paint;
    public int strokeColor;

    public ObliqueStrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is looked up against the context's theme, so it follows the theme that is
        // active when the view is created.
        strokeColor = ResourcesCompat.getColor(getResources(), R.color.white_70percent, context.getTheme());
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStrokeWidth(7f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The text is drawn first so that the line lands on top of it.
        super.onDraw(canvas);
        if (paint != null) {
            // Width and height are read on every draw, so the line follows the view's current
            // bounds.
            float height = getHeight();
            float width = getWidth();
            // strike through from the bottom left to the top right corner
            canvas.drawLine(0f, height, width, 0f, paint);
        }
    }

}
