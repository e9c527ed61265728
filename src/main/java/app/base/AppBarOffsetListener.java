/*
 * Shows the toolbar shadow only while the overview fragment is displayed and the app bar is fully
 * collapsed; every other offset, or any other screen, hides it.
 */
package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;

import app.alvitia.OverviewFragment;

import com.lannero.workout.activity.MainActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MainActivity activity;
    public AppBarOffsetListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Full collapse means the offset's absolute value equals the total scroll range, e.g. an
        // offset of -200 with a range of 200.
        if (activity.fragmentNavigator.isFragmentShown(OverviewFragment.class) && Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            activity.findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
        }
        else {
            activity.findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
        }
    }
}
