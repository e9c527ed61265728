/*
 * Handles a click on the previewed plan. Without pro, it opens the upgrade flow with a source tag
 * built from the plan type. With pro, it activates the previewed plan and rebuilds the workout for
 * the stored day. It also marks the recommended plan as started the first time that plan is
 * chosen, shows the tab layout from the first exercise and replaces the screen with
 * OverviewFragment.
 */
package app.alvitia;

import android.view.View;

import com.lannero.workout.activity.MainActivity;

import app.billing.BillingManager;

public final class PlanClickListener implements View.OnClickListener {
    public final PlanPreviewFragment fragment;

    public PlanClickListener(PlanPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The tag is "plans:" plus the name of the PlanType at the previewed index; for example,
        // index 1 gives "plans:" followed by the name of values()[1].
        if (!BillingManager.isProUnlocked(fragment.requireContext())) {
            ((MainActivity) fragment.requireActivity()).openProUpgrade(
                    "plans:" + PlansFragment.PlanType.values()[
                    PlanPreviewFragment.requirePlansViewModel(fragment).previewedPlan.getValue()].name(), 0);

        } else {

            // With pro, the clicked plan becomes the active plan, on its own stored day; the plan
            // is read back below.
            PlanPreviewFragment.requirePlansViewModel(fragment).setWorkoutPlan(PlanPreviewFragment.requirePlansViewModel(fragment).previewedPlan.getValue());
            fragment.workoutViewModel.setCurrentWorkout(fragment.preferencesHelper.getCurrentDay());

            // The plan is read back after setWorkoutPlan, and the null check guards the unboxing
            // comparison below.
            Integer currentPlan = PlanPreviewFragment.requirePlansViewModel(fragment).workoutPlan.getValue();
            int recommendedPlan = PlanPreviewFragment.requirePlansViewModel(fragment).getRecommendedPlan();

            if (currentPlan != null && currentPlan == recommendedPlan && !PlanPreviewFragment.requirePlansViewModel(fragment).isRecommendedStarted.getValue()) {
                PlanPreviewFragment.requirePlansViewModel(fragment).setRecommendedStarted(true);
            }

            fragment.workoutViewModel.setShouldShowTabLayout(true);
            fragment.previewViewModel.setTabLayoutShown(true);
            // The exercise index is set to 0 before OverviewFragment opens, so the plan starts at
            // its first exercise.
            fragment.workoutViewModel.setCurrentExercise(0);

            fragment.fragmentHelper.replaceFragment(OverviewFragment.class);
        }
    }
}
