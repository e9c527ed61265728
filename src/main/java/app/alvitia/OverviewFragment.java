/*
 * Lists the current workout's exercises in a RecyclerView and binds activity-scoped view models to
 * observers tied to the view's lifecycle. onCreateView finds the RecyclerView, and
 * onActivityCreated then gives it an adapter over the workout view model's exercise list. When
 * opened from WorkoutsFragment, it writes the exercise count, total minutes and calories into
 * views of the hosting activity and resets the started and skipped flags. A back press clears the
 * selected workout and the last displayed fragment, picks the bottom navigation tab and hides the
 * tab layout.
 */
package app.alvitia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import abexercises.absworkout.sixpack.abs.R;
import app.ads.nativeview.NativeAdViewModel;
import app.billing.AppPreferences;
import app.intro.OverviewAdapter;
import app.viewmodel.BottomNavigationViewModel;
import app.viewmodel.DifficultyViewModel;
import app.viewmodel.ExerciseListBuilder;
import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.WorkoutPlanViewModel;
import app.viewmodel.WorkoutViewModel;
import shared.support.CalendarProvider;

public class OverviewFragment extends BaseBackFragment {

    public WorkoutViewModel workoutVM;
    public NativeAdViewModel nativeAdVM;
    public BottomNavigationViewModel bottomNavigationVM;
    public DifficultyViewModel difficultyLevelVM;
    public TabLayoutViewModel overviewVM;
    public WorkoutPlanViewModel planVM;

    public ExerciseListBuilder exerciseListBuilder;
    public RecyclerView recyclerView;

    public AppPreferences preferencesHelper;

    /**
     * Only cleared on a back press within this class.
     */
    public boolean firstLaunch = true;
    /**
     * Class name of the opening screen from the arguments; it decides the summary and the tab
     * chosen on back.
     */
    public String openedFrom = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // activity scoped view models
        workoutVM = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
        nativeAdVM = new ViewModelProvider(requireActivity()).get(NativeAdViewModel.class);
        bottomNavigationVM = new ViewModelProvider(requireActivity()).get(BottomNavigationViewModel.class);
        difficultyLevelVM = new ViewModelProvider(requireActivity()).get(DifficultyViewModel.class);
        overviewVM = new ViewModelProvider(requireActivity()).get(TabLayoutViewModel.class);
        planVM = new ViewModelProvider(requireActivity()).get(WorkoutPlanViewModel.class);

        preferencesHelper = new AppPreferences(requireContext());
        exerciseListBuilder = new ExerciseListBuilder();

        // The RecyclerView was found in onCreateView, which runs before this method, so it is set
        // by now.
        OverviewAdapter adapter = new OverviewAdapter(workoutVM.exercises, getContext());
        recyclerView.setAdapter(adapter);

        nativeAdVM.adAvailable.observe(getViewLifecycleOwner(), new ExerciseAdapterObserver(this));

        // The argument key is a string resource, and it is read only when arguments exist and
        // contain it.
        if (!(getArguments() == null || requireArguments().get(getResources().getString(R.string.opened_from)) == null)) {
            openedFrom = requireArguments().getString(getResources().getString(R.string.opened_from));
        }

        // The flags are reset before the observers below are registered, so those observers first
        // receive false rather than a value left from an earlier screen.
        if (openedFrom.equals(WorkoutsFragment.class.getName())) {
            showSummary();
            overviewVM.isStarted.setValue(false);
            overviewVM.isSkipped.setValue(false);
        }

        // Every observer is bound to getViewLifecycleOwner, so it stops receiving updates once
        // this view is destroyed.
        difficultyLevelVM.difficulty.observe(getViewLifecycleOwner(), new ExercisesObserver(this));
        overviewVM.isStarted.observe(getViewLifecycleOwner(), new RefreshAdapterObserver(this));
        overviewVM.isSkipped.observe(getViewLifecycleOwner(), new ChangeAdapterObserver(this));
        overviewVM.isPaused.observe(getViewLifecycleOwner(), new ExerciseAdapterRefreshObserver(this));
        overviewVM.shouldInitTabLayout.observe(
                getViewLifecycleOwner(),
                new TabLayoutInitObserver(this)
        );
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        recyclerView = view.findViewById(R.id.exercises);

        return view;
    }

    @Override
    public void onBackRequested() {
        // Marking the level screen as shown makes DifficultyLevelFragment.navigateNext take its
        // return-to-opener branch from now on.
        preferencesHelper.setDifficultyLevelShownToOldUsers(true);

        // The stored exercise position of the selected workout is reset to 0 only when the tab
        // layout is hidden.
        if (!workoutVM.showTabLayout.getValue()) {
            preferencesHelper.setCurrentExerciseForWorkout(workoutVM.selectedWorkout.getValue(), 0);
        }

        firstLaunch = false;

        // -1 marks that no workout is selected; it is written both to the default preferences and
        // to the view model.
        CalendarProvider.putInt(preferencesHelper.defaultPrefs, "selectedWorkout", -1);
        workoutVM.selectedWorkout.setValue(-1);
        preferencesHelper.setLastDisplayedFragment("");

        // This must run before showTabLayout is set to false below. The tab becomes 1 when
        // opened from workouts or when the tab layout was hidden, otherwise 0.
        bottomNavigationVM.selectedTab.setValue(openedFrom.equals(WorkoutsFragment.class.getName()) || !workoutVM.showTabLayout.getValue() ? 1 : 0);

        workoutVM.showTabLayout.setValue(false);
        overviewVM.setTabLayoutShown(false);
    }

    /**
     * The three summary views are looked up in the hosting activity, not in this fragment's view,
     * so they must exist in the activity's layout.
     */
    public final void showSummary() {
        ((TextView) getActivity().findViewById(R.id.number_of_exercise_value))
                .setText(String.valueOf(workoutVM.exercises.size()));
        ((TextView) getActivity().findViewById(R.id.workout_duration_value))
                .setText(String.valueOf(workoutVM.getTotalMinutes(workoutVM.exercises)));
        ((TextView) getActivity().findViewById(R.id.calories_that_will_be_burned))
                .setText(String.valueOf(workoutVM.calculateCalories(workoutVM.exercises)));
    }
}
