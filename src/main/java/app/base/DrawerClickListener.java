/*
 * On any click of the view it is attached to, calls the main activity's openDrawer with "drawer"
 * and 0.
 */
package app.base;

import android.view.View;

import com.lannero.workout.activity.MainActivity;

public final class DrawerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public DrawerClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View it) {
        activity.openDrawer("drawer", 0);
    }
}
