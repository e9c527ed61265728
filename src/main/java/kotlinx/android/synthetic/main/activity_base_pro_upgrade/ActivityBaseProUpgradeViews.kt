// Views of layout activity_base_pro_upgrade, written by hand in place of the accessors the retired
// kotlin-android-extensions plugin generated (only the ids the code uses).
package kotlinx.android.synthetic.main.activity_base_pro_upgrade

import abexercises.absworkout.sixpack.abs.R
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import me.relex.circleindicator.CircleIndicator

val Activity.buttonUpgrade: TextView
    get() = findViewById(R.id.buttonUpgrade)

val Activity.buttonUpgradeLayout: View
    get() = findViewById(R.id.buttonUpgradeLayout)

val Activity.subscriptionDescription: TextView
    get() = findViewById(R.id.subscriptionDescription)

val Activity.closeProActivity: View
    get() = findViewById(R.id.closeProActivity)

val Activity.proUpgradePager: ViewPager
    get() = findViewById(R.id.proUpgradePager)

val Activity.proUpgradePageIndicator: CircleIndicator
    get() = findViewById(R.id.proUpgradePageIndicator)

val Activity.offerEndsTextView: View
    get() = findViewById(R.id.offerEndsTextView)
