/*
 * Presents Pro upgrade offers in an auto-sliding pager, shows a subscription fragment and starts a
 * purchase for the current sku. onCreate reads "source" and "pagePosition" from the intent extras
 * and saves the source in preferences. It labels the upgrade button by free-trial state, then
 * starts the slide timer and, when a timed price is active, a countdown kept in
 * TimedPriceViewModel. The sku field drives both the button label in updateTrialState and the
 * product that PurchaseClickListener passes to iabHelper. autoSlideTimer is replaced on every page
 * change and cancelled in onDestroy.
 */
package com.lannero.workout.activity

import abexercises.absworkout.sixpack.abs.R

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.base.BaseWorkoutActivity
import app.base.ProUpgradeSlideTask
import app.billing.AnalyticsEvents
import app.billing.AppPreferences
import app.billing.FragmentNavigator
import app.pro.TimedPriceViewModel
import app.pro.ProPagerAdapter
import app.pro.SubscriptionFragment
import app.pro.TimedPriceTimer

import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.android.synthetic.main.activity_base_pro_upgrade.*

import java.util.Calendar
import java.util.Timer

/**
 * ProUpgradeActivity. This activity shows offers and prices for every Pro yearly/quarterly/lifetime.
 *
 * Source argument is expected to be passed to keep track always of where this activity was shown from.
 */
class ProUpgradeActivity : BaseWorkoutActivity() {
    lateinit var preferencesHelper: AppPreferences
    lateinit var fragmentHelper: FragmentNavigator
    lateinit var proActivityVM: TimedPriceViewModel

    @JvmField var currentPage = 0
    /**
     * A java.util.Timer cannot schedule again once cancelled, so each page change builds a new one
     * instead of reusing this instance.
     */
    var autoSlideTimer: Timer = Timer()
    /**
     * Defaults to the yearly product; it selects both the button text and the sku bought on click.
     */
    var sku: String = "abw.all.yearly"

