/*
 * A view pager whose swiping can be turned off. While pagingEnabled is false, both touch
 * interception and touch handling return false, so the pager neither takes gestures from its
 * children nor scrolls. Page changes made in code do not go through these methods.
 */
package com.lannero.workout.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class ExtendedViewPager extends ViewPager{
    public boolean pagingEnabled = true;

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves the gesture to the child views instead of claiming it as a
            // swipe.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public final void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

}
