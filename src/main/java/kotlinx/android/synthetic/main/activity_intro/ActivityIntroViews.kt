// Views of layout activity_intro, written by hand in place of the accessors the retired
// kotlin-android-extensions plugin generated (only the ids the code uses).
package kotlinx.android.synthetic.main.activity_intro

import abexercises.absworkout.sixpack.abs.R
import android.app.Activity
import android.view.View
import android.widget.Button
import com.lannero.workout.util.ExtendedViewPager

val Activity.viewPager: ExtendedViewPager
    get() = findViewById(R.id.viewPager)

val Activity.btnBack: View
    get() = findViewById(R.id.btnBack)

val Activity.btnNext: Button
    get() = findViewById(R.id.btnNext)
