/*
 * Runs a three-page onboarding pager whose Next button state, paging and click action are driven
 * by LiveData in a shared GoalsViewModel. Page 0 depends on selectedGoals, page 1 on the weight,
 * height and gender flags, and page 2 on difficulty. PageChangeListener re-dresses btnNext on
 * every page change with an ActionClickListener for that page. The last page's action writes the
 * completion flags to preferences and finishes. PageDataObserver copies stored body values from
 * default SharedPreferences into the adapter's card labels once each flag turns true.
 */
package com.lannero.workout.activity

import abexercises.absworkout.sixpack.abs.R
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import app.intro.IntroPagerAdapter
import app.billing.AppPreferences
import app.billing.WorkoutGoal
import app.viewmodel.GoalsViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.activity_intro.*

class IntroActivity : AppCompatActivity() {
    // START_INDEX is the first page's index and also the selector for ActionClickListener's goals
    // branch.
    companion object {
        private val START_INDEX = 0
    }

    // Upper bound for goToNextPage, so indices stay within 0..2.
    val pageCount = 3

    private lateinit var preferencesHelper: AppPreferences
    private lateinit var introVM: GoalsViewModel

    // Lets onPageScrolled call onPageSelected(START_INDEX) once, so the first page's button setup
    // runs without a swipe.
    private var firstPageShowing = true

