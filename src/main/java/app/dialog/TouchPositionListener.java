package app.dialog;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

/**
 * Stores the touched view's on-screen position, not the touch coordinates.
 */
public final class TouchPositionListener implements View.OnTouchListener {
    public final WorkoutFragment fragment;

    public TouchPositionListener(WorkoutFragment workoutFragment) {
        this.fragment = workoutFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        WorkoutFragment workoutFragment = this.fragment;
        Objects.requireNonNull(workoutFragment);
        // Action 0 is ACTION_DOWN, so the position is taken once at the start of each gesture.
        if (motionEvent.getActionMasked() == 0) {
            int[] iArr = {0, 0};
            view.getLocationOnScreen(iArr);
            workoutFragment.touchPoint = new Point(iArr[0], iArr[1]);
        }
        // Returns false, so the touch still reaches the view's own handling, such as clicks.
        return false;
    }
}
