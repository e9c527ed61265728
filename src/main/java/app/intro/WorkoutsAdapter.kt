/*
 * Feeds a RecyclerView of workout cards whose layout depends on the selected plan and the pro
 * status. Under plan 4 with at least 12 workouts, position 12 becomes a card for the recommended
 * plan. For pro users, position 13 becomes a row holding two workouts. getItemCount,
 * getItemViewType and getDataSetItem must agree on this shift, or positions read the wrong workout
 * or run past the list. View models are fetched in onCreateViewHolder and then read by binding and
 * by both click listeners, which lead to the overview, plan preview or upgrade screens.
 */
package app.intro

import abexercises.absworkout.sixpack.abs.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppPreferences
import app.billing.BillingManager
import app.billing.FragmentNavigator
import app.alvitia.OverviewFragment
import app.alvitia.PlanPreviewFragment
import app.alvitia.WorkoutsFragment
import app.viewmodel.Workout
import app.viewmodel.WorkoutListViewModel
import app.viewmodel.WorkoutPlanViewModel
import app.viewmodel.WorkoutViewModel
import com.lannero.workout.activity.MainActivity

/**
 * The selected plan is read from preferencesHelper on every call rather than cached, while isPro
 * is fixed for the adapter's lifetime.
 */
class WorkoutsAdapter(
    private val dataSet: ArrayList<Workout>,
    private val isPro: Boolean,
    private val preferencesHelper: AppPreferences
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, like the other lateinit fields; a click reaching
     * openWorkoutFragment before any holder was created would throw.
     */
    private lateinit var fragmentHelper: FragmentNavigator
    /**
     * Public so that WorkoutClickListener can write the chosen workout into it. Every assignment
     * asks the activity's ViewModelProvider, so all holders share one instance.
     */
    lateinit var workoutVM: WorkoutViewModel
    lateinit var workoutsVM: WorkoutListViewModel
    private lateinit var plansVM: WorkoutPlanViewModel

    /**
     * Example: 14 workouts under plan 4 give 15 items. Positions 0–11 are workouts 0–11, 12 is the
     * plan card, and 13–14 are workouts 12–13. A two-card row holds workouts 12 and 13, so then
     * 14 workouts give 14 items.
     */
    override fun getItemCount(): Int = if (dataSet.size >= 12 && preferencesHelper.getSelectedWorkoutPlan() == 4) dataSet.size + (if (isPro && dataSet.size > 13) 0 else 1) else dataSet.size

    /**
     * Returns 0 for the plan card, 13 for the two-workout row and 1 for a single card, and the
     * position-12 test is checked first. Example under plan 4: position 13 gives 13 for a pro user
     * and 1 otherwise; without plan 4 every position gives 1.
     */
    override fun getItemViewType(position: Int) : Int {
        return when {
            (position == 12 && preferencesHelper.getSelectedWorkoutPlan() == 4) -> 0
            (isPro && position == 13 && preferencesHelper.getSelectedWorkoutPlan() == 4) -> 13
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val cardHolder = (holder as PlanCardHolder)
                // The recommended plan index picks the same entry from the titles, durations and
                // plan_cards arrays, so the three must keep the same order.
                cardHolder.title.text = holder.itemView.context.resources.getStringArray(R.array.workout_plan_titles)[plansVM.getRecommendedPlan()]
                cardHolder.text.text = holder.itemView.context.resources.getStringArray(R.array.workout_plan_durations)[plansVM.getRecommendedPlan()]
                updateProRibbon(cardHolder.proRibbon)
                val drawables = holder.itemView.context.resources.obtainTypedArray(R.array.plan_cards)
                cardHolder.planImage.setImageDrawable(drawables.getDrawable(plansVM.getRecommendedPlan()))
                // Plan card taps go through HolderClickListener instead of WorkoutClickListener.
                holder.itemView.setOnClickListener(HolderClickListener(holder))
                // The typed array is recycled only after its drawable has been taken.
                drawables.recycle()
            }
            13 -> {
                // At position 13 the shift gives dataSet[12]. The second card shows dataSet[13],
                // and position 14 goes on with dataSet[14].
                val workout = getDataSetItem(position)
                val twoWorkoutsHolder = (holder as TwoWorkoutsHolder)
                twoWorkoutsHolder.firstTitle.text = workout.title
                // The duration is the view model's total minutes for the exercises followed by the
                // localized minutes word.
                twoWorkoutsHolder.firstDuration.text = "${workoutVM.getTotalMinutes(workout.exercises)} ${holder.itemView.context.resources.getString(R.string.overview_fragment_minutes_text)}"
                twoWorkoutsHolder.firstImage.setImageDrawable(workout.drawable)
                // The row's ribbons follow the global pro state from BillingManager rather than
                // each workout's isUnlocked.
                updateProRibbon(twoWorkoutsHolder.firstProRibbon)
                twoWorkoutsHolder.firstCard.setOnClickListener(WorkoutClickListener(this@WorkoutsAdapter, workout, holder))
                // The first slot was shifted back by one, so dataSet[position] is the workout
                // right after it. Example: with 13 pro workouts, position 13 is the last item and
                // dataSet.size is 13, so the second card is hidden.
                if (dataSet.size > position) {
                    twoWorkoutsHolder.secondCard.visibility = View.VISIBLE
                    val secondWorkout = dataSet[position]
                    twoWorkoutsHolder.secondTitle.text = secondWorkout.title
                    updateProRibbon(twoWorkoutsHolder.secondProRibbon)
                    twoWorkoutsHolder.secondDuration.text = "${workoutVM.getTotalMinutes(secondWorkout.exercises)} ${holder.itemView.context.resources.getString(R.string.overview_fragment_minutes_text)}"
                    twoWorkoutsHolder.secondImage.setImageDrawable(secondWorkout.drawable)
                    // Both cards pass the row's holder, so a tap on either opens the overview the
                    // same way.
                    twoWorkoutsHolder.secondCard.setOnClickListener(WorkoutClickListener(this@WorkoutsAdapter, secondWorkout, holder))
                } else twoWorkoutsHolder.secondCard.visibility = View.GONE
            }
            else -> {
                val workout = getDataSetItem(position)
                (holder as WorkoutCardHolder).title.text = workout.title
                holder.duration.text = "${workoutVM.getTotalMinutes(workout.exercises)} ${holder.itemView.context.resources.getString(R.string.overview_fragment_minutes_text)}"
                holder.image.setImageDrawable(workout.drawable)
                // Both the ribbon and the overlay are set on every bind, because a recycled holder
                // keeps the previous item's visibility.
                val proVisibility = if (workout.isUnlocked) View.GONE else View.VISIBLE
                holder.proRibbon.visibility =proVisibility
                holder.overlay.visibility = proVisibility
                holder.itemView.setOnClickListener(WorkoutClickListener(this@WorkoutsAdapter, workout, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The context must be a MainActivity or the cast throws; repeated calls return the same
        // activity-scoped instances.
        plansVM = ViewModelProvider(parent.context as MainActivity).get(WorkoutPlanViewModel::class.java)
        fragmentHelper = FragmentNavigator(parent.context as MainActivity)
        workoutVM = ViewModelProvider(parent.context as MainActivity).get(WorkoutViewModel::class.java)
        workoutsVM = ViewModelProvider(parent.context as MainActivity).get(WorkoutListViewModel::class.java)

        val view: View
        val rvHolder: RecyclerView.ViewHolder

        // 0 inflates the plan card and 13 the two-card row; every other value, including 1, gets a
        // single workout card.
        when (viewType) {
            0 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_plan_card, parent, false)
                rvHolder = PlanCardHolder(view)
            }
            13 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_two_cards_for_workouts_adapter, parent, false)
                rvHolder = TwoWorkoutsHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.view_workout_card, parent, false)
                rvHolder = WorkoutCardHolder(view)
            }
        }
        return rvHolder
    }

    // The plan card takes up one adapter position, so later items are shifted by one
    private fun getDataSetItem(position: Int) : Workout {
        // Example under plan 4: position 14 reads dataSet[13], or dataSet[14] after a two-card
        // row. Without plan 4, positions map straight to indexes.
        return if (preferencesHelper.getSelectedWorkoutPlan() == 4 &&
            ((isPro && position == 13) || (!isPro && position > 12))) dataSet[position - 1]
        else dataSet[position]
    }

    private fun updateProRibbon(proRibbon: LinearLayout) {
        // Checked on every bind, so a purchase shows up as soon as the items are bound again.
        val visibility = if (BillingManager.isProUnlocked(proRibbon.context)) View.GONE else View.VISIBLE
        proRibbon.visibility = visibility
    }

    /**
     * In this adapter it is attached only to the plan card, yet the branches below also handle any
     * other holder.
     */
    inner class HolderClickListener(private val holder: RecyclerView.ViewHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            if ((holder) is PlanCardHolder) {
                // Tabs are requested for a plan card tap before the billing check, for pro and
                // non-pro users alike.
                workoutVM.setShouldShowTabLayout(true)
            }
            if (BillingManager.isProUnlocked(holder.itemView.context)) {
                // The plan card's plan becomes the active one on its own day, as a Plans card
                // makes it, and its day tabs show.
                if ((holder) is PlanCardHolder) {
                    plansVM.setWorkoutPlan(plansVM.getRecommendedPlan())
                    plansVM.setRecommendedStarted(true)
                    // The current day from preferences becomes the current workout index.
                    workoutVM.setCurrentWorkout(preferencesHelper.getCurrentDay())
                    (holder.itemView.context as MainActivity).tabLayoutViewModel.setTabLayoutShown(true)
                }
                // For pro users every tap, on a plan card or not, ends on the overview screen.
                openWorkoutFragment(holder)
            } else {
                if ((holder) is PlanCardHolder) {
                    val args = Bundle()
                    // The recommended plan is stored as previewedPlan before the preview opens,
                    // and the arguments name the workouts screen as its origin.
                    plansVM.previewedPlan.value = plansVM.getRecommendedPlan()
                    args.putString(
                        holder.itemView.context.resources.getString(R.string.opened_from),
                        WorkoutsFragment::class.java.name
                    )
                    fragmentHelper.replaceFragmentWithArgs(PlanPreviewFragment::class.java, args)
                } else {
                    ((holder.itemView.context) as MainActivity).openProUpgrade(
                        "plan_in_workouts", 0
                    )
                }
            }
        }
    }

    inner class WorkoutCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.workoutTitle)
        val duration: TextView = view.findViewById(R.id.workoutDuration)
        val image: ImageView = view.findViewById(R.id.workoutImage)
        val proRibbon: LinearLayout = view.findViewById(R.id.workoutProRibbon)
        val overlay: View = view.findViewById(R.id.workoutCardOverlay)
    }

    inner class PlanCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.planTitle)
        val text: TextView = view.findViewById(R.id.planText)
        val proRibbon: LinearLayout = view.findViewById(R.id.planProRibbon)
        val planImage: ImageView = view.findViewById(R.id.planImage)
    }

    /**
     * secondCard is hidden in onBindViewHolder when no workout follows the first one.
     */
    inner class TwoWorkoutsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val firstCard: CardView = view.findViewById(R.id.firstWorkoutCard)
        val firstTitle: TextView = view.findViewById(R.id.firstWorkoutTitle)
        val firstDuration: TextView = view.findViewById(R.id.firstWorkoutDuration)
        val firstImage: ImageView = view.findViewById(R.id.firstWorkoutImage)
        val firstProRibbon: LinearLayout = view.findViewById(R.id.firstWorkoutProRibbon)
        val secondCard: CardView = view.findViewById(R.id.secondWorkoutCard)
        val secondTitle: TextView = view.findViewById(R.id.secondWorkoutTitle)
        val secondDuration: TextView = view.findViewById(R.id.secondWorkoutDuration)
        val secondImage: ImageView = view.findViewById(R.id.secondWorkoutImage)
        val secondProRibbon: LinearLayout = view.findViewById(R.id.secondWorkoutProRibbon)
    }

    /**
     * Shared by both click listeners. It replaces the current fragment with OverviewFragment and
     * passes the workouts screen's class name under the opened_from string key. It depends on
     * fragmentHelper having been set in onCreateViewHolder.
     */
    fun openWorkoutFragment(holder: RecyclerView.ViewHolder) {
        val args = Bundle()
        args.putString(
            holder.itemView.context.resources.getString(R.string.opened_from),
            WorkoutsFragment::class.java.name
        )
        fragmentHelper.replaceFragmentWithArgs(OverviewFragment::class.java, args)
    }
}
