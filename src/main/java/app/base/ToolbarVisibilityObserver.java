/*
 * Shows or hides the action bar's up arrow to match each new value; a null value throws when
 * unboxed.
 */
package app.base;

import com.lannero.workout.activity.MainActivity;

import androidx.lifecycle.Observer;

public final class ToolbarVisibilityObserver implements Observer<Boolean> {
    public final MainActivity activity;
    public ToolbarVisibilityObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onChanged(Boolean it) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(it);
    }
}
