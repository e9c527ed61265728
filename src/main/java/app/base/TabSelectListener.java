package app.base;

import android.view.View;

import app.viewmodel.BottomNavigationViewModel;

import com.lannero.workout.activity.MainActivity;

public final class TabSelectListener implements View.OnClickListener {
    public final MainActivity activity;

    public final int position;

    public TabSelectListener(MainActivity mainActivity, int i) {
        activity = mainActivity;
        position = i;
    }

    @Override
    public final void onClick(View it) {
        BottomNavigationViewModel bottomNavigationViewModel = activity.bottomNavigationViewModel;
        // The previous tab is saved before switching, so NavigationObserver can restore it
        // after opening the drawer for a non-tab index.
        bottomNavigationViewModel.previousTab = bottomNavigationViewModel.selectedTab.getValue();
        activity.bottomNavigationViewModel.selectedTab.setValue(position);
    }
}
