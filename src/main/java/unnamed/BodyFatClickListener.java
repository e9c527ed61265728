/*
 * Handles taps on the body-fat entry of a StatisticsFragment, with the action number choosing
 * between two behaviours. Action 0 always logs a "body_fat" pro-activity event, saves the current
 * tab into the bottom navigation view model's previousTab and then selects tab 3. Action 1 follows
 * that path only while BillingManager reports pro as locked, and otherwise shows a guide toast.
 * Both actions read and write the same view model through the host fragment.
 */
package unnamed;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;
import android.widget.Toast;

import app.billing.AnalyticsEvents;
import app.billing.BillingManager;
import app.alvitia.StatisticsFragment;

public final class BodyFatClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int action;
    /**
     * Must be a StatisticsFragment, since every branch casts it and any other object fails with
     * ClassCastException.
     */
    public final Object host;

    public BodyFatClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AnalyticsEvents.logProActivityShown(((StatisticsFragment) this.host).requireContext(), "body_fat");
                // selectedTab is read into previousTab before it is set to 3. Keep this order
                // so previousTab holds the earlier value.
                StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).previousTab = StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.getValue();
                StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.setValue(3);
                return;
            case 1:
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so a click arriving after detach fails here before any branch runs.
                if (!BillingManager.isProUnlocked(((StatisticsFragment) this.host).requireContext())) {
                    AnalyticsEvents.logProActivityShown(((StatisticsFragment) this.host).requireContext(), "body_fat");
                    StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).previousTab = StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.getValue();
                    StatisticsFragment.getBottomNavigationViewModel((StatisticsFragment) this.host).selectedTab.setValue(3);
                    return;
                }
                // Pro users get a short toast instead of the logged event and view-model update.
                Toast.makeText(((StatisticsFragment) this.host).getContext(), ((StatisticsFragment) this.host).getContext().getResources().getString(R.string.guide_for_body_fat_toast), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Any action value other than 0 or 1 reaches this line, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
