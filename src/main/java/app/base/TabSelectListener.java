package app.base;

import android.view.View;

import app.viewmodel.CounterViewModel;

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
        CounterViewModel counterViewModel = activity.counterViewModel;
        // The previous counter is saved before switching, so NavigationObserver can restore it
        // after opening the drawer for a non-tab index.
        counterViewModel.maxLevel = counterViewModel.counter.getValue();
        activity.counterViewModel.counter.setValue(position);
    }
}
