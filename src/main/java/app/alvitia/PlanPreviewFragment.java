/*
 * Shows a preview of one workout plan. Once the activity exists, it fills three containers in the
 * activity layout: result rows, duration legend rows and titled duration rows. All three are
 * picked by the plan index held in the activity-scoped WorkoutPlanViewModel, and the start button
 * is wired to PlanClickListener. It also records which screen opened it, and onBackRequested uses
 * that record to choose where to return. The plan index is read only in onActivityCreated, so it
 * must be set before that runs.
 */
package app.alvitia;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.Objects;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.billing.FragmentNavigator;
import app.viewmodel.BottomNavigationViewModel;
import app.viewmodel.DifficultyViewModel;
import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.WorkoutPlanViewModel;
import app.viewmodel.WorkoutViewModel;

public final class PlanPreviewFragment extends BaseBackFragment {
    public BottomNavigationViewModel bottomNavigationViewModel;
    public DifficultyViewModel difficultyLevelViewModel;
    public FragmentNavigator fragmentHelper;
    /**
     * Class name of the fragment that opened this preview. It is taken from the arguments or
     * defaults to PlansFragment, and onBackRequested compares against it.
     */
    public String openedFrom;
    public TabLayoutViewModel previewViewModel;
    public AppPreferences preferencesHelper;
    public WorkoutPlanViewModel plansViewModel;
    public WorkoutViewModel workoutViewModel;

    /**
     * Static accessor for the plan view model. It returns null if called before onActivityCreated
     * has assigned the field.
     */
    public static final WorkoutPlanViewModel requirePlansViewModel(PlanPreviewFragment fragment) {
        return fragment.plansViewModel;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        fragmentHelper = new FragmentNavigator(requireActivity());
        preferencesHelper = new AppPreferences(requireContext());
        // Every view model comes from the activity's provider, so these are the same instances
        // other fragments of this activity use; that is how the previewed plan index reaches this
        // fragment.
        plansViewModel = new ViewModelProvider(requireActivity()).get(WorkoutPlanViewModel.class);
        difficultyLevelViewModel = new ViewModelProvider(requireActivity()).get(DifficultyViewModel.class);
        bottomNavigationViewModel = new ViewModelProvider(requireActivity()).get(BottomNavigationViewModel.class);
        workoutViewModel = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
        previewViewModel = new ViewModelProvider(requireActivity()).get(TabLayoutViewModel.class);

        LinearLayout planPreviewLayout;
        Integer selectedPlan;
        String[] results;

        Activity activity = getActivity();
        if (activity != null) {
            // Containers are looked up in the activity's view tree, not in this fragment's own
            // view. If one is not found, rows are still inflated but never attached.
            planPreviewLayout = activity.findViewById(R.id.planPreviewLayout);
        } else {
            planPreviewLayout = null;
        }

        if (planPreviewLayout != null) {
            // Clearing first keeps rows from stacking up if this method runs again against the
            // same activity views.
            planPreviewLayout.removeAllViews();
        }

        selectedPlan = plansViewModel.previewedPlan.getValue();

        // Objects.equals tolerates a null LiveData value. Null, like any index other than 0 or 1,
        // falls through to the muscle gainer arrays; for example, index 1 picks the functional
        // core strength results.
        if (Objects.equals(selectedPlan, 0)) {
            results = getResources().getStringArray(R.array.workout_plan_burn_belly_fat_results);
        } else if (Objects.equals(selectedPlan, 1)) {
            results = getResources().getStringArray(R.array.workout_plan_functional_core_strength_results);
        } else {
            results = getResources().getStringArray(R.array.workout_plan_muscle_gainer_results);
        }

        for (String resultStr : results) {
            View view = getLayoutInflater().inflate(R.layout.view_plan_preview_single_result, planPreviewLayout, false);

            ((TextView) view.findViewById(R.id.resultText)).setText(resultStr);
            if (planPreviewLayout != null) {
                planPreviewLayout.addView(view);
            }
        }

        LinearLayout durationLegendLayout;

        Activity activity1 = getActivity();
        if (activity1 != null) {
            durationLegendLayout = activity1.findViewById(R.id.planPreviewDurationLegendLayout);
        } else {
            durationLegendLayout = null;
        }

        if (durationLegendLayout != null) {
            durationLegendLayout.removeAllViews();
        }

        selectedPlan = plansViewModel.previewedPlan.getValue();

        if (Objects.equals(selectedPlan, 0)) {
            results = getResources().getStringArray(R.array.workout_plan_burn_belly_fat_duration_titles);
        } else if (Objects.equals(selectedPlan, 1)) {
            results = getResources().getStringArray(R.array.workout_plan_functional_core_strength_duration_titles);
        } else {
            results = getResources().getStringArray(R.array.workout_plan_muscle_gainer_duration_titles);
        }

        for (int i = 0, size = results.length; i < size; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_plan_preview_single_duration_legened, durationLegendLayout, false);
            // The last legend row hides its connecting line. With 4 titles, rows 0 to 2 keep the
            // line and row 3 hides it.
            if (i == results.length - 1) {
                view.findViewById(R.id.legendLine).setVisibility(View.GONE);
            }
            if (durationLegendLayout != null) {
                durationLegendLayout.addView(view);
            }
        }

