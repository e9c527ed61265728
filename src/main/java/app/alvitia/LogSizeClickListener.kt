package app.alvitia

import android.view.View
import app.billing.AnalyticsEvents
import app.billing.BillingManager
import app.dialog.BodyMeasurementDialog
import com.lannero.workout.activity.MainActivity

class LogSizeClickListener(private val fragment: StatisticsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Pro users get the measurement dialog. Others are sent to the pro screen, tab 3.
        if (BillingManager.isProUnlocked(fragment.requireContext())) {
            val dialog = BodyMeasurementDialog()
            dialog.show((fragment.context as MainActivity).supportFragmentManager, null)
        } else {
            // The current tab is saved as previousTab before it is overwritten. selectedTab must
            // not be null here.
            fragment.bottomNavigationViewModel.previousTab = fragment.bottomNavigationViewModel.selectedTab.value!!.toInt()
            AnalyticsEvents.logProActivityShown(fragment.requireContext(), "log_size")
            fragment.bottomNavigationViewModel.selectedTab.value = 3
        }
    }
}
