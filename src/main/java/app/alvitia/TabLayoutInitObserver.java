package app.alvitia;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.base.TabSelectionListener;

import com.lannero.workout.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import abexercises.absworkout.sixpack.abs.R;

/**
 * Rebuilds the day tabs of the tab layout when asked to.
 */
public final class TabLayoutInitObserver implements Observer {

    public final OverviewFragment fragment;

    public TabLayoutInitObserver(final OverviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Acts only when the tab layout is shown, isEndOfWorkoutsDialogShown is still false, and the
     * value is true.
     */
    @Override
    public void onChanged(final Object obj) {
        final Boolean shouldInit = (Boolean) obj;

        if (fragment.workoutVM.showTabLayout.getValue()
                && !fragment.preferencesHelper.defaultPrefs.getBoolean("isEndOfWorkoutsDialogShown", false)
                && shouldInit) {

            final MainActivity activity = (MainActivity) fragment.getActivity();
            // Tabs are rebuilt from scratch, one per pager page. Page i maps to day i + 1.
            activity.tabLayout = activity.findViewById(R.id.tab_layout_foreground);
            // One listener on the tab layout: an earlier overview's would take the first new tab's
            // auto-selection as a pick of day 1.
            activity.tabLayout.clearOnTabSelectedListeners();
            activity.tabLayout.removeAllTabs();
            for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
                TabLayout.Tab tab;
                // isWorkoutDay(i + 1) picks between the icon tab and the tab showing the day number.
                if (!activity.workoutViewModel.isWorkoutDay(i+1)) {
                    tab = activity.tabLayout.newTab();
                    tab.setIcon(R.drawable.ic_resticontab);
                } else {
                    tab = activity.tabLayout.newTab();
                    tab.setText(String.valueOf(i+1));
                }
                activity.tabLayout.addTab(tab, i);
            }
            // set up appearance of the tab layout
            for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
                // Tab views are the children of the tab layout's first child, in tab order.
                final View tab = ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(i);
                tab.setAlpha(0.54f);
                final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                // The first tab gets margins on both sides and every later tab only on the right,
                // so each gap is a single margin.
                if (i == 0) {
                    p.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.tab_margins), 0,
                            activity.getResources().getDimensionPixelSize(R.dimen.tab_margins), 0);
                } else {
                    // every fourth tab gets no padding
                    if ((i + 1) % 4 == 0) {
                        // i is zero-based, so indices 3, 7, 11 and so on, the 4th, 8th and 12th
                        // tabs, lose their padding.
                        tab.setPadding(0, 0, 0, 0);
                    }
                    p.setMargins(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.tab_margins), 0);
                }
                tab.requestLayout();
            }
            activity.tabLayout.addOnTabSelectedListener(new TabSelectionListener(activity));

            // select the tab with a delay, after the tabs have been set up
            Handler handler = new Handler(Looper.getMainLooper());
            // The 100 ms delay lets the new tabs lay out before one is selected.
            handler.postDelayed(new SelectTabRunnable(fragment), 100);
        }
    }
}