        LinearLayout planPreviewDurationLayout;

        Activity activity2 = getActivity();
        if (activity2 != null) {
            planPreviewDurationLayout = activity2.findViewById(R.id.planPreviewDurationLayout);
        } else {
            planPreviewDurationLayout = null;
        }

        if (planPreviewDurationLayout != null) {
            planPreviewDurationLayout.removeAllViews();
        }

        selectedPlan = plansViewModel.previewedPlan.getValue();

        String[] durationTextList;

        if (Objects.equals(selectedPlan, 0)) {
            results = getResources().getStringArray(R.array.workout_plan_burn_belly_fat_duration_titles);
            // Titles and texts are paired by index, so each text array needs at least as many
            // entries as its title array, or durationTextList[i] throws.
            durationTextList = getResources().getStringArray(R.array.workout_plan_burn_belly_fat_duration_text);
        } else if (Objects.equals(selectedPlan, 1)) {
            results = getResources().getStringArray(R.array.workout_plan_functional_core_strength_duration_titles);
            durationTextList = getResources().getStringArray(R.array.workout_plan_functional_core_strength_duration_text);
        } else {
            results = getResources().getStringArray(R.array.workout_plan_muscle_gainer_duration_titles);
            durationTextList = getResources().getStringArray(R.array.workout_plan_muscle_gainer_duration_text);
        }

        for (int i = 0, size = results.length; i < size; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_plan_preview_single_duration, planPreviewDurationLayout, false);
            ((TextView) view.findViewById(R.id.durationTitle)).setText(results[i]);
            ((TextView) view.findViewById(R.id.durationText)).setText(durationTextList[i]);
            if (i == results.length - 1) {
                // As with the legend, the final duration row drops its separator line.
                view.findViewById(R.id.durationSeparationLine).setVisibility(View.GONE);
            }
            if (planPreviewDurationLayout != null) {
                planPreviewDurationLayout.addView(view);
            }
        }

        ExtendedFloatingActionButton startButton;

        Activity activity3 = getActivity();
        if (activity3 != null) {
            startButton = activity3.findViewById(R.id.startPlanFab);
        } else {
            startButton = null;
        }

        if (startButton != null) {
            // Click handling is delegated to PlanClickListener, which is given this fragment.
            startButton.setOnClickListener(new PlanClickListener(this));
        }

        // If there are arguments but no opened_from key, openedFrom stays null and onBackRequested
        // only clears the last displayed fragment. With no arguments at all, PlansFragment is
        // assumed.
        if (getArguments() != null) {
            if (requireArguments().get(getResources().getString(R.string.opened_from)) != null) {
                String arg = requireArguments().getString(getResources().getString(R.string.opened_from));
                this.openedFrom = arg;
                // The same origin string is also stored as the difficulty view model's title.
                this.difficultyLevelViewModel.title = arg;
            }
        } else {
            this.openedFrom = PlansFragment.class.getName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_preview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public void onBackRequested() {
        // The stored last displayed fragment is cleared on every back request, before any routing.
        this.preferencesHelper.setLastDisplayedFragment("");
        // Plans and Workouts are tabs, so going back only switches the shared bottom navigation
        // selection to 0 or 1. Overview is not a tab and is swapped in by fragment replacement. An
        // unmatched origin leaves navigation unchanged.
        if (Objects.equals(this.openedFrom, PlansFragment.class.getName())) {
            BottomNavigationViewModel bottomNavigationVM = this.bottomNavigationViewModel;
            bottomNavigationVM.selectedTab.setValue(0);
        } else if (Objects.equals(this.openedFrom, OverviewFragment.class.getName())) {
            this.fragmentHelper.replaceFragment(OverviewFragment.class);
        } else if (Objects.equals(this.openedFrom, WorkoutsFragment.class.getName())) {
            BottomNavigationViewModel bottomNavigationVM2 = this.bottomNavigationViewModel;
            bottomNavigationVM2.selectedTab.setValue(1);
        }
    }
}
