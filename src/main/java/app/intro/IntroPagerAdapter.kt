/*
 * Builds the intro pager's pages: position 0 is a goal picker, 1 holds weight, height and gender
 * cards, and every later position is a difficulty picker with a privacy-policy link. Each page is
 * inflated on demand and restyled from the GoalsViewModel's current LiveData values, so a page
 * that is made again shows earlier choices, and the page view is returned as its own pager key.
 * Tap listeners on goal and difficulty cards write changes back to the view model and recolor
 * cards in place through view lists captured when those pages were inflated. The lateinit fields
 * are set only by instantiateItem, so the listeners and setCardStyle work only after the matching
 * page exists.
 */
package app.intro

import abexercises.absworkout.sixpack.abs.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import app.billing.AppPreferences
import app.viewmodel.GoalsViewModel
import com.lannero.workout.activity.IntroActivity

class IntroPagerAdapter(val introVM: GoalsViewModel) : PagerAdapter() {

    /**
     * Holds the page inflated last; instantiateItem overwrites it for every position, and
     * setCardStyle takes its context and theme from it.
     */
    lateinit var viewIntroPage: View
    lateinit var goalCards: ArrayList<CardView>     // goal cards on 1st page
    /**
     * Indexed like goalCards, so the badge for goal index n is selectedGoalNumber[n].
     */
    lateinit var selectedGoalNumber: ArrayList<View>   // the numbers which reflect the order of the goals
    /**
     * Indexed by difficulty value 0..2, in the order the cards are looked up in instantiateItem.
     */
    lateinit var difficultyLevelCards: ArrayList<CardView>   // difficulty cards
    /**
     * The text and card pairs below belong to the second page; once a value is chosen, its text
     * shows the stored value instead of the prompt.
     */
    lateinit var tapToChooseWeightText: TextView
    lateinit var weightCard: CardView
    lateinit var tapToChooseHeightText: TextView
    lateinit var heightCard: CardView
    lateinit var tapToChooseGenderText: TextView
    lateinit var genderCard: CardView

