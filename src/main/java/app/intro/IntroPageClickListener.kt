/*
 * Opens one of three dialog fragments when a card on the intro's body-data page is tapped, picked
 * by the position fixed at construction: 0 weight, 1 height, 2 gender. The container's context
 * must be an IntroActivity, whose fragment manager hosts the dialog, and any other position
 * throws.
 */
package app.intro

import android.view.View
import android.view.ViewGroup
import app.dialog.GenderDialogFragment
import app.dialog.HeightLogDialog
import app.dialog.WeightLogDialog
import com.lannero.workout.activity.IntroActivity

class IntroPageClickListener(private val position: Int, private val container: ViewGroup) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (position) {

            0 -> {
                val weightDialogFragment = WeightLogDialog()
                weightDialogFragment.show((container.context as IntroActivity).supportFragmentManager, null)
            }

            1 -> {
                val heightDialogFragment = HeightLogDialog()
                heightDialogFragment.show((container.context as IntroActivity).supportFragmentManager, null)
            }

            2 -> {
                val genderDialogFragment = GenderDialogFragment()
                genderDialogFragment.show((container.context as IntroActivity).supportFragmentManager, null)
            }

            else -> throw NullPointerException()
        }
    }
}
