/*
 * Handles taps on the body-measurements entry of a StatisticsFragment, with the action number
 * picking one of three behaviours. Actions 0 and 1 both log a "body_measurements" pro-activity
 * event, store the current tab in the bottom navigation view model's previousTab and then select
 * tab 3. Action 2 does this only while BillingManager reports pro as not unlocked, and does
 * nothing otherwise.
 */
package unnamed;

import android.view.View;

import app.billing.AnalyticsEvents;
import app.billing.BillingManager;
import app.alvitia.StatisticsFragment;

public final class MeasurementsClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int action;
    /**
     * Must be a StatisticsFragment, because each branch casts it and another type throws
     * ClassCastException.
     */
    public final Object host;

    public MeasurementsClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AnalyticsEvents.logProActivityShown(((StatisticsFragment) this.host).requireContext(), "body_measurements");
                // previousTab is set from selectedTab before it is set to 3. Reversing them
                // changes the stored value.
                StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).previousTab = StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.getValue();
                StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.setValue(3);
                return;
            case 1:
                // Action 1 repeats action 0 step for step, so a change meant for both codes has to
                // be made in both branches.
                AnalyticsEvents.logProActivityShown(((StatisticsFragment) this.host).requireContext(), "body_measurements");
                StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).previousTab = StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.getValue();
                StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.setValue(3);
                return;
            case 2:
                // Only users without pro are redirected to tab 3. With pro unlocked, action 2
                // falls through to the bare return with no event and no tab change.
                if (!BillingManager.isProUnlocked(((StatisticsFragment) this.host).requireContext())) {
                    AnalyticsEvents.logProActivityShown(((StatisticsFragment) this.host).requireContext(), "body_measurements");
                    StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).previousTab = StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.getValue();
                    StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.setValue(3);
                    return;
                }
                return;
            default:
                // Values other than 0, 1 and 2 land here, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
