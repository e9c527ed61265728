/*
 * Drives a new user through the intro from start to finish. MainActivity, launched without intro
 * flags, starts IntroActivity; the test builds that activity from the recorded intent and steps
 * through its three pager pages by clicks. Next's clickability is checked at each page as the gate
 * on moving on. Afterwards MainActivity is resumed, and the stored level is traced into the
 * workouts list, the overview and the running workout; "4 min", "63" and "30 sec" are the values
 * for level 1.
 */
package com.lannero.workout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.alvitia.PlansFragment;
import app.alvitia.PlansFragmentTest;

import com.lannero.workout.AppRun;
import com.lannero.workout.util.ExtendedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Opens a card's picker dialog and accepts its preset value. getLatestDialog assumes the card
     * click showed a new dialog; otherwise the button pressed would belong to an earlier one.
     */
    private static void confirmDialog(IntroActivity intro, int card, int positiveButton) {
        intro.findViewById(card).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(positiveButton).performClick();
        AppRun.idle();
    }

    @Test
    public void newUserCompletesIntroAndLandsOnPlans() {
        ActivityController<MainActivity> main = AppRun.launch();
        // With no flags seeded, the launch must redirect to the intro and mark the user as new.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(AppRun.prefs().getBoolean("isNewUser", false));

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, started).setup().get();
        AppRun.idle();
        ExtendedViewPager pager = intro.findViewById(R.id.viewPager);
        Button next = intro.findViewById(R.id.btnNext);
        // Next stays disabled until a goal is picked.
        assertFalse(next.isClickable());
        intro.findViewById(R.id.loseWeightCard).performClick();
        AppRun.idle();
        assertTrue(next.isClickable());
        next.performClick();
        AppRun.idle();
        // The pager's item index counts from 0, so 1 is the body profile page.
        assertEquals(1, pager.getCurrentItem());

        // The body profile page needs weight, height and gender before Next works.
        assertFalse(next.isClickable());
        confirmDialog(intro, R.id.chooseWeightCardIntro, R.id.dialogWeightLogBtnPositive);
        confirmDialog(intro, R.id.chooseHeightCardIntro, R.id.dialogHeightLogBtnPositive);
        // Weight and height alone are not enough: all three choices are needed.
        assertFalse(next.isClickable());
        confirmDialog(intro, R.id.chooseGenderCardIntro, R.id.dialogChooseGenderBtnPositive);
        assertTrue(next.isClickable());
        next.performClick();
        AppRun.idle();
        assertEquals(2, pager.getCurrentItem());
        // On the last page the button label changes to the apply text.
        assertEquals(intro.getString(R.string.intro_button_apply_text), next.getText().toString());

        intro.findViewById(R.id.difficultyLevelIntermediateCardIntro).performClick();
        AppRun.idle();
        // back to the first page and on again: the level page is made anew and keeps the choice
        pager.setCurrentItem(0, false);
        AppRun.idle();
        pager.setCurrentItem(2, false);
        AppRun.idle();
        next.performClick();
        AppRun.idle();
        assertTrue(intro.isFinishing());
        assertTrue(AppRun.prefs().getBoolean("introShown", false));
        // The intermediate card is stored as 1; MainActivityTest seeds 0 for a level chosen in the
        // intro.
        assertEquals(1, AppRun.prefs().getInt("difficultyLevel", -1));

        // Back on the main screen, the plans show.
        main.pause().resume();
        AppRun.idle();
        assertTrue(AppRun.shown(main.get()) instanceof PlansFragment);
        // The workouts, the overview's header and the workout run at the intro's level.
        MainActivity a = main.get();
        AppRun.tab(a, 1);
        View first = AppRun.item(a.findViewById(R.id.workoutsRecycler), 0);
        assertEquals("4 min", PlansFragmentTest.text(first, R.id.workoutDuration));
        first.performClick();
        AppRun.idle();
        // 63 is the intermediate figure; the same first workout at the advanced level shows 84 in
        // MainActivityTest.
        assertEquals("63", PlansFragmentTest.text(a.findViewById(R.id.overview_header), R.id.calories_that_will_be_burned));
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        assertEquals("30 sec", PlansFragmentTest.text(a.findViewById(R.id.fragment_container), R.id.exc_duration));
    }
}