    // This overload writes the current flag into the incoming bundle, if there is one, under the
    // same key that onCreate reads back.
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        savedInstanceState?.putBoolean("firstPageShowing", firstPageShowing)
        super.onCreate(savedInstanceState, persistentState)
    }

    // Runs the normal back handling, then finishAffinity closes this task's activities below as
    // well.
    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        // Lays content out behind a transparent status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT

        // Reuse the stored view model or create a new one through the factory
        introVM = ViewModelProvider(this).get(GoalsViewModel::class.java)
        preferencesHelper = AppPreferences(this)

        // The adapter gets the same view model instance, so selections made on the pages reach the
        // LiveData observed below.
        viewPager.adapter = IntroPagerAdapter(introVM)
        viewPager.addOnPageChangeListener(PageChangeListener())

        // Restores the flag so a recreated activity does not repeat the forced first-page setup.
        if (savedInstanceState != null) {
            firstPageShowing = savedInstanceState.getBoolean("firstPageShowing")
        }

        // Runs on any page: an empty goal set greys out Next and blocks swiping.
        introVM.selectedGoals.observe(this, Observer {
            setNextButtonState(!it.isEmpty())
            viewPager.setPagingEnabled(!it.isEmpty())
        })

        // Only difficulty value 3 disables Next; a null value leaves it enabled.
        introVM.difficulty.observe(this, Observer {
            setNextButtonState(it == null || it != 3)
        })

        // The index picks the weight (0), height (1) or gender (2) branch in PageDataObserver.
        introVM.isWeightChosen.observe(this, PageDataObserver(0, this))
        introVM.isHeightChosen.observe(this, PageDataObserver(1, this))
        introVM.isGenderChosen.observe(this, PageDataObserver(2, this))

        // The Next listener set here is replaced by an ActionClickListener as soon as
        // onPageSelected runs.
        btnBack.setOnClickListener(NavigationClickListener(0, this))
        btnNext.setOnClickListener(NavigationClickListener(1, this))
    }

    inner class PageChangeListener: ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) { }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Keeps Back hidden while the first page is at position 0.
            when (position) {
                START_INDEX -> {
                    btnBack.visibility = View.INVISIBLE
                } else -> {
                btnBack.visibility = View.VISIBLE
            }
            }
            // Fires only while the flag is set and the pager is at rest, so the forced selection
            // happens once.
            if (firstPageShowing && positionOffset == 0f && positionOffsetPixels == 0) {
                onPageSelected(START_INDEX)
                firstPageShowing = false
            }
        }

        /**
         * Sets Next's label, action and enabled state for the new page. The value!! calls throw if
         * the LiveData has not been given a value yet.
         */
        override fun onPageSelected(position: Int) {
            when (position) {
                START_INDEX -> {
                    btnBack.visibility = View.INVISIBLE
                    btnNext.text = resources.getString(R.string.intro_button_next_text)
                    btnNext.setOnClickListener(ActionClickListener(0, this@IntroActivity))
                    // Mirrors the selectedGoals observer, because the observer only fires when the
                    // value changes.
                    setNextButtonState(!introVM.selectedGoals.value!!.isEmpty())
                    viewPager.setPagingEnabled(!introVM.selectedGoals.value!!.isEmpty())
                }
                1 -> {
                    viewPager.setPagingEnabled(allSelectionsMade())
                    btnBack.visibility = View.VISIBLE
                    btnNext.setOnClickListener(ActionClickListener(1, this@IntroActivity))
                    setNextButtonState(allSelectionsMade())
                    btnNext.text = resources.getString(R.string.intro_button_next_text)
                } else -> {
                    btnNext.text = resources.getString(R.string.intro_button_apply_text)
                    btnNext.setOnClickListener(ActionClickListener(2, this@IntroActivity))
                    // Same rule as the difficulty observer: only 3 disables Apply.
                    setNextButtonState(introVM.difficulty.value!! != 3)
                }
            }
        }

        /**
         * index is the page the listener was created for: 0 goals, 1 body data, 2 apply.
         */
        inner class ActionClickListener(private val index: Int, private val activity: IntroActivity) : View.OnClickListener {
            override fun onClick(view: View) {
                when (index) {
                    START_INDEX -> {
                        val preferences = AppPreferences.getInstance(activity)
                        // The array is sized by the number of stored goals, so every slot digit
                        // must be below that count.
                        val goalCount = preferences.goals.size
                        val integerGoals = IntArray(goalCount)
                        for (goal in preferences.goals) {
                            // The first character of each stored goal string is the slot and the
                            // second is the goal code. For example, "12" gives integerGoals[1] =
                            // 2.
                            integerGoals[Character.getNumericValue(goal[0])] = Character.getNumericValue(goal[1])
                        }

                        // Logs one analytics event per slot. Code 0 maps to LOSE_WEIGHT, 1 to 3
                        // map to INCREASE_ENDURANCE, and anything else maps to BUILD_MUSCLE.
                        for (i in 0 until integerGoals.size) {
                            val goal = integerGoals[i]
                            val event = when (goal) {
                                0 -> WorkoutGoal.LOSE_WEIGHT.name
                                1, 2, 3-> WorkoutGoal.INCREASE_ENDURANCE.name
                                else -> WorkoutGoal.BUILD_MUSCLE.name
                            }
                            val bundle = Bundle().apply {
                                putString("goals_chosen_value", event)
                            }
                            FirebaseAnalytics.getInstance(activity).logEvent("goals_chosen_event", bundle)
                        }

                        goToNextPage(activity)
                    }
                    1 -> goToNextPage(activity)
                    // Final page: marks the intro and plan choice as shown before finish(), so the
                    // flags are written even though the activity closes.
                    2 -> {
                        preferencesHelper.setDifficultyLevelShownToOldUsers(true)
                        preferencesHelper.defaultPrefs.edit().putBoolean("introShown", true).apply()
                        preferencesHelper.defaultPrefs.edit().putBoolean("isChoosePlanShown", true).apply()
                        finish()
                    }
                    else -> throw NullPointerException()
                }
            }
        }
    }

    // index 0 steps back and 1 steps forward. Both steps are clamped by the helper methods.
    inner class NavigationClickListener(private val index: Int, private val activity: IntroActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            when (index) {
                0 -> goToPreviousPage(activity)
                1 -> goToNextPage(activity)
                else -> throw NullPointerException()
            }
        }
    }

    // Acts only when the observed flag becomes true; a false value changes nothing.
    inner class PageDataObserver<T>(private val index: Int, private val activity: IntroActivity) : Observer<T> {
        override fun onChanged(t: T) {
            when (index) {
                0 -> {
                    val goalsSelected = t as Boolean
                    if (goalsSelected) {
                        val pagerAdapter = viewPager.adapter as IntroPagerAdapter
                        val weightControlLayout = pagerAdapter.tapToChooseWeightText
                        // The label is null until the adapter has created that page's view. In
                        // that case only the Next and paging state are refreshed.
                        if (weightControlLayout != null) {
                            val context = pagerAdapter.viewIntroPage.context
                            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

                            // The stored weight is divided by 1000 for kilograms. With metric off,
                            // it is divided by 453.592, so the default 60000 shows 60 kg or 132
                            // lbs (132.27 truncated).
                            val weightTemp = sharedPreferences.getInt("weight", 60000)
                            val weightValue = if (sharedPreferences.getBoolean("weightUnitMetric", true)) {
                                weightTemp / 1000
                            } else {
                                (weightTemp.toFloat() / 453.592f).toInt()
                            }


                            weightControlLayout.text = "$weightValue " + context.resources.getString(if (
                                sharedPreferences.getBoolean("weightUnitMetric", true)) {
                                R.string.dialog_weight_units_kg
                            } else R.string.dialog_weight_units_lbs)

                            weightControlLayout.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white,
                                context.theme))

                            // The !! requires the adapter to have created weightCard along with
                            // the label.
                            pagerAdapter.setCardStyle(pagerAdapter.weightCard!!, true)
                        }
                        // Next and paging open only when all three body values are chosen.
                        setNextButtonState(allSelectionsMade())
                        viewPager.setPagingEnabled(allSelectionsMade())
                    }
                }
                1 -> {
                    val heightSet = t as Boolean
                    if (heightSet) {
                        val pagerAdapter = viewPager.adapter as IntroPagerAdapter
                        val heightLayout = pagerAdapter.tapToChooseHeightText
                        if (heightLayout != null) {
                            val context = pagerAdapter.viewIntroPage.context
                            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

                            // The stored height is divided by 10 for centimetres, or by 25.4
                            // otherwise. The default 1700 shows 170, or 66 (66.9 truncated) with
                            // the imperial label.
                            val heightTemp = sharedPreferences.getInt("height", 1700)
                            val heightValue = if (sharedPreferences.getBoolean("heightUnitMetric", true)) {
                                (heightTemp / 10)
                            } else {
                                (heightTemp.toFloat() / 25.4).toInt()
                            }
                            heightLayout.text = "$heightValue " + context.resources.getString(if
                                (sharedPreferences.getBoolean("heightUnitMetric", true)) {
                                R.string.dialog_height_units_cm
                            } else R.string.dialog_height_units_ft_in)

                            heightLayout.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white,
                                    context.theme))

                            // The !! requires the adapter to have created heightCard along with
                            // the label.
                            pagerAdapter.setCardStyle(pagerAdapter.heightCard!!, true)
                        }
                        setNextButtonState(allSelectionsMade())
                        viewPager.setPagingEnabled(allSelectionsMade())
                    }
                }
                2 -> {
                    val genderSelected = t as Boolean
                    if (genderSelected) {
                        val pagerAdapter = viewPager.adapter as IntroPagerAdapter
                        val genderControl = pagerAdapter.tapToChooseGenderText
                        if (genderControl != null) {
                            val context = pagerAdapter.viewIntroPage.context
                            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

                            // A stored true is shown as male and false as female; when the key is
                            // missing, the default is true.
                            val gender = sharedPreferences.getBoolean("gender", true)
                            when (gender) {
                                true -> genderControl.text = context.resources.getString(R.string.dialog_choose_gender_male_text)
                                false -> genderControl.text = context.resources.getString(R.string.dialog_choose_gender_female_text)
                            }

                            genderControl.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white,
                                    context.theme))

                            // The !! requires the adapter to have created genderCard along with
                            // the label.
                            pagerAdapter.setCardStyle(pagerAdapter.genderCard!!, true)
                        }
                        setNextButtonState(allSelectionsMade())
                        viewPager.setPagingEnabled(allSelectionsMade())
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    private fun allSelectionsMade(): Boolean {
        // Throws if any of the three flags has no value, so the view model must initialise all of
        // them.
        return introVM.isWeightChosen.value!! && introVM.isHeightChosen.value!! && introVM.isGenderChosen.value!!
    }

    private fun goToNextPage(activity: IntroActivity) {
        val nextPageIndex = activity.viewPager.currentItem + 1
        // Stays on the last page (index 2) instead of moving past pageCount.
        if (nextPageIndex < pageCount) {
            activity.viewPager.currentItem = nextPageIndex
        }
    }

    private fun goToPreviousPage(activity: IntroActivity) {
        val previousPageIndex = activity.viewPager.currentItem - 1
        // Stays on page 0 instead of moving below START_INDEX.
        if (previousPageIndex >= START_INDEX) {
            activity.viewPager.currentItem = previousPageIndex
        }
    }

    // Besides the colours, isClickable false makes the button ignore taps, whichever listener is
    // attached.
    private fun setNextButtonState(enabled: Boolean) {
        if (enabled) {
            btnNext.setBackgroundColor(resources.getColor(R.color.colorSecondary))
            btnNext.isClickable = true
            btnNext.setTextColor(resources.getColor(R.color.white))
        } else {
            btnNext.setBackgroundColor(resources.getColor(R.color.white_38percent))
            btnNext.isClickable = false
            btnNext.setTextColor(resources.getColor(R.color.white_10percent))
        }
    }

}
