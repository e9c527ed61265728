/*
 * Builds the statistics screen: exercise and minute totals, a five-circle streak row, an optional
 * native ad, a selfie area and five collapsible cards charting calories burned, weight, body
 * measurements, BMI and body fat for one month at a time. Shared state sits in activity-scoped
 * view models: card expansion, the selected measurement and the refreshCharts flag are LiveData
 * that click listeners write and this fragment's observers read back to change visibility and
 * redraw. onActivityCreated has to run its steps in order: view models first, then a one-time data
 * migration, layout and ad setup, streak labels (which also fetch chainLayout), texts and charts,
 * and finally the listeners and observers. Views are looked up through getCachedView, whose cache
 * is emptied when the view hierarchy goes away. BillingManager.isProUnlocked decides whether the
 * last three cards get real data or an overlay with a pro badge.
 */
package app.alvitia

import abexercises.absworkout.sixpack.abs.R
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lannero.workout.activity.MainActivity
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import app.ads.renderer.LandscapeNativeAdRenderer
import app.ads.nativeview.NativeAdRenderer
import app.ads.nativeview.NativeAdViewModel
import app.billing.AnalyticsEvents
import app.billing.AppPreferences
import app.billing.BillingManager
import app.billing.BodyStatsChartHelper
import app.billing.CenterScrollRunnable
import app.dialog.PhotoDialogFragment
import app.viewmodel.ChainViewModel
import app.viewmodel.BottomNavigationViewModel
import app.viewmodel.ExerciseListBuilder
import app.viewmodel.PicturesViewModel
import app.viewmodel.WorkoutViewModel
import unnamed.BmiClickListener
import unnamed.BodyFatClickListener
import unnamed.MeasurementsClickListener

class StatisticsFragment : BaseBackFragment() {
    companion object {
        /** Java callers (unnamed click listeners) reach the bottom navigation view model through this. */
        @JvmStatic fun getBottomNavigationViewModel(fragment: StatisticsFragment) = fragment.bottomNavigationViewModel
    }

    /**
     * Every view model is fetched from the activity's ViewModelProvider in onActivityCreated, so
     * it is shared with other fragments of that activity and outlives this fragment's view.
     * Reading one before onActivityCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var workoutViewModel: WorkoutViewModel
    lateinit var statisticsViewModel: ChainViewModel
    lateinit var bottomNavigationViewModel: BottomNavigationViewModel
    private lateinit var pictureViewModel: PicturesViewModel
    private lateinit var adCacheViewModel: NativeAdViewModel

    /**
     * Both helpers are created anew in each onActivityCreated with the fragment's context.
     * statisticsHelper also provides the context and preferences that the chart and subtitle code
     * read from.
     */
    private lateinit var preferencesHelper: AppPreferences
    private lateinit var statisticsHelper: BodyStatsChartHelper

    /**
     * Set only when the arguments carry the opened_from key. onBackRequested compares it with
     * PlansFragment's class name to pick the tab to return to.
     */
    private var openedFromClassName: String? = null
    /**
     * Taken from the activity's view tree, not the fragment's, by initializeTodayAsText.
     * initializeChainLayout dereferences it with !!, so it must be set before that runs.
     */
    private var chainLayout: LinearLayout? = null

    /**
     * The month shown by every chart and month-based subtitle. Only monthValue and year are read,
     * so the day part has no effect; DateRangeListener moves it one month at a time.
     */
    private var dateRange: LocalDate = LocalDate.now()
    /**
     * Distance added above and subtracted below the newest body measurement to get the chart
     * bounds in updateCharts.
     */
    private val measurementMargin = 20

    @JvmField var statsCards = ArrayList<CardView>()
    /**
     * The five measurement chips, in the same order as the body_measurement_options colour array
     * and the body_measurements label array, so one index picks a chip, its colour and its label.
     */
    @JvmField var bodyMeasurementOptions = ArrayList<View>()

    /**
     * Maps view ids to views already found in the current view tree. It is created lazily in
     * getCachedView and cleared in onDestroyView and clearViewCache, so views from a destroyed
     * hierarchy are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Sets up the fragment once its activity exists. Each step needs the one before it: the view
     * models and helpers must exist before the migration and the UI code read them, and listeners
     * are attached last, after every view they touch has its initial content.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // The key is itself a string resource. The value is copied only when present, so
            // openedFromClassName stays null otherwise and back goes to tab 1.
            if (it[getString(R.string.opened_from)] != null) {
                openedFromClassName = it.getString(getString(R.string.opened_from))
            }
        }

        workoutViewModel = ViewModelProvider(requireActivity()).get(WorkoutViewModel::class.java)
        statisticsViewModel = ViewModelProvider(requireActivity()).get(ChainViewModel::class.java)
        // The view model may have been kept since an earlier date.
        statisticsViewModel.rollChain()
        pictureViewModel = ViewModelProvider(requireActivity()).get(PicturesViewModel::class.java)
        adCacheViewModel = ViewModelProvider(requireActivity()).get(NativeAdViewModel::class.java)
        bottomNavigationViewModel =
            ViewModelProvider(requireActivity()).get(BottomNavigationViewModel::class.java)
        preferencesHelper = AppPreferences(requireContext())
        statisticsHelper = BodyStatsChartHelper(requireContext())
        // Migration for users who were not new: calorie data from the earlier plan progress is
        // written into the per-day store once. insertOldEntriesIntoDataBase sets the flag even
        // when nothing was found, so this block never runs twice.
        if (!preferencesHelper.isNewUser() &&
            !preferencesHelper.defaultPrefs.getBoolean("isStatisticsUpdatedForOldUsers", false)
        ) {
            val oldEntries = getOldEntries()
            insertOldEntriesIntoDataBase(oldEntries)
        }
        // adaptMeasures runs first because it only sets margins and the ad. initializeTodayAsText
        // must come before initializeChainLayout because it assigns chainLayout.
        // initializeTextsAndValues draws the charts before any listener exists.
        adaptMeasures()
        initializeTodayAsText()
        initializeTextsAndValues()
        initializeChainLayout()
        initializeListenersAndColors()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { return inflater.inflate(R.layout.fragment_statistics, container, false) }

    /**
     * The cached views belong to the view being destroyed. Clearing the cache makes the next
     * getCachedView look up views in the new hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onStart() {
        super.onStart()
        // Back on a later date with this screen kept: the streak rolls on to today.
        if (preferencesHelper.getChainDate() != LocalDate.now()) {
            statisticsViewModel.rollChain()
            // The weekday labels come from the current date, so they are recomputed along with the
            // totals, charts and circles after the streak has been rolled.
            initializeTodayAsText()
            initializeTextsAndValues()
            initializeChainLayout()
        }
    }

    /**
     * Same effect as in onDestroyView, but callable on demand through the base class.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns to tab 0 only when opened from PlansFragment. A missing or different opened_from
     * value goes to tab 1.
     */
    override fun onBackRequested() {
        bottomNavigationViewModel.selectedTab.value =
            if (openedFromClassName == PlansFragment::class.java.name) {
                0
            } else {
                1
            }
    }

    /**
     * Sets the side margins of the workout progress block by orientation and, for users without
     * pro, places a native ad when the ad view model is ready. The changed layout params are
     * assigned back to the ad card at the end so the new margins take effect.
     */
    private fun adaptMeasures() {
        val statisticsProLayoutParams =
            (requireActivity().findViewById<View>(R.id.workout_progress_statistics).layoutParams
                    as LinearLayout.LayoutParams)
        val marginDimension =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                R.dimen.workout_progress_margins_without_congrats
            } else {
                R.dimen.workout_progress_margins_with_congrats
            }
        // Left and right use the same dimension, so the block stays centred. Landscape uses the
        // smaller "without congrats" margin.
        statisticsProLayoutParams.leftMargin = resources.getDimension(marginDimension).toInt()
        statisticsProLayoutParams.rightMargin = resources.getDimension(marginDimension).toInt()

