/*
 * Toggles the tag's position in the workout_tags array inside the view model's workoutStates list.
 * That position is removed if present and added otherwise. The same list is changed in place and
 * then assigned back to the value.
 */
package app.alvitia

import abexercises.absworkout.sixpack.abs.R
import android.view.View

class WorkoutTagClickListener(private val fragment: WorkoutsFragment,
                              private val tag: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.workoutsVM.workoutStates.value!!.contains(fragment.resources.getStringArray(R.array.workout_tags).indexOf(tag))) {
            val index = fragment.resources.getStringArray(R.array.workout_tags).indexOf(tag)
            val states = fragment.workoutsVM.workoutStates.value as ArrayList<Int>
            // On an Int list, remove deletes the matching value rather than the element at that
            // position.
            states.remove(index)
            // Assigning the value again is what notifies observers, since the list itself was
            // changed in place.
            fragment.workoutsVM.workoutStates.value = states
        } else {
            val index = fragment.resources.getStringArray(R.array.workout_tags).indexOf(tag)
            val states = fragment.workoutsVM.workoutStates.value as ArrayList<Int>
            states.add(index)
            fragment.workoutsVM.workoutStates.value = states
        }
    }
}