    /**
     * Restores the crown icon and the standard label, undoing the cleared drawables and trial text
     * that the trial branches set.
     */
    fun updateUpgradeButton() {
        buttonUpgrade.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_pro_crown,
            theme), null, null, null)
        buttonUpgrade.text = resources.getString(R.string.dialog_button_upgrade)
        subscriptionDescription.text = resources.getString(R.string.subscription_description_text)
    }

    /**
     * The first matching branch wins. If the returning-user "freeTrail" flag is true, the standard
     * button shows even when the quarterly sku has a trial period. The yearly trial shows only
     * while no timed price is active, because a click then buys the timed yearly sku instead.
     */
    fun updateTrialState() {
        when {
            preferencesHelper.returningUsersPrefs
                .getBoolean("freeTrail", false) -> updateUpgradeButton()
            sku == "abw.all.quarterly" &&
            preferencesHelper.getFreeTrialPeriod("abw.all.quarterly") > 0  -> {
                // Show free trial info
                buttonUpgrade.setCompoundDrawables(null, null, null, null)
                buttonUpgrade.text = resources.getString(
                    R.string.free_trial_button,
                    preferencesHelper.getFreeTrialPeriod(sku)
                )
                subscriptionDescription.text =
                    "${resources.getString(R.string.free_trial_text)} " +
                    resources.getString(R.string.subscription_description_text)
            }
            sku == "abw.all.yearly" &&
            preferencesHelper.getFreeTrialPeriod("abw.all.yearly") > 0 &&
            !preferencesHelper.isTimedPriceActive() -> {
                // Show free trial info
                buttonUpgrade.setCompoundDrawables(null, null, null, null)
                buttonUpgrade.text = resources.getString(
                    R.string.free_trial_button,
                    preferencesHelper.getFreeTrialPeriod(sku)
                )
                subscriptionDescription.text =
                    "${resources.getString(R.string.free_trial_text)} " +
                    resources.getString(R.string.subscription_description_text)
            } else -> updateUpgradeButton()
        }
    }

    /************************************************** ACTIVITY LIFECYCLE METHODS **********************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelper = AppPreferences(this)
        fragmentHelper = FragmentNavigator(this)
        // The ViewModel is scoped to this activity and outlives configuration changes, which is
        // why the countdown below is only created when proActivityVM.timer is still null.
        proActivityVM = ViewModelProvider(this).get(TimedPriceViewModel::class.java)
        setContentView(R.layout.activity_base_pro_upgrade)

        // Let the content draw behind a transparent status bar
        val params = findViewById<AppBarLayout>(R.id.appBar).layoutParams as CoordinatorLayout.LayoutParams
        params.topMargin = 0
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val layout = findViewById<LinearLayout>(R.id.activityHeader)
        val pagePosition = intent.extras?.getInt("pagePosition")
        val headerParams = layout.layoutParams as ConstraintLayout.LayoutParams
        // Looks up the platform status_bar_height dimen by name and falls back to 0 if it is
        // absent. The header top margin is that height plus the layout's own margin, e.g. 24 px +
        // 16 px = 40 px.
        val resourceId = resources.getIdentifier("status_bar_height","dimen", "android")
        val statusBarHeight = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
        headerParams.topMargin = statusBarHeight + resources.getDimensionPixelSize(R.dimen.pro_upgrade_title_top_margin)
        layout.layoutParams = headerParams
        val source = intent.extras?.getString("source")
        // Persists the launch source under "proActivitySource" in the default preferences.
        preferencesHelper.defaultPrefs.edit().putString("proActivitySource", source).apply()
        // Needs preferencesHelper and the inflated views, so it must run after both are set up
        // above.
        updateTrialState()
        buttonUpgradeLayout.setOnClickListener(PurchaseClickListener(source!!))
        buttonUpgrade.setOnClickListener(PurchaseClickListener(source))
        closeProActivity.setOnClickListener { finish() }

        // Setup pro pager
        proUpgradePager.adapter = ProPagerAdapter(this)
        proUpgradePageIndicator.setViewPager(proUpgradePager)
        proUpgradePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs for both manual swipes and auto slides, restarting the 3000 ms period so the
            // next auto slide comes 3 s after the latest page change. The parameter named state
            // holds the page index.
            override fun onPageSelected(state: Int) {
                currentPage = state
                autoSlideTimer.cancel()
                autoSlideTimer.purge()
                autoSlideTimer = Timer()
                autoSlideTimer.schedule(ProUpgradeSlideTask(this@ProUpgradeActivity), 3000L, 3000L)
            }
        })
        proUpgradePager.currentItem = pagePosition!!

        // Setting currentItem to the page the pager is already on fires no onPageSelected, so for
        // page 0 the slide timer is started here directly.
        if (pagePosition == 0) {
            autoSlideTimer.schedule(ProUpgradeSlideTask(this), 3000L, 3000L)
        }

        fragmentHelper.replaceFragment(SubscriptionFragment::class.java)

        // Handle timer State
        val timerEndTime = preferencesHelper.defaultPrefs.getLong("timerProTimerEndTime", 0L)
        val currentTime = Calendar.getInstance().timeInMillis
        val timeDiff = timerEndTime - currentTime
        if (timeDiff < 0L) {
            preferencesHelper.setTimedPriceActive(false)
            preferencesHelper.setTimerProTimerEnd(false)
        }
        if (preferencesHelper.isTimedPriceActive()) {
            offerEndsTextView.visibility = View.VISIBLE
            // We have a timed price/timed price timer started in app
            // timer is not running, and updates are needed
            if (proActivityVM.timer == null) {
                // A difference of exactly 0 starts a local countdown from 61000 ms.
                if (timeDiff == 0L) {
                    // if timer not started launch it locally here with set timer
                    proActivityVM.setTimeLeft(61000L)
                } else {
                    // Cap the remaining time at 61 seconds
                    proActivityVM.setTimeLeft(if (timeDiff <= 61000L) {
                        // Caps the countdown at 61000 ms: a timeDiff of 120000 gives 61000, while
                        // 30000 stays 30000.
                        timeDiff
                    } else {
                        61000L
                    })
                }
                // Ticks every 1000 ms from the time left; it is stored in the ViewModel, so a
                // recreated activity finds it and does not start another.
                proActivityVM.timer = TimedPriceTimer(proActivityVM, proActivityVM.timeLeft.value!!, 1000L)
                proActivityVM.timer!!.start()
            }
        }
        // Any billing error text that iabHelper holds is shown as a short toast.
        val error = iabHelper.error
        if (error.isNotEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        }
        // RESULT_CANCELED is what the caller receives unless a later call replaces it.
        setResult(Activity.RESULT_CANCELED)
        AnalyticsEvents.logProActivityShown(this, source)
    }

    /** The auto-slide timer ends with the screen. */
    override fun onDestroy() {
        // Stops the timer's background thread, so no slide task runs after the activity is
        // destroyed.
        autoSlideTimer.cancel()
        super.onDestroy()
    }

    /** Looks up a view of this screen by id; Java callers (ProUpgradeSlideTask) use it for the pager. */
    fun findCachedView(id: Int): View = findViewById(id)

    interface ProUpgradeListener

    /**
     * Shared by the button and its surrounding layout, so a click on either logs the same event
     * and starts the same purchase.
     */
    inner class PurchaseClickListener(private val source: String) : View.OnClickListener {
        override fun onClick(v: View?) {
            val context = v!!.context
            // Any sku other than the yearly and quarterly products is reported as "lifetime".
            val duration = when (sku) {
                "abw.all.yearly" -> "year"
                "abw.all.quarterly" -> "quarterly"
                else -> "lifetime"
            }
            val bundle = Bundle()
            bundle.putString("pro_activity_shown_source", source)
            bundle.putString("pro_upgrade_clicked_duration", duration)
            FirebaseAnalytics.getInstance(context).logEvent("pro_upgrade_clicked", bundle)
            // Check if timed price is active
            if (sku == "abw.all.yearly" &&
                preferencesHelper.isTimedPriceActive()) {
                iabHelper.launchPurchaseFlow("abw.all.yearly.timed", source)
            } else {
                iabHelper.launchPurchaseFlow(sku, source)
            }
        }
    }
}