    override fun getCount(): Int {
        // Positions from 2 up to this count all get the difficulty page.
        return IntroActivity().pageCount
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so a plain equality check
        // matches view to key.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val layoutInflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        when (position) {

            0 -> {

                // attachToRoot is false because the view is added to the container by hand at the
                // end of instantiateItem.
                viewIntroPage = layoutInflater.inflate(R.layout.intro_first_page, container, false)

                // get goal cards
                goalCards = arrayListOf(
                        viewIntroPage.findViewById(R.id.loseWeightCard),
                        viewIntroPage.findViewById(R.id.increaseEnduranceCard),
                        viewIntroPage.findViewById(R.id.releaseStressCard),
                        viewIntroPage.findViewById(R.id.improveFitnessCard),
                        viewIntroPage.findViewById(R.id.buildMuscleCard))

                selectedGoalNumber = arrayListOf(
                        viewIntroPage.findViewById<TextView>(R.id.loseWeightSelection),
                        viewIntroPage.findViewById<TextView>(R.id.increaseEnduranceSelection),
                        viewIntroPage.findViewById<TextView>(R.id.releaseStressSelection),
                        viewIntroPage.findViewById<TextView>(R.id.improveFitnessSelection),
                        viewIntroPage.findViewById<TextView>(R.id.buildMuscleSelection))

                // for each goal card
                for (i in goalCards.indices) {

                    // set click listener
                    val goalCard = goalCards[i]
                    goalCard.setOnClickListener(GoalCardClickListener(goalCard))
                }

                // Restores earlier picks: selectedGoals holds goal indexes in the order chosen, so
                // entry i gets badge i + 1. For example, [3, 0] highlights improveFitnessCard with
                // "1" and loseWeightCard with "2".
                for (i in 0 until introVM.selectedGoals.value!!.size) {

                    val currentGoal: Int = introVM.selectedGoals.value!![i]

                    val selectedCard = goalCards[currentGoal]

                    selectedCard.setCardBackgroundColor(selectedCard.resources.getColor(R.color.colorSecondaryVariant))
                    val goalNumberView = selectedGoalNumber[currentGoal] as TextView

                    goalNumberView.visibility = View.VISIBLE
                    goalNumberView.text = (i + 1).toString()
                    val myGrad = GradientDrawable()
                    myGrad.shape = GradientDrawable.RECTANGLE
                    // A 200 corner radius is larger than half the badge's height, which rounds it
                    // into a pill or circle with a 3 px white outline.
                    myGrad.cornerRadius = 200f

                    myGrad.setStroke(3, Color.WHITE)

                    goalNumberView.setBackgroundDrawable(myGrad)
                }
            }

            1 -> {

                viewIntroPage = layoutInflater.inflate(R.layout.intro_second_page, container, false)
                tapToChooseWeightText = viewIntroPage.findViewById(R.id.tapToChooseWeightText)
                weightCard = viewIntroPage.findViewById(R.id.chooseWeightCardIntro)
                tapToChooseHeightText = viewIntroPage.findViewById(R.id.tapToChooseHeightText)
                heightCard = viewIntroPage.findViewById(R.id.chooseHeightCardIntro)
                tapToChooseGenderText = viewIntroPage.findViewById(R.id.tapToChooseGenderText)
                genderCard = viewIntroPage.findViewById(R.id.chooseGenderCardIntro)

                // Supplies the stored weight, height, gender and unit flags shown on cards already
                // chosen.
                val preferencesHelper = AppPreferences(viewIntroPage.context)

                // All three cards start outlined as unchosen, and only those the view model marks
                // chosen are refilled below.
                setCardStyle(weightCard, false)
                setCardStyle(heightCard, false)
                setCardStyle(genderCard, false)

                // Each of these LiveData values must already be set, or the !! throws.
                if (introVM.isWeightChosen.value!!) {
                    // The unit label follows the stored metric flag: a weight of 70 with the flag
                    // true reads "70 " followed by the kg unit string.
                    val weightUnits = if (preferencesHelper.isWeightUnitMetric!!) {
                        R.string.dialog_weight_units_kg
                    } else {
                        R.string.dialog_weight_units_lbs
                    }

                    tapToChooseWeightText.text = "${preferencesHelper.weight} " + viewIntroPage.context.resources.getString(weightUnits)
                    tapToChooseWeightText.setTextColor(ResourcesCompat.getColor(container.resources, R.color.white, container.context.theme))
                    setCardStyle(weightCard, true)
                }
                if (introVM.isHeightChosen.value!!) {
                    val heightUnits = if (preferencesHelper.isHeightUnitMetric!!) {
                        R.string.dialog_height_units_cm
                    } else {
                        R.string.dialog_height_units_ft_in
                    }

                    tapToChooseHeightText.text = "${preferencesHelper.height} " + viewIntroPage.context.resources.getString(heightUnits)
                    tapToChooseHeightText.setTextColor(ResourcesCompat.getColor(container.resources, R.color.white, container.context.theme))
                    setCardStyle(heightCard, true)
                }
                if (introVM.isGenderChosen.value!!) {

                    // A gender value of true selects the male text and false selects the female
                    // text.
                    tapToChooseGenderText.text = viewIntroPage.context.resources.getString(
                            if (preferencesHelper.gender) R.string.dialog_choose_gender_male_text else R.string.dialog_choose_gender_female_text
                    )
                    tapToChooseGenderText.setTextColor(ResourcesCompat.getColor(container.resources, R.color.white, container.context.theme))
                    setCardStyle(genderCard, true)
                }

                // Positions 0, 1 and 2 tell IntroPageClickListener to open the weight, height or
                // gender dialog.
                viewIntroPage.findViewById<CardView>(R.id.chooseWeightCardIntro).setOnClickListener(IntroPageClickListener(0, container))
                viewIntroPage.findViewById<CardView>(R.id.chooseHeightCardIntro).setOnClickListener(IntroPageClickListener(1, container))
                viewIntroPage.findViewById<CardView>(R.id.chooseGenderCardIntro).setOnClickListener(IntroPageClickListener(2, container))
            }

            else -> {

                viewIntroPage = layoutInflater.inflate(R.layout.intro_third_page, container, false)

                difficultyLevelCards = arrayListOf(
                        viewIntroPage.findViewById(R.id.difficultyLevelBeginnerCardIntro),
                        viewIntroPage.findViewById(R.id.difficultyLevelIntermediateCardIntro),
                        viewIntroPage.findViewById(R.id.difficultyLevelAdvancedCardIntro))

                // LinkMovementMethod makes links inside the privacy-policy text respond to taps.
                viewIntroPage.findViewById<TextView>(R.id.privacy_policy).movementMethod = LinkMovementMethod.getInstance()

                // for each difficulty card
                for (i in difficultyLevelCards.indices) {

                    // set click listener
                    val difficultyLevel = difficultyLevelCards[i]
                    difficultyLevel.setOnClickListener(DifficultyCardClickListener(difficultyLevel))
                }

                // A difficulty of 3 means none is chosen, while 0..2 index difficultyLevelCards. A
                // page made again highlights the stored choice without changing it.
                if (introVM.difficulty.value!! != 3) {
                    difficultyLevelCards[introVM.difficulty.value!!].let { it.setCardBackgroundColor(it.resources.getColor(R.color.colorSecondaryVariant)) }
                }
            }
        }
        // Adding the view here pairs with the removeView in destroyItem, and the returned view is
        // the key that isViewFromObject compares.
        container.addView(viewIntroPage)
        return viewIntroPage
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the page view that instantiateItem added and returned as the key.
        container.removeView(obj as View)
    }

    /**
     * A chosen card gets a solid colorPrimaryVariant fill, and an unchosen one gets a transparent
     * fill with a 3 px white outline; both use a corner radius of 20. Colors resolve against
     * viewIntroPage's context, so some page must already have been inflated.
     */
    fun setCardStyle(cardView: CardView, isChosen: Boolean) {
        val color = ResourcesCompat.getColor(viewIntroPage.context.resources, if (isChosen) R.color.colorPrimaryVariant else R.color.white, viewIntroPage.context.theme)
        val myGrad = GradientDrawable()
        myGrad.shape = GradientDrawable.RECTANGLE
        myGrad.cornerRadius = 20f
        if (isChosen) {
            myGrad.setColor(color)
        } else {
            myGrad.setColor(Color.TRANSPARENT)
            myGrad.setStroke(3, color)
        }
        cardView.setBackgroundDrawable(myGrad)
    }

    fun selectDifficulty(cardView: CardView) {
        // Difficulty card ids map to 0..2, and any id not listed gives 3, which means none is
        // chosen. GoalCardClickListener uses the same mapping.
        val newSelectedDifficulty: Int = when (cardView.id) {
            R.id.difficultyLevelBeginnerCard, R.id.loseWeightCard, R.id.difficultyLevelBeginnerCardIntro -> 0
            R.id.difficultyLevelIntermediateCard, R.id.increaseEnduranceCard, R.id.difficultyLevelIntermediateCardIntro -> 1
            R.id.difficultyLevelAdvancedCard, R.id.releaseStressCard, R.id.difficultyLevelAdvancedCardIntro -> 2
            R.id.buildMuscleCard -> 4
            else -> 3
        }

        // reset colour
        if (introVM.difficulty.value!! != 3) {
            // Resets the previously chosen card to the unselected color before a new one is
            // highlighted; difficultyLevelCards must already exist, so the difficulty page must
            // have been instantiated.
            val previousSelectedCard = difficultyLevelCards[introVM.difficulty.value!!]
            previousSelectedCard.setCardBackgroundColor(previousSelectedCard.resources.getColor(R.color.colorPrimaryVariant))
        }

        // Tapping the chosen card again deselects it. With difficulty 1, a tap on the intermediate
        // card resets card 1 and stores 3, while a tap on the beginner card highlights card 0 and
        // stores 0.
        if (introVM.difficulty.value!! != newSelectedDifficulty) {
            val selectedCard = difficultyLevelCards[newSelectedDifficulty]
            selectedCard.setCardBackgroundColor(selectedCard.resources.getColor(R.color.colorSecondaryVariant))
            introVM.setDifficulty(newSelectedDifficulty)
        } else {
            introVM.setDifficulty(3)
        }
    }

    /**
     * Declared inner so that a tap reaches this adapter's difficultyLevelCards and view model
     * through selectDifficulty.
     */
    internal inner class DifficultyCardClickListener(private val cardView: CardView) : View.OnClickListener {

        override fun onClick(v: View?) {

            selectDifficulty(cardView)
        }
    }

    /**
     * Toggles a goal card in the view model's ordered goal list and keeps its number badge and
     * card color in step with that list.
     */
    internal inner class GoalCardClickListener(private val cardView: CardView) : View.OnClickListener {

        override fun onClick(v: View?) {

            // Goal ids map as loseWeight 0, increaseEndurance 1, releaseStress 2 and buildMuscle
            // 4. improveFitnessCard falls to else as 3, which matches its position in goalCards
            // and selectedGoalNumber.
            val newSelectedGoal: Int = when (cardView.id) {
                R.id.difficultyLevelBeginnerCard, R.id.loseWeightCard, R.id.difficultyLevelBeginnerCardIntro -> 0
                R.id.difficultyLevelIntermediateCard, R.id.increaseEnduranceCard, R.id.difficultyLevelIntermediateCardIntro -> 1
                R.id.difficultyLevelAdvancedCard, R.id.releaseStressCard, R.id.difficultyLevelAdvancedCardIntro -> 2
                R.id.buildMuscleCard -> 4
                else -> 3
            }

            // Tapping a chosen goal removes it and renumbers the rest by list position. For
            // example, with [2, 0, 4], tapping releaseStress leaves [0, 4], labelled 1 and 2.
            if (introVM.selectedGoals.value!!.contains(newSelectedGoal)) {
                // The cast gives the same list that the LiveData holds. It is changed in place,
                // then written back through value so the change is published, and then saveGoals
                // is called.
                val goals = introVM.selectedGoals.value as ArrayList<Int>
                goals.remove(newSelectedGoal)
                introVM.selectedGoals.value = goals
                introVM.saveGoals()

                (selectedGoalNumber[newSelectedGoal] as TextView).visibility = View.INVISIBLE

                // renumber the remaining selected goals
                for (j in introVM.selectedGoals.value!!.indices) {
                    (selectedGoalNumber[introVM.selectedGoals.value!![j]] as TextView).text = (j + 1).toString()
                }
            } else if (introVM.selectedGoals.value!!.size < 3) {

                // At most three goals are kept, so a tap on an unselected goal when three are
                // chosen changes nothing except the recolor below. An added goal goes last, so its
                // badge shows the new size: [2, 0] plus 4 gives the badge "3".
                val goals = introVM.selectedGoals.value as ArrayList<Int>
                goals.add(newSelectedGoal)
                introVM.selectedGoals.value = goals
                introVM.saveGoals()

                (selectedGoalNumber[newSelectedGoal] as TextView).visibility = View.VISIBLE

                (selectedGoalNumber[newSelectedGoal] as TextView).text = (introVM.selectedGoals.value!!.indexOf(newSelectedGoal) + 1).toString()
                val myGrad = GradientDrawable()
                myGrad.shape = GradientDrawable.RECTANGLE
                myGrad.cornerRadius = 200f
                myGrad.setStroke(3, Color.WHITE)
                (selectedGoalNumber[newSelectedGoal] as TextView).setBackgroundDrawable(myGrad)
            }

            // The card color follows membership after the change, so a refused fourth goal stays
            // in the unselected color.
            val selected = introVM.selectedGoals.value!!.contains(newSelectedGoal)

            cardView.setCardBackgroundColor(cardView.resources.getColor(
                    if (selected) R.color.colorSecondaryVariant else R.color.colorPrimaryVariant
            ))
        }
    }
}
