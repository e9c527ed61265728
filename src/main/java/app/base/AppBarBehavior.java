package app.base;

import com.lannero.workout.activity.MainActivity;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarBehavior extends AppBarLayout.Behavior.DragCallback {
    public final MainActivity activity;

    public AppBarBehavior(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /** The app bar is not dragged by touches on it. */
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