        // Pro users never get an ad. For the others nothing happens until adCacheViewModel.isReady
        // is true.
        if (!BillingManager.isProUnlocked(requireContext())) {
            // ADS: show ads if necessary
            if (adCacheViewModel.isReady) {
                val cardViewLayoutParams =
                    (getCachedView(R.id.adContainer) as CardView).layoutParams as LinearLayout.LayoutParams
                val adMargin = resources.getDimension(R.dimen.ad_container_margin).toInt()
                val adTopMargin = resources.getDimension(R.dimen.ad_container_margin_top).toInt()
                // The default margins have no top or bottom offset. They are replaced below only
                // when an ad is actually rendered.
                cardViewLayoutParams.setMargins(adMargin, 0, adMargin, 0)
                // Ads loaded within the current hour are shown: the card gets a top margin and a
                // negative bottom margin equal to the side margin, and the next cached ad is drawn
                // into it. Older ads are not shown; a reload is started instead.
                if (adCacheViewModel.hoursSinceLastLoad() == 0) {
                    cardViewLayoutParams.setMargins(adMargin, adTopMargin, adMargin, -adMargin)
                    val adRenderer: NativeAdRenderer = LandscapeNativeAdRenderer()
                    val nativeAd = adCacheViewModel.nextNativeAd()
                    adRenderer.populateAdView(
                        nativeAd, getCachedView(R.id.adContainer) as CardView, false
                    )
                } else {
                    adCacheViewModel.loadNativeAds()
                }
                (getCachedView(R.id.adContainer) as CardView).layoutParams = cardViewLayoutParams
            }
        }
    }

    /**
     * Builds the cached view lists, attaches every click listener and registers the LiveData
     * observers that drive the cards, the selfie area and the charts. It must run after
     * initializeTextsAndValues because the observers expect the charts and texts to exist already.
     */
    private fun initializeListenersAndColors() {
        // The two legend chips use the same colours as the stacked calorie bars: colorSecondary
        // for plan calories and workoutProgress for workout calories, matching the order of
        // dataSet.setColors in updateCharts.
        val planIndicator = getCachedView(R.id.caloriesBurnedFromPlanIndicator) as TextView
        val planIndicatorColor =
            ResourcesCompat.getColor(resources, R.color.colorSecondary, context!!.theme)
        val planIndicatorBackground = GradientDrawable()
        planIndicatorBackground.setShape(GradientDrawable.RECTANGLE)
        planIndicatorBackground.setColor(planIndicatorColor)
        planIndicator.setBackgroundDrawable(planIndicatorBackground)
        val workoutIndicator = getCachedView(R.id.caloriesBurnedFromWorkoutIndicator) as TextView
        val workoutIndicatorColor =
            ResourcesCompat.getColor(resources, R.color.workoutProgress, context!!.theme)
        val workoutIndicatorBackground = GradientDrawable()
        workoutIndicatorBackground.setShape(GradientDrawable.RECTANGLE)
        workoutIndicatorBackground.setColor(workoutIndicatorColor)
        workoutIndicator.setBackgroundDrawable(workoutIndicatorBackground)

        // Each getCachedView call is asserted non-null, so a layout missing any chip id crashes
        // here instead of later.
        bodyMeasurementOptions = arrayListOf(
            getCachedView(R.id.bodyMeasurementWaist)!!,
            getCachedView(R.id.bodyMeasurementHips)!!,
            getCachedView(R.id.bodyMeasurementChest)!!,
            getCachedView(R.id.bodyMeasurementNeck)!!,
            getCachedView(R.id.bodyMeasurementUpperArms)!!
        )
        // The order here defines the card positions used by cardExpandedStates, setStatsCardExpanded
        // and isStatsCardExpanded. Reordering it requires the view model to use the same positions.
        statsCards = arrayListOf(
            getCachedView(R.id.caloriesBurnedCard) as CardView,
            getCachedView(R.id.weightTrackerCard) as CardView,
            getCachedView(R.id.bodyMeasurementCard) as CardView,
            getCachedView(R.id.bmiCard) as CardView,
            getCachedView(R.id.bodyFatCard) as CardView
        )
        // The calorie counter card gets its listener before the card listeners. Its visibility is
        // decided separately in updateCalorieCounterCard.
        setWriteCalorieCounterListener()

        // The title row and the collapse button of each card get separate listener instances built
        // with the same title row. CardExpandListener tells the cards apart by that row's id, so
        // both controls toggle the same card.
        getCachedView(R.id.caloriesBurnedTitleAndArrowParent)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.caloriesBurnedTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.caloriesBurnedCollapseButton)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.caloriesBurnedTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.weightTrackerTitleAndArrowParent)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.weightTrackerTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.weightTrackerCollapseButton)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.weightTrackerTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.bodyMeasurementTitleAndArrowParent)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.bodyMeasurementTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.bodyMeasurementsCollapseButton)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.bodyMeasurementTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.bmiTitleAndArrowParent)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.bmiTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.bmiCollapseButton)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.bmiTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.bodyFatTitleAndArrowParent)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.bodyFatTitleAndArrowParent) as LinearLayout)
        )
        getCachedView(R.id.bodyFatCollapseButton)!!.setOnClickListener(
            CardExpandListener(getCachedView(R.id.bodyFatTitleAndArrowParent) as LinearLayout)
        )
        // true moves dateRange back one month and false moves it forward.
        getCachedView(R.id.dateRangeLeftArrow)!!.setOnClickListener(DateRangeListener(true))
        getCachedView(R.id.dateRangeRightArrow)!!.setOnClickListener(DateRangeListener(false))
        (getCachedView(R.id.btnLogWeight) as Button).setOnClickListener(
            LogWeightClickListener(this)
        )
        // The guard avoids a needless write: LiveData notifies observers on every setValue, even
        // when the value is unchanged.
        if (bottomNavigationViewModel.selectedTab.value != 2) {
            bottomNavigationViewModel.selectedTab.value = 2
        }

        // Redrawn on every change to the picture list. When it is non-empty, the newest picture
        // (the last list element) is shown and a tap opens PhotoDialogFragment. When it is empty,
        // a placeholder is shown and a tap opens the take-or-choose popup.
        val selfieObserver: Observer<Any?> = Observer<Any?> {
            if (pictureViewModel.pictures.value!!.size > 0) {
                val parentWithSelfie = getCachedView(R.id.parentWithImage) as LinearLayout
                parentWithSelfie.visibility = View.VISIBLE
                val parentWithoutSelfie =
                    getCachedView(R.id.parentWithoutImage) as ConstraintLayout
                parentWithoutSelfie.visibility = View.GONE

                // The divider between the picture and the rest of the card is shown only in
                // landscape.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getCachedView(R.id.imageDivider)!!.visibility = View.VISIBLE
                } else {
                    getCachedView(R.id.imageDivider)!!.visibility = View.GONE
                }
                val selfieImageView = getCachedView(R.id.selfie_image) as ImageView
                // Saturation 0 turns the picture grey, and an imageAlpha of 128 out of 255 draws
                // it at about half opacity.
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                selfieImageView.colorFilter = ColorMatrixColorFilter(matrix)
                selfieImageView.imageAlpha = 128
                (getCachedView(R.id.selfie_image) as ImageView).setImageURI(
                    Uri.parse(pictureViewModel.pictures.value!![pictureViewModel.pictures
                        .value!!.size - 1])
                )
                (getCachedView(R.id.takeSelfieCard) as CardView).setCardBackgroundColor(
                    resources.getColor(R.color.colorPrimaryVariant)
                )
                (getCachedView(R.id.takeSelfieCard) as CardView).setOnClickListener(
                    ShowPhotoDialogListener()
                )
                (getCachedView(R.id.takeSelfieIcon) as ImageView).setOnClickListener(
                    ShowPhotoDialogListener()
                )
            } else {
                // No pictures: the card switches to the add-photo icon on colorSecondary, and taps
                // open PhotoPopupListener's menu.
                getCachedView(R.id.imageDivider)!!.visibility = View.GONE
                (getCachedView(R.id.parentWithImage) as LinearLayout).visibility = View.GONE
                (getCachedView(R.id.parentWithoutImage) as ConstraintLayout).visibility = View.VISIBLE
                (getCachedView(R.id.takeSelfieCard) as CardView).setCardBackgroundColor(
                    resources.getColor(R.color.colorSecondary)
                )
                (getCachedView(R.id.takeSelfieIcon) as ImageView).setImageResource(R.drawable.ic_add_photo)
                (getCachedView(R.id.takeSelfieCard) as CardView).setOnClickListener(
                    PhotoPopupListener()
                )
                (getCachedView(R.id.takeSelfieIcon) as ImageView).setOnClickListener(
                    PhotoPopupListener()
                )
            }
        }
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // cannot touch views from an old hierarchy.
        pictureViewModel.pictures.observe(viewLifecycleOwner, selfieObserver)

        // Runs whenever the selected chip index changes. It updates the pro badge, styles the
        // selected chip and always finishes by setting refreshCharts, which makes the chart
        // observer redraw with the new selection.
        statisticsViewModel.selectedBodyMeasurement.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(selected: Int?) {
                // Without pro, the badge shows only while the chart area is hidden, so badge and
                // chart are never visible together. With pro, it is always hidden.
                if (!BillingManager.isProUnlocked(requireContext())) {
                    if ((getCachedView(R.id.bodyMeasurementChartParent) as FrameLayout).visibility != View.VISIBLE) {
                        (getCachedView(R.id.bodyMeasurementProBadge) as ImageView).visibility = View.VISIBLE
                    } else {
                        (getCachedView(R.id.bodyMeasurementProBadge) as ImageView).visibility = View.GONE
                    }
                } else {
                    (getCachedView(R.id.bodyMeasurementProBadge) as ImageView).visibility = View.GONE
                }
                // the first option only gets its left padding while it is selected
                bodyMeasurementOptions[0].findViewById<TextView>(R.id.optionText).setPadding(
                    if (selected == null || selected != 0) 0
                    else resources.getDimension(R.dimen.horizontal_padding).toInt(),
                    resources.getDimension(R.dimen.vertical_padding).toInt(),
                    resources.getDimension(R.dimen.horizontal_padding).toInt(),
                    resources.getDimension(R.dimen.vertical_padding).toInt()
                )
                // -1 means that no chip is selected; such values skip the styling and only cause
                // the chart refresh below.
                if (selected!! > -1) {
                    val scrollView =
                        getCachedView(R.id.bodyMeasurementHorizontalScrollView) as HorizontalScrollView
                    val selectedOption = bodyMeasurementOptions[selected]
                    // Posted so the centring runs after the next layout pass, when the chip's
                    // position inside the scroll view is known.
                    scrollView.post(CenterScrollRunnable(scrollView, selectedOption))
                    val optionText =
                        bodyMeasurementOptions[selected].findViewById<TextView>(R.id.optionText)
                    val helperContext = statisticsHelper.context
                    // The selected index picks the stroke and ripple colour from the same typed
                    // array the chip labels use. For example, index 2 gets the colour of the third
                    // entry.
                    val optionColors =
                        helperContext.resources.obtainTypedArray(R.array.body_measurement_options)
                    val optionBackground = GradientDrawable()
                    optionBackground.setShape(GradientDrawable.RECTANGLE)
                    optionBackground.setCornerRadius(200f)
                    optionBackground.setStroke(
                        3,
                        ResourcesCompat.getColor(
                            helperContext.resources,
                            optionColors.getResourceId(selected, -1),
                            helperContext.theme
                        )
                    )
                    // The fill comes from the theme's itemBackground attribute, so only the
                    // outline and ripple carry the chip's own colour.
                    val itemBackground = TypedValue()
                    helperContext.theme.resolveAttribute(android.R.attr.itemBackground, itemBackground, true)
                    optionBackground.setColor(itemBackground.data)
                    val rippleColor = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            helperContext.resources,
                            optionColors.getResourceId(selected, -1),
                            helperContext.theme
                        )
                    )
                    // Recycled after its last read. Both the stroke colour and the ripple colour
                    // need the array.
                    optionColors.recycle()
                    optionText.setBackgroundDrawable(RippleDrawable(rippleColor, optionBackground, optionBackground))
                    (getCachedView(R.id.btnLogSize) as Button).setOnClickListener(LogSizeClickListener(this@StatisticsFragment))
                    (getCachedView(R.id.bodyMeasurementChartParent) as FrameLayout).visibility = View.VISIBLE
                }
                // Set on every change, including -1, so the measurement chart and the subtitles
                // always follow the selection.
                statisticsViewModel.refreshCharts.value = true
            }
        })

        // Gives each chip its uppercase label from body_measurements and its text colour from
        // body_measurement_options by the same index. The listener is given that index so a click
        // selects the matching chip.
        val optionColors = context!!.resources.obtainTypedArray(R.array.body_measurement_options)
        for (index in 0 until bodyMeasurementOptions.size) {
            val optionText = bodyMeasurementOptions[index].findViewById<TextView>(R.id.optionText)
            optionText.text = resources.getStringArray(R.array.body_measurements)[index]
                .uppercase(Locale.getDefault())
            bodyMeasurementOptions[index].findViewById<TextView>(R.id.optionText).setTextColor(
                ResourcesCompat.getColor(resources, optionColors.getResourceId(index, -1), context!!.theme)
            )
            bodyMeasurementOptions[index].findViewById<TextView>(R.id.optionText)
                .setOnClickListener(BodyMeasurementClickListener(this, index))
        }
        optionColors.recycle()

        // One observer for each card position from 0 to 4. statisticsViewModel.cardExpanded must
        // have at least as many entries as statsCards. A negative scaleY flips the arrow to point
        // up while the card is open.
        for (cardPosition in 0 until statsCards.size) {
            statisticsViewModel.cardExpanded[cardPosition].observe(viewLifecycleOwner, Observer<Boolean> { expanded ->
                val cardId = statsCards[cardPosition].id
                val isExpanded: Boolean = expanded
                // The card is identified by comparing view ids rather than by position, so each
                // branch names its own views.
                if (cardId == (getCachedView(R.id.caloriesBurnedCard) as CardView).id) {
                    if (isExpanded) {
                        (getCachedView(R.id.caloriesBurnedCollapseButton) as ImageView).scaleY = -1f
                        (getCachedView(R.id.caloriesBurnedChart) as BarChart).visibility = View.VISIBLE
                    } else {
                        (getCachedView(R.id.caloriesBurnedCollapseButton) as ImageView).scaleY = 1f
                        (getCachedView(R.id.caloriesBurnedChart) as BarChart).visibility = View.GONE
                    }
                } else if (cardId == (getCachedView(R.id.weightTrackerCard) as CardView).id) {
                    val visibility: Int
                    if (isExpanded) {
                        (getCachedView(R.id.weightTrackerCollapseButton) as ImageView).scaleY = -1f
                        visibility = View.VISIBLE
                    } else {
                        (getCachedView(R.id.weightTrackerCollapseButton) as ImageView).scaleY = 1f
                        visibility = View.GONE
                    }
                    (getCachedView(R.id.weightChart) as LineChart).visibility = visibility
                    (getCachedView(R.id.btnLogWeight) as Button).visibility = visibility
                } else if (cardId == (getCachedView(R.id.bodyMeasurementCard) as CardView).id) {
                    // Opening the body measurement card with nothing selected selects the first
                    // chip. That triggers the selection observer, which styles the chip and
                    // refreshes the charts.
                    if (statisticsViewModel.getSelectedBodyMeasurementIndex() == -1 && isExpanded) {
                        statisticsViewModel.selectedBodyMeasurement.value = 0
                    }
                    if (isExpanded) {
                        (getCachedView(R.id.bodyMeasurementsCollapseButton) as ImageView).scaleY = -1f
                        (getCachedView(R.id.btnLogSize) as Button).visibility = View.VISIBLE
                        (getCachedView(R.id.bodyMeasurementChartParent) as FrameLayout).visibility = View.VISIBLE
                    } else {
                        (getCachedView(R.id.bodyMeasurementsCollapseButton) as ImageView).scaleY = 1f
                        (getCachedView(R.id.btnLogSize) as Button).visibility = View.GONE
                        (getCachedView(R.id.bodyMeasurementChartParent) as FrameLayout).visibility = View.GONE
                    }
                    (getCachedView(R.id.bodyMeasurementProBadge) as ImageView)
                        .setOnClickListener(MeasurementsClickListener(0, this))
                    (getCachedView(R.id.bodyMeasurementProChartImage) as ImageView)
                        .setOnClickListener(MeasurementsClickListener(1, this))
                    getCachedView(R.id.bodyMeasurementChartOverlay)!!
                        .setOnClickListener(MeasurementsClickListener(2, this))
                    // Pro users get the real chart: overlay, sample image and badge are hidden and
                    // the log button uses the colorSecondary theme colour. Otherwise the overlay
                    // and sample image stay visible, the button text uses colorControlHighlight,
                    // and the badge appears only while the chart area is hidden.
                    val isProUnlocked = BillingManager.isProUnlocked(requireContext())
                    val chartOverlay = getCachedView(R.id.bodyMeasurementChartOverlay)!!
                    if (isProUnlocked) {
                        chartOverlay.visibility = View.GONE
                        (getCachedView(R.id.bodyMeasurementProChartImage) as ImageView).visibility = View.GONE
                        (getCachedView(R.id.bodyMeasurementProBadge) as ImageView).visibility = View.GONE
                        val logSizeButton = getCachedView(R.id.btnLogSize) as Button
                        val themeColor = TypedValue()
                        context!!.theme.resolveAttribute(R.attr.colorSecondary, themeColor, true)
                        logSizeButton.setTextColor(themeColor.data)
                    } else {
                        chartOverlay.visibility = View.VISIBLE
                        (getCachedView(R.id.bodyMeasurementProChartImage) as ImageView).visibility = View.VISIBLE
                        val logSizeButton = getCachedView(R.id.btnLogSize) as Button
                        val themeColor = TypedValue()
                        context!!.theme.resolveAttribute(android.R.attr.colorControlHighlight, themeColor, true)
                        logSizeButton.setTextColor(themeColor.data)
                        if ((getCachedView(R.id.bodyMeasurementChartParent) as FrameLayout).visibility == View.VISIBLE) {
                            (getCachedView(R.id.bodyMeasurementProBadge) as ImageView).visibility = View.GONE
                        } else {
                            (getCachedView(R.id.bodyMeasurementProBadge) as ImageView).visibility = View.VISIBLE
                        }
                    }
                } else if (cardId == (getCachedView(R.id.bmiCard) as CardView).id) {
                    // The BMI chart area is shown or hidden with the card. For users without pro,
                    // the badge appears only while that area is hidden.
                    if (isExpanded) {
                        (getCachedView(R.id.bmiCollapseButton) as ImageView).scaleY = -1f
                        (getCachedView(R.id.bmiChartParent) as FrameLayout).visibility = View.VISIBLE
                    } else {
                        (getCachedView(R.id.bmiCollapseButton) as ImageView).scaleY = 1f
                        (getCachedView(R.id.bmiChartParent) as FrameLayout).visibility = View.GONE
                    }
                    if (!BillingManager.isProUnlocked(requireContext())) {
                        if ((getCachedView(R.id.bmiChartParent) as FrameLayout).visibility != View.VISIBLE) {
                            (getCachedView(R.id.bmiProBadge) as ImageView).visibility = View.VISIBLE
                        } else {
                            (getCachedView(R.id.bmiProBadge) as ImageView).visibility = View.GONE
                        }
                    } else {
                        (getCachedView(R.id.bmiProBadge) as ImageView).visibility = View.GONE
                    }
                    // Only pro users lose the overlay and sample image here. For the others these
                    // views keep whatever state they already have.
                    if (BillingManager.isProUnlocked(requireContext())) {
                        getCachedView(R.id.bmiChartOverlay)!!.visibility = View.GONE
                        (getCachedView(R.id.bmiProChartImage) as ImageView).visibility = View.GONE
                    }
                    (getCachedView(R.id.bmiProBadge) as ImageView)
                        .setOnClickListener(BmiClickListener(0, this))
                    (getCachedView(R.id.bmiChartParent) as FrameLayout)
                        .setOnClickListener(BmiClickListener(1, this))
                } else if (cardId == (getCachedView(R.id.bodyFatCard) as CardView).id) {
                    // Same pattern as BMI, except that for users without pro the overlay and
                    // sample image are set visible explicitly before the badge rule is applied.
                    if (isExpanded) {
                        (getCachedView(R.id.bodyFatCollapseButton) as ImageView).scaleY = -1f
                        (getCachedView(R.id.bodyFatChartParent) as FrameLayout).visibility = View.VISIBLE
                    } else {
                        (getCachedView(R.id.bodyFatCollapseButton) as ImageView).scaleY = 1f
                        (getCachedView(R.id.bodyFatChartParent) as FrameLayout).visibility = View.GONE
                    }
                    if (BillingManager.isProUnlocked(requireContext())) {
                        getCachedView(R.id.bodyFatChartOverlay)!!.visibility = View.GONE
                        (getCachedView(R.id.bodyFatProChartImage) as ImageView).visibility = View.GONE
                        (getCachedView(R.id.bodyFatProBadge) as ImageView).visibility = View.GONE
                    } else {
                        getCachedView(R.id.bodyFatChartOverlay)!!.visibility = View.VISIBLE
                        (getCachedView(R.id.bodyFatProChartImage) as ImageView).visibility = View.VISIBLE
                        if ((getCachedView(R.id.bodyFatChartParent) as FrameLayout).visibility != View.VISIBLE) {
                            (getCachedView(R.id.bodyFatProBadge) as ImageView).visibility = View.VISIBLE
                        } else {
                            (getCachedView(R.id.bodyFatProBadge) as ImageView).visibility = View.GONE
                        }
                    }
                    (getCachedView(R.id.bodyFatProBadge) as ImageView)
                        .setOnClickListener(BodyFatClickListener(0, this))
                    (getCachedView(R.id.bodyFatChartParent) as FrameLayout)
                        .setOnClickListener(BodyFatClickListener(1, this))
                }
            })
        }

        // The single place that redraws charts and subtitles after a selection or expansion
        // change. A false value does nothing.
        statisticsViewModel.refreshCharts.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                updateCharts()
                updateSubtitles()
            }
        })
    }

    /**
     * Fills the three subtitles. Weight shows the last logged value with its unit right after the
     * number, and BMI and body fat describe the newest entry of the month shown. Without pro, or
     * with no entries that month, BMI and body fat show the "no data yet" text.
     */
    fun updateSubtitles() {
        (getCachedView(R.id.weightSubtitle) as TextView).text =
            resources.getString(R.string.fragment_statistics_last_log_weight_text) + " " +
                    preferencesHelper.getWeight() +
                    resources.getString(
                        if (preferencesHelper.isWeightUnitMetric())
                            R.string.dialog_weight_units_kg
                        else R.string.dialog_weight_units_lbs
                    )
        (getCachedView(R.id.bmiSubtitle) as TextView).text =
            if (statisticsHelper.getBmiEntries(dateRange.monthValue, dateRange.year).isNotEmpty() &&
                BillingManager.isProUnlocked(requireContext())
            ) {
                // The newest BMI entry picks the band. Ranges are checked in order and share their
                // end points, so a value equal to a boundary falls into the lower band: 16.0 gives
                // severe thinness, 22.5 gives normal and 40.5 gives obese class III.
                val entry: Entry? = statisticsHelper.getBmiEntries(dateRange.monthValue, dateRange.year).last()
                entry?.let {
                    when (it.y) {
                        in 0F..16F -> statisticsHelper.context.resources.getString(R.string.bmi_value_severe_thinness)
                        in 16F..17F -> statisticsHelper.context.resources.getString(R.string.bmi_value_moderate_thinness)
                        in 17F..18F -> statisticsHelper.context.resources.getString(R.string.bmi_value_mild_thinness)
                        in 18F..25F -> statisticsHelper.context.resources.getString(R.string.bmi_value_normal)
                        in 25F..30F -> statisticsHelper.context.resources.getString(R.string.bmi_value_overweight)
                        in 30F..35F -> statisticsHelper.context.resources.getString(R.string.bmi_value_obese_class_I)
                        in 35F..40F -> statisticsHelper.context.resources.getString(R.string.bmi_value_obese_class_II)
                        else -> statisticsHelper.context.resources.getString(R.string.bmi_value_obese_class_III)
                    }
                } ?: run { "" }
            } else {
                // Shown both when the month has no BMI entries and when pro is locked, even if
                // entries exist.
                context!!.getString(R.string.pro_cards_no_data_yet)
            }

        (getCachedView(R.id.bodyFatSubtitle) as TextView).text =
            if (statisticsHelper.getBodyFatEntries(dateRange.monthValue, dateRange.year).isNotEmpty() &&
                BillingManager.isProUnlocked(requireContext())
            ) {
                val entry: Entry? = statisticsHelper.getBodyFatEntries(dateRange.monthValue, dateRange.year).last()
                entry?.let {
                    // Two threshold sets depending on gender. When it is true, 18.0 falls in the
                    // average band, since 14..<18 excludes 18 and 18..25 includes it, and 25.5
                    // falls in obese. Otherwise the same 25.5 is average and 31.5 is obese.
                    if (statisticsHelper.preferencesHelper.gender) {
                        when (it.y) {
                            in 0F..<6F -> statisticsHelper.context.resources.getString(R.string.body_fat_value_essential_fat)
                            in 6F..<14F -> statisticsHelper.context.resources.getString(R.string.body_fat_value_athletes)
                            in 14F..<18F -> statisticsHelper.context.resources.getString(R.string.body_fat_value_fitness)
                            in 18F..25F -> statisticsHelper.context.resources.getString(R.string.body_fat_value_average)
                            else -> statisticsHelper.context.resources.getString(R.string.body_fat_value_obese)
                        }
                    } else {
                        when (it.y) {
                            in 0F..<14F -> statisticsHelper.context.resources.getString(R.string.body_fat_value_essential_fat)
                            in 14F..<21F -> statisticsHelper.context.resources.getString(R.string.body_fat_value_athletes)
                            in 21F..<25F -> statisticsHelper.context.resources.getString(R.string.body_fat_value_fitness)
                            in 25F..31F -> statisticsHelper.context.resources.getString(R.string.body_fat_value_average)
                            else -> statisticsHelper.context.resources.getString(R.string.body_fat_value_obese)
                        }
                    }
                } ?: run { "" }
            } else {
                context!!.getString(R.string.pro_cards_no_data_yet)
            }
    }

    /**
     * Redraws all five charts for the month in dateRange, plus the calorie counter card and the
     * month label. It needs the chart views in the current view tree, and it is called on setup,
     * on every refreshCharts true value and on every month change.
     */
    fun updateCharts() {
        updateCalorieCounterCard()
        val burnedCaloriesChart = getCachedView(R.id.caloriesBurnedChart) as BarChart
        val workoutEntries =
            statisticsHelper.getBarEntries(dateRange.monthValue, dateRange.year, false)
        val planEntries =
            statisticsHelper.getBarEntries(dateRange.monthValue, dateRange.year, true)
        val helperContext = statisticsHelper.context
        burnedCaloriesChart.setTouchEnabled(false)
        burnedCaloriesChart.legend.setEnabled(false)
        val description = Description()
        description.setText("")
        burnedCaloriesChart.setDescription(description)
        val xAxis = burnedCaloriesChart.xAxis
        // Fixed axes: x runs from 0.5 to 30 with seven labels, and the left y axis runs from 0 to
        // 300 with a zero line. Touch, legend, description and the right axis are turned off.
        xAxis.setAxisMinimum(0.5f)
        xAxis.setAxisMaximum(30f)
        xAxis.setLabelCount(7)
        xAxis.setTextColor(helperContext.resources.getColor(R.color.white_70percent))
        xAxis.setAxisLineColor(helperContext.resources.getColor(R.color.white_12percent))
        xAxis.setDrawGridLines(false)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        burnedCaloriesChart.axisRight.setEnabled(false)
        // A copy of whichever list has more days. On a tie the workout list is used, and the outer
        // loops below walk over this copy.
        val longerEntries = ArrayList<BarEntry>()
        if (planEntries.size > workoutEntries.size) {
            for (planEntry in planEntries) {
                longerEntries.add(planEntry)
            }
        } else {
            for (workoutEntry in workoutEntries) {
                longerEntries.add(workoutEntry)
            }
        }
        // stacked bars: days found in only one of the lists get a zero for the other value
        val stackedEntries = ArrayList<BarEntry>()
        // Each stacked bar holds [plan, workout] in both branches. For example, plan days {1, 2,
        // 3} and workout day {2}: day 1 finds no workout match and becomes [p1, 0], day 2 matches
        // and becomes [p2, w2], and day 3 becomes [p3, 0].
        if (workoutEntries.size > 0 && planEntries.size > 0) {
            if (planEntries.size > workoutEntries.size) {
                for (i in 0 until longerEntries.size) {
                    for (j in 0 until workoutEntries.size) {
                        if (longerEntries[i].x == workoutEntries[j].x) {
                            val values = floatArrayOf(longerEntries[i].y, workoutEntries[j].y)
                            stackedEntries.add(BarEntry(longerEntries[i].x, values))
                        } else {
                            // A day gets a one-sided bar only when the other list lacks it, and
                            // only once.
                            if (workoutEntries.none { it.x == longerEntries[i].x } &&
                                stackedEntries.none { it.x == longerEntries[i].x }
                            ) {
                                stackedEntries.add(BarEntry(longerEntries[i].x, floatArrayOf(longerEntries[i].y, 0f)))
                            }
                            if (planEntries.none { it.x == workoutEntries[j].x } &&
                                stackedEntries.none { it.x == workoutEntries[j].x }
                            ) {
                                stackedEntries.add(BarEntry(workoutEntries[j].x, floatArrayOf(0f, workoutEntries[j].y)))
                            }
                        }
                    }
                }
            } else {
                // Mirror of the branch above, with the workout list as the longer one. Plan days
                // missing from the workout list get [plan, 0] and workout-only days get [0,
                // workout].
                for (i in 0 until longerEntries.size) {
                    for (j in 0 until planEntries.size) {
                        if (longerEntries[i].x == planEntries[j].x) {
                            val values = floatArrayOf(planEntries[j].y, longerEntries[i].y)
                            stackedEntries.add(BarEntry(longerEntries[i].x, values))
                        } else {
                            if (planEntries.none { it.x == longerEntries[i].x } &&
                                stackedEntries.none { it.x == longerEntries[i].x }
                            ) {
                                stackedEntries.add(BarEntry(longerEntries[i].x, floatArrayOf(0f, longerEntries[i].y)))
                            }
                            if (workoutEntries.none { it.x == planEntries[j].x } &&
                                stackedEntries.none { it.x == planEntries[j].x }
                            ) {
                                stackedEntries.add(BarEntry(planEntries[j].x, floatArrayOf(planEntries[j].y, 0f)))
                            }
                        }
                    }
                }
            }
        } else if (workoutEntries.size == 0) {
            // Only plan calories exist, so every bar is [plan, 0]. When both lists are empty, this
            // loop also runs and the chart gets an empty data set.
            for (planEntry in planEntries) {
                stackedEntries.add(BarEntry(planEntry.x, floatArrayOf(planEntry.y, 0f)))
            }
        } else {
            // Only workout calories exist, so every bar is [0, workout].
            for (workoutEntry in workoutEntries) {
                stackedEntries.add(BarEntry(workoutEntry.x, floatArrayOf(0f, workoutEntry.y)))
            }
        }
        // The colours map to the stack slots in order: the first value (plan) gets colorSecondary
        // and the second (workout) gets workoutProgress.
        val dataSet = BarDataSet(stackedEntries, "")
        dataSet.setColors(
            *intArrayOf(
                ResourcesCompat.getColor(helperContext.resources, R.color.colorSecondary, helperContext.theme),
                ResourcesCompat.getColor(helperContext.resources, R.color.workoutProgress, helperContext.theme)
            )
        )
        val leftYAxis = burnedCaloriesChart.axisLeft
        leftYAxis.setDrawZeroLine(true)
        leftYAxis.setAxisLineColor(helperContext.resources.getColor(R.color.white_70percent))
        leftYAxis.setZeroLineWidth(1f)
        leftYAxis.setTextColor(helperContext.resources.getColor(R.color.white_70percent))
        leftYAxis.setAxisMinimum(0f)
        leftYAxis.setAxisMaximum(300f)
        dataSet.setDrawValues(false)
        burnedCaloriesChart.data = BarData(dataSet)
        burnedCaloriesChart.invalidate()

        // The weight chart covers the month in dateRange. When only one weight is logged there,
        // the days between the last logged date and today are filled in and stored before the
        // chart is drawn.
        val weightChart = getCachedView(R.id.weightChart) as LineChart
        val monthValue = dateRange.monthValue
        val year = dateRange.year
        var weightEntries = statisticsHelper.getRawWeightEntries(monthValue, year)
        if (weightEntries.size == 1) {
            // interpolate the weights of the days between the start date and today
            val helperPreferences = statisticsHelper.preferencesHelper
            // When the last log was today, the start is moved back one day so there is at least
            // one day to fill in.
            val start = if (helperPreferences.lastWeightLogDate == LocalDate.now()) {
                statisticsHelper.findLastLoggedDate(helperPreferences.lastWeightLogDate).minusDays(1)
            } else {
                statisticsHelper.findLastLoggedDate(helperPreferences.lastWeightLogDate)
            }
            val today = LocalDate.now()
            val startWeight = helperPreferences.getLoggedWeight(start.toString())
            val todayWeight = helperPreferences.getLoggedWeight(today.toString())
            val daysBetween = ChronoUnit.DAYS.between(start, today)
            var day = 0L
            // Straight-line fill. With a start weight of 80, today's weight of 77 and 3 days
            // between, dailyChange is -1, so the next days get 79, 78 and 77. Metric values are
            // stored multiplied by 1000, and others are passed through toGrams after truncation.
            // Nothing is written when today's weight is 0 or below.
            if (daysBetween > 0L && todayWeight > 0) {
                val dailyChange = (todayWeight - startWeight).toFloat() / daysBetween
                var date = start
                while (day < daysBetween) {
                    date = date.plusDays(1)
                    day += 1
                    val weight = day * dailyChange + startWeight
                    if (helperPreferences.isWeightUnitMetric()) {
                        helperPreferences.setLoggedWeight(date.toString(), (weight * 1000).toInt())
                    } else {
                        helperPreferences.setLoggedWeight(date.toString(), helperPreferences.toGrams(weight.toInt()))
                    }
                }
                // The last log date is moved to today, so the next call starts from today instead
                // of filling the same days again.
                helperPreferences.defaultPrefs.edit()
                    .putString(
                        "lastWeightLogDate",
                        if (today.isBefore(start)) start.toString() else today.toString()
                    )
                    .apply()
            }
            // Read again so the chart shows the weights just written, not the single entry read
            // before.
            weightEntries = statisticsHelper.getRawWeightEntries(monthValue, year)
        }
        // The weight chart is drawn between 40 and 100 with the unit label from the weight unit
        // setting, and colorSecondary for both colours.
        val appliedColor = ResourcesCompat.getColor(resources, R.color.colorSecondary, context!!.theme)
        statisticsHelper.styleLineChart(
            weightChart,
            weightEntries,
            40F,
            100F,
            6,
            if (preferencesHelper.isWeightUnitMetric()) resources.getString(R.string.dialog_weight_units_kg)
            else resources.getString(R.string.dialog_weight_units_lbs),
            appliedColor,
            appliedColor
        )

        // Both arrays are indexed by the selected chip. With no selection (-1), both colours fall
        // back to colorPrimary.
        val measurementColors = context!!.resources.obtainTypedArray(R.array.body_measurement_options)
        val measurementGradientColors =
            context!!.resources.obtainTypedArray(R.array.body_measurement_options_with_30percent_gradient)
        statisticsHelper.styleLineChart(
            getCachedView(R.id.bodyMeasurementChart) as LineChart,
            if (BillingManager.isProUnlocked(requireContext()))
                statisticsHelper.getLogEntriesWithEstimates(
                    dateRange.monthValue,
                    dateRange.year,
                    statisticsViewModel.getSelectedBodyMeasurementIndex()
                )
            else ArrayList(),
            if (statisticsHelper.getLogEntriesWithEstimates(
                    dateRange.monthValue,
                    dateRange.year,
                    statisticsViewModel.getSelectedBodyMeasurementIndex()
                ).isNotEmpty()
            ) {
                // Bounds are the newest entry of the selected measurement plus and minus
                // measurementMargin, with the lower bound floored at 0. A last value of 85 gives 65
                // to 105, a last value of 15 gives 0 to 35, and no entries gives 0 to 100. The bounds
                // use the entries even for non-pro users, whose chart gets an empty list.
                if (statisticsHelper.getLogEntriesWithEstimates(
                        dateRange.monthValue, dateRange.year,
                        statisticsViewModel.getSelectedBodyMeasurementIndex()
                    ).last().y > measurementMargin
                ) {
                    statisticsHelper.getLogEntriesWithEstimates(
                        dateRange.monthValue, dateRange.year,
                        statisticsViewModel.getSelectedBodyMeasurementIndex()
                    ).last().y - measurementMargin
                } else 0F
            } else {
                0F
            },
            if (statisticsHelper.getLogEntriesWithEstimates(
                    dateRange.monthValue,
                    dateRange.year,
                    statisticsViewModel.getSelectedBodyMeasurementIndex()
                ).isNotEmpty()
            ) {
                (statisticsHelper.getLogEntriesWithEstimates(
                    dateRange.monthValue, dateRange.year,
                    statisticsViewModel.getSelectedBodyMeasurementIndex()
                ).last().y + measurementMargin)
            } else {
                100F
            },
            6,
            if (preferencesHelper.isHeightUnitMetric()) resources.getString(R.string.dialog_height_units_cm) else resources.getString(
                R.string.dialog_height_units_ft_in
            ),
            if (statisticsViewModel.getSelectedBodyMeasurementIndex() > -1) ResourcesCompat.getColor(
                resources,
                measurementColors.getResourceId(statisticsViewModel.getSelectedBodyMeasurementIndex(), -1),
                context!!.theme
            ) else ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                context!!.theme
            ),
            if (statisticsViewModel.getSelectedBodyMeasurementIndex() > -1) ResourcesCompat.getColor(
                resources,
                measurementGradientColors.getResourceId(statisticsViewModel.getSelectedBodyMeasurementIndex(), -1),
                context!!.theme
            ) else ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                context!!.theme
            )
        )
        // Recycled only after styleLineChart has read both arrays.
        measurementColors.recycle()
        measurementGradientColors.recycle()
        // BMI is drawn between 0 and 60. Users without pro get an empty list, so only the axes are
        // drawn behind the overlay.
        statisticsHelper.styleLineChart(
            getCachedView(R.id.bmiChart) as LineChart,
            if (BillingManager.isProUnlocked(requireContext()))
                statisticsHelper.getBmiEntries(dateRange.monthValue, dateRange.year)
            else ArrayList(),
            0F,
            60F,
            6,
            getString(R.string.unit_for_bmi),
            ResourcesCompat.getColor(resources, R.color.colorSecondary, context!!.theme),
            ResourcesCompat.getColor(resources, R.color.colorSecondary_30percent, context!!.theme)
        )
        // Body fat is drawn between 0 and 50 with a percent unit. Users without pro again get an
        // empty list.
        statisticsHelper.styleLineChart(
            getCachedView(R.id.bodyFatChart) as LineChart,
            if (BillingManager.isProUnlocked(requireContext()))
                statisticsHelper.getBodyFatEntries(dateRange.monthValue, dateRange.year)
            else ArrayList(),
            0F,
            50F,
            5,
            "%",
            ResourcesCompat.getColor(resources, R.color.colorSecondary, context!!.theme),
            ResourcesCompat.getColor(resources, R.color.colorSecondary_30percent, context!!.theme)
        )
        (getCachedView(R.id.dateRangeText) as TextView).text =
            DateTimeFormatter.ofPattern("MMMM yyyy").format(dateRange)
    }

    /**
     * Fills the top totals from the stored counters, the streak texts from the view model, then
     * draws charts and subtitles once. The stored duration is divided by 60 in integer arithmetic,
     * so 150 becomes 2.
     */
    private fun initializeTextsAndValues() {
        (getCachedView(R.id.exerciseNumberStatistics) as TextView).text =
            workoutViewModel.preferences.defaultPrefs
                .getInt("totalExercisesDone", 0).toString()
        (getCachedView(R.id.minutesNumberStatistics) as TextView).text =
            (workoutViewModel.preferences.defaultPrefs
                .getInt("totalExerciseDoneDuration", 0) / 60).toString()
        (getCachedView(R.id.caloriesBurned) as TextView).text =
            statisticsViewModel.preferences.getCaloriesBurned().toString()
        (getCachedView(R.id.best_longest_chain_text) as TextView).text = String.format(
            getString(R.string.fragment_statistics_longest_chain),
            statisticsViewModel.longestChain
        )
        (getCachedView(R.id.current_longest_chain_text) as TextView).text =
            statisticsViewModel.currentLongestChain.toString()
        (getCachedView(R.id.current_longest_chain_text) as TextView).alpha =
            if (statisticsViewModel.currentLongestChain != 0) 1.0f
            else 0.38f
        // This first draw runs before any listener or observer exists, so the screen has content
        // even if no refresh is triggered.
        updateCharts()
        updateSubtitles()
    }

    /**
     * Sets the five streak circles from statisticsViewModel.chainString. i takes 0, 2, 4, 6, 8,
     * which addresses children 1, 3, 5, 7, 9 of chainLayout and characters 0 to 4 of the string.
     * The string must have at least five characters.
     */
    private fun initializeChainLayout() {
        val chainString = statisticsViewModel.chainString!!
        for (i in 0..8 step 2) {
            (chainLayout!!.getChildAt(i + 1) as LinearLayout).findViewById<ImageView>(R.id.chain_circle_image).setImageDrawable(
                if (i == 8 && chainString[i / 2] == '0') {
                    // Only the last circle (character 4) with a '0' gets the in-progress drawable.
                    // Any other '0' is negative, and '1' is positive everywhere.
                    requireContext().resources.getDrawable(
                        R.drawable.circle_in_progress,
                        requireContext().theme
                    )
                } else {
                    requireContext().resources.getDrawable(
                        if (chainString[i / 2] == '1') R.drawable.circle_positive
                        else R.drawable.circle_negative,
                        requireContext().theme
                    )
                }
            )
        }
    }

    /**
     * Returns the view with viewId from the fragment's current view, finding it at most once while
     * it is cached. Returns null without caching when the fragment has no view. A lookup that
     * finds nothing is stored as null and looked up again on the next call.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * Writes short weekday names under the five streak circles and stores chainLayout for
     * initializeChainLayout. It uses the same odd child positions 1, 3, 5, 7 and 9.
     */
    private fun initializeTodayAsText() {
        chainLayout = requireActivity().findViewById(R.id.chain_layout)
        for (i in 0..8 step 2) {
            val chainLayoutChild: LinearLayout = chainLayout!!.getChildAt(i + 1) as LinearLayout
            val chainTextView = chainLayoutChild.findViewById<TextView>(R.id.chain_circle_text)
            // The offset is -(4 - i / 2): i = 0 gives -4 days, i = 4 gives -2, and i = 8 gives 0.
            val c = Calendar.getInstance()
            // the last circle is today, the ones before it the previous days
            c.add(Calendar.DATE, -(5 - i / 2 - 1))
            chainTextView.text =
                SimpleDateFormat("EEE", Locale.getDefault()).format(c.time)
        }

    }

    /**
     * Decides whether the calorie counter promotion card is shown. Pro users are treated as if the
     * package were installed, so the card is hidden for them. Otherwise the card shows only when
     * the package is missing and the stored flag is still true, which it is by default.
     */
    fun updateCalorieCounterCard() {
        val calorieCounterPackageExists = if (BillingManager.isProUnlocked(requireContext())) true else {
            val activity = activity as MainActivity?
            activity!!
            // getPackageInfo throws NameNotFoundException for a package that is not installed.
            // Catching it is how "not installed" is detected.
            try {
                activity.packageManager.getPackageInfo(
                    "nutrition.healthy.diet.dietplan.caloriecounter",
                    PackageManager.GET_META_DATA
                )
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        getCachedView(R.id.calorieCounterCard)!!.visibility =
            if (calorieCounterPackageExists) View.GONE
            else {
                if (statisticsViewModel.preferences.defaultPrefs.getBoolean("shouldShowCalorieCounterCard", true)) View.VISIBLE
                else View.GONE
            }
    }

    /**
     * Attaches the promotion card's click listener. The card's visibility is decided separately in
     * updateCalorieCounterCard.
     */
    private fun setWriteCalorieCounterListener() {
        getCachedView(R.id.calorieCounterCard)!!.setOnClickListener(
            CalorieCounterClickListener()
        )
    }

    /**
     * Writes the old calorie values as plan calories on consecutive past days, ending yesterday.
     * The loop runs from the last entry to the first and steps the date back before each write, so
     * with 3 entries entry 2 lands on yesterday, entry 1 two days ago and entry 0 three days ago.
     */
    private fun insertOldEntriesIntoDataBase(entries: ArrayList<Entry>?) {
        if (entries != null && entries.isNotEmpty()) {
            var date = LocalDate.now()
            for (i in entries.size - 1 downTo 0) {
                date = date.minusDays(1)
                preferencesHelper.addCaloriesBurnedFromPlan(
                    date.toString(),
                    entries[i].y.toInt()
                )
            }
        }
        // Set even for a null or empty list, so the migration in onActivityCreated is tried only
        // once.
        preferencesHelper.defaultPrefs
            .edit()
            .putBoolean("isStatisticsUpdatedForOldUsers", true)
            .apply()
    }

    /**
     * Rebuilds one calorie value per plan day from day 1 to the last started workout day. Workout
     * days sum the reps of the exercises already done that day, and other days get 0. The return
     * type is nullable, but the list returned is never null.
     */
    private fun getOldEntries(): ArrayList<Entry>? {
        val barEntries =
            ArrayList<Entry>()
        val lastStartedWorkout = workoutViewModel.getLastStartedWorkout(3)
        // If lastStartedWorkout is below 1 the range is empty, and an empty list is returned.
        for (day in 1..lastStartedWorkout) {
            barEntries.add(
                if (workoutViewModel.isWorkoutDay(day)) {
                    var totalReps = 0
                    // Only the first currentExercise exercises are counted, which is the number of
                    // exercises done on that day.
                    val currentWorkoutExercises = ExerciseListBuilder().buildExercises(day, 3, 0)
                    val currentExercise =
                        statisticsViewModel.preferences.getCurrentExercise(day, 3)
                    for (j in 0 until currentExercise) {
                        totalReps += currentWorkoutExercises[j].reps
                    }
                    // Calories are reps times 0.42, truncated to a whole number: 50 reps give 21
                    // and 45 reps give 18.9, stored as 18.
                    BarEntry(
                        day.toFloat(),
                        (totalReps * 0.42).toInt().toFloat()
                    )
                } else {
                    BarEntry(day.toFloat(), 0f)
                }
            )
        }
        return barEntries
    }

    /**
     * Logs two analytics events, hides the promotion card for good and then opens the store page
     * of the package through an ACTION_VIEW intent.
     */
    inner class CalorieCounterClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            try {
                AnalyticsEvents.logAlviTiaClicked(context!!, "calorie_counter_stats")
                AnalyticsEvents.logCalorieCounterPromoClicked(context!!, "stats")
                // The flag is saved before the intent starts, so the card stays hidden even when
                // no activity can open the link.
                statisticsViewModel.preferences.defaultPrefs.edit()
                    .putBoolean("shouldShowCalorieCounterCard", false)
                    .apply()
                updateCalorieCounterCard()
                // Opened with a view intent and left to whatever activity handles the URI.
                val uri: Uri = Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + "nutrition.healthy.diet.dietplan.caloriecounter"
                )
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // When no activity handles the URI, the error is printed and the tap has no other
                // effect. The card stays hidden.
                e.printStackTrace()
            }
        }

    }

    /**
     * Opens PhotoDialogFragment through the activity's fragment manager with no tag. It is used
     * only while pictures exist.
     */
    inner class ShowPhotoDialogListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val photoDialogFragment = PhotoDialogFragment()
            photoDialogFragment.show(requireActivity().supportFragmentManager, null)
        }

    }

    /**
     * Shows a small menu for taking a new photo or choosing one from the gallery. The menu is
     * anchored under the selfie icon, whichever of the card or the icon was tapped.
     */
    inner class PhotoPopupListener : View.OnClickListener {
        /**
         * Gives code that only holds this listener a way back to the fragment.
         */
        val fragment: StatisticsFragment get() = this@StatisticsFragment

        override fun onClick(v: View) {
            val viewContext = v.context
            val popupWindow = PopupWindow(viewContext)
            // The popup gets an empty bitmap drawable as its background, while the inflated root
            // draws its own dialog frame.
            popupWindow.setBackgroundDrawable(BitmapDrawable())
            val popupView = (viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.popup_window, null)
            popupView.findViewById<View>(R.id.popupWindowRoot)
                .setBackgroundResource(android.R.drawable.dialog_holo_dark_frame)
            // Focusable so the popup takes input while it is open. Both sizes wrap the menu's
            // content.
            popupWindow.isFocusable = true
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.contentView = popupView
            // Shown 20 pixels higher than a plain drop-down so it overlaps the icon slightly.
            popupWindow.showAsDropDown(getCachedView(R.id.takeSelfieIcon) as ImageView, 0, -20)
            // Each menu entry gets its own number, 0 or 1, together with this listener and the
            // popup window.
            popupWindow.contentView.findViewById<View>(R.id.popupWindowTakeNewPhoto)
                .setOnClickListener(PickerPopupClickListener(0, this, popupWindow))
            popupWindow.contentView.findViewById<View>(R.id.popupWindowChooseFromGallery)
                .setOnClickListener(PickerPopupClickListener(1, this, popupWindow))
        }

    }


    /**
     * Toggles the expansion of the card that owns titleAndArrowParent by flipping the stored state
     * in the view model. The observers in initializeListenersAndColors then update the arrow and
     * the chart visibility.
     */
    inner class CardExpandListener(val titleAndArrowParent: LinearLayout) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            if (titleAndArrowParent.id ==
                (getCachedView(R.id.caloriesBurnedTitleAndArrowParent) as LinearLayout).id
            ) {
                // The card's position comes from statsCards.indexOf, so statsCards must already be
                // filled. A card missing from the list would give -1.
                statisticsViewModel.setStatsCardExpanded(
                    statsCards.indexOf(getCachedView(R.id.caloriesBurnedCard) as CardView),
                    !statisticsViewModel.isStatsCardExpanded(statsCards.indexOf(getCachedView(R.id.caloriesBurnedCard) as CardView))
                )
            } else if (titleAndArrowParent.id ==
                (getCachedView(R.id.weightTrackerTitleAndArrowParent) as LinearLayout).id) {
                statisticsViewModel.setStatsCardExpanded(
                    statsCards.indexOf(getCachedView(R.id.weightTrackerCard) as CardView),
                    !statisticsViewModel.isStatsCardExpanded(statsCards.indexOf(getCachedView(R.id.weightTrackerCard) as CardView))
                )
            } else if (titleAndArrowParent.id ==
                (getCachedView(R.id.bodyMeasurementTitleAndArrowParent) as LinearLayout).id) {
                statisticsViewModel.setStatsCardExpanded(
                    statsCards.indexOf(getCachedView(R.id.bodyMeasurementCard) as CardView),
                    !statisticsViewModel.isStatsCardExpanded(statsCards.indexOf(getCachedView(R.id.bodyMeasurementCard) as CardView))
                )
            } else if (titleAndArrowParent.id ==
                (getCachedView(R.id.bmiTitleAndArrowParent) as LinearLayout).id) {
                statisticsViewModel.setStatsCardExpanded(
                    statsCards.indexOf(getCachedView(R.id.bmiCard) as CardView),
                    !statisticsViewModel.isStatsCardExpanded(statsCards.indexOf(getCachedView(R.id.bmiCard) as CardView))
                )
            } else if (titleAndArrowParent.id ==
                (getCachedView(R.id.bodyFatTitleAndArrowParent) as LinearLayout).id) {
                statisticsViewModel.setStatsCardExpanded(
                    statsCards.indexOf(getCachedView(R.id.bodyFatCard) as CardView),
                    !statisticsViewModel.isStatsCardExpanded(statsCards.indexOf(getCachedView(R.id.bodyFatCard) as CardView))
                )
            }
        }

    }

    /**
     * Moves the month shown by one step. minusMonths and plusMonths also change the year, so going
     * back from January shows December of the previous year.
     */
    inner class DateRangeListener(val isPrevious: Boolean) : View.OnClickListener {
        override fun onClick(v: View?) {
            // There is no limit in either direction. The charts and the month's subtitles are
            // redrawn here.
            dateRange = if (isPrevious) dateRange.minusMonths(1)
            else dateRange.plusMonths(1)
            // Charts and subtitles are redrawn directly here, without setting refreshCharts.
            updateCharts()
            updateSubtitles()
        }
    }
}
