/*
 * Handles taps on the BMI entry of a StatisticsFragment, with the action number set at
 * construction picking the behaviour. Action 0 always logs a "bmi" pro-activity event, stores the
 * current tab in the bottom navigation view model's previousTab and then selects tab 3. Action 1
 * does the same, but only while BillingManager reports pro as not unlocked.
 */
package unnamed;

import android.view.View;

import app.billing.AnalyticsEvents;
import app.billing.BillingManager;
import app.alvitia.StatisticsFragment;

public final class BmiClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int action;
    /**
     * Must be a StatisticsFragment, because every branch casts it and a different object throws
     * ClassCastException on click.
     */
    public final Object host;

    public BmiClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AnalyticsEvents.logProActivityShown(((StatisticsFragment) this.host).requireContext(), "bmi");
                // previousTab takes selectedTab before it is set to 3. Swapping these two lines
                // changes what it stores.
                StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).previousTab = StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.getValue();
                StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.setValue(3);
                return;
            case 1:
                // With pro unlocked, the click does nothing at all: no event is logged and
                // selectedTab keeps its value.
                if (!BillingManager.isProUnlocked(((StatisticsFragment) this.host).requireContext())) {
                    AnalyticsEvents.logProActivityShown(((StatisticsFragment) this.host).requireContext(), "bmi");
                    StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).previousTab = StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.getValue();
                    StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.setValue(3);
                }
                return;
            default:
                // Action values other than 0 and 1 end here, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
