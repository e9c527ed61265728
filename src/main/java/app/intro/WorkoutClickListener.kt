/*
 * Handles a tap on a workout card. An unlocked workout is written into the shared view models and
 * preferences, and then the adapter opens the overview screen. A locked one opens the upgrade
 * screen, labelled with the category enum entry found by the workout's position, so that position
 * must stay within the enum's range.
 */
package app.intro

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ExerciseListBuilder
import app.viewmodel.Workout
import com.lannero.workout.activity.MainActivity

class WorkoutClickListener(
    private val adapter: WorkoutsAdapter,
    private val workout: Workout,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (workout.isUnlocked) {
            // The card shows the workout's title.
            adapter.workoutsVM.title = workout.title
            adapter.workoutVM.selectedWorkout.value = workout.position
            // apply() saves the chosen index to preferences asynchronously, while the LiveData
            // value above only notifies current observers.
            adapter.workoutVM.preferences.defaultPrefs.edit().putInt("selectedWorkout", workout.position).apply()
            adapter.workoutVM.exercises = workout.exercises
            adapter.workoutVM.pendingFinish = false
            adapter.workoutVM.setShouldShowTabLayout(false)
            adapter.workoutVM.setCurrentExercise(0)
            // Navigation comes last, after the exercises, the flags and the starting exercise 0
            // are all set.
            adapter.openWorkoutFragment(holder)
        } else {
            ((holder.itemView.context) as MainActivity).openProUpgrade(
                "workouts ${
                    ExerciseListBuilder.WorkoutCategory.values()[workout.position].name
                }", 1
            )
        }
    }
}
