/*
 * Runs the exercise screen of a workout. onCreateView only finds the views. onActivityCreated then
 * gets the activity-scoped view models, wires the buttons to their listener classes and observes
 * the workout view model's video, running, phase, progress and remaining-seconds values. The timer
 * lives in WorkoutViewModel: onPause cancels it and records whether it was running, and onResume
 * restarts it, resets to exercise preparation, or keeps it stopped while a dialog is open.
 * updateUi redraws the exercise card, progress maximum and navigation buttons from the current
 * index and phase on each onStart.
 */
package app.alvitia;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.lannero.workout.util.ExtendedVideoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import abexercises.absworkout.sixpack.abs.R;
import app.ads.nativeview.NativeAdViewModel;
import app.billing.AppPreferences;
import app.billing.BillingManager;
import app.dialog.ExerciseDialog;
import app.dialog.QuitWorkoutDialog;
import app.dialog.SoundOptionsDialog;
import app.viewmodel.ChainViewModel;
import app.viewmodel.VoiceViewModel;
import app.viewmodel.WorkoutViewModel;

/**
 * Displays the exercise with a countdown and allows navigation between exercises
 */
public class WorkoutFragment extends BaseBackFragment {

    /**
     * Activity scoped, so the exercise list, index, phase and timer outlive this fragment. The
     * helper listener and observer classes read it through this field.
     */
    public WorkoutViewModel workoutViewModel;
    /**
     * Activity scoped. It holds the sound switches and the speech engine that ProgressObserver
     * uses.
     */
    public VoiceViewModel soundViewModel;
    public ChainViewModel statisticsViewModel;
    public NativeAdViewModel nativeAdViewModel;
    /**
     * ProgressObserver writes the remaining seconds into this text.
     */
    public TextView progressText;
    /**
     * Its maximum is set in updateUi in hundredths of a second.
     */
    public ProgressBar progressBar;
    public ExtendedVideoView videoView;
    public View videoOverlay;
    public FloatingActionButton fab;
    public CardView restCard;
    /**
     * Only one of next and skip is visible at a time; updateUi picks between them by phase.
     */
    public Button nextButton, prevButton, skipButton;
    public FrameLayout animFrame;
    /**
     * Set when the fragment is rebuilt from saved state, so the next onResume skips its timer
     * handling once. onResume clears it again.
     */
    public boolean restoredState = false;
    public CardView pauseAdContainer;
    public CardView bigNativeAdContainer;
    /**
     * Created in onActivityCreated. onBackRequested writes the rest state through it.
     */
    public AppPreferences preferences;

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping to requireActivity gives every fragment of the activity the same instances.
        workoutViewModel = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
        soundViewModel = new ViewModelProvider(requireActivity()).get(VoiceViewModel.class);
        statisticsViewModel = new ViewModelProvider(requireActivity()).get(ChainViewModel.class);
        nativeAdViewModel = new ViewModelProvider(requireActivity()).get(NativeAdViewModel.class);

        preferences = new AppPreferences(requireContext());

        // These views were found in onCreateView, which runs before onActivityCreated.
        fab.setOnClickListener(new PlayPauseClickListener(this));
        nextButton.setOnClickListener(new SkipExerciseClickListener(this));
        prevButton.setOnClickListener(new PreviousExerciseClickListener(this));
        skipButton.setOnClickListener(new SkipRestClickListener(this));
        restCard.setOnClickListener(new FinishWorkoutClickListener(this));

        // These observers use the view as owner, so they end with the view they update. The phase
        // observer uses the activity: the last move's FINISHED comes after the finish has replaced
        // this screen, and it saves the day's history then; its view work needs the screen
        // attached.
        workoutViewModel.videoReady.observe(getViewLifecycleOwner(), new VideoSetupObserver(this));
        // Registering on the view lifecycle means a recreated view adds its own observer without
        // the old one staying active.
        workoutViewModel.isRunning.observe(getViewLifecycleOwner(), new PlayPauseStateObserver(this));
        // observe the current workout state and update the UI accordingly
        workoutViewModel.phase.observe(requireActivity(), new WorkoutStateObserver(this));
        // updates UI on workout progress
        workoutViewModel.progress.observe(getViewLifecycleOwner(), new ProgressBarObserver(this));
        // play a tick on each second
        workoutViewModel.remainingSeconds.observe(getViewLifecycleOwner(), new ProgressObserver(this));

        // After a recreation, a timer that was running is restarted at once. restoredState then
        // stops onResume from applying its own reset on top.
        if (savedInstanceState != null) {
            restoredState = true;
            if (workoutViewModel.isRunning.getValue()) {
                workoutViewModel.startTimer();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_workout, container, false);
        progressText = root.findViewById(R.id.progress_text);
        progressBar = root.findViewById(R.id.circleProgressBar);
        videoView = root.findViewById(R.id.exercise_anim);
        videoOverlay = root.findViewById(R.id.videoOverlay);
        fab = root.findViewById(R.id.workoutFab);
        restCard = root.findViewById(R.id.rest_card);
        nextButton = root.findViewById(R.id.btn_next);
        prevButton = root.findViewById(R.id.btn_prev);
        skipButton = root.findViewById(R.id.btn_skip);
        animFrame = root.findViewById(R.id.frame_anim);
        pauseAdContainer = root.findViewById(R.id.workout_small_native_container);
        bigNativeAdContainer = root.findViewById(R.id.workout_big_native_container);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the card matches the view model after coming back from another
        // screen or a dialog.
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset timer
        if (!restoredState) {
            // There are three cases. If the timer was running before the pause and the workout is
            // not finished, it resumes. If no exercise, sound or quit dialog is open, the current
            // exercise restarts from preparation. Otherwise the timer stays cancelled.
            if (workoutViewModel.wasTimerOn() && workoutViewModel.phase.getValue() != WorkoutViewModel.WorkoutPhase.FINISHED) {
                workoutViewModel.startTimer();
            } else if (!ExerciseDialog.isShowing && !SoundOptionsDialog.isSoundDialogShown && !QuitWorkoutDialog.isShowing){
                workoutViewModel.setPhase(WorkoutViewModel.WorkoutPhase.EXERCISE_PREP);
            } else {
                workoutViewModel.cancelTimer();
            }
        }
        // Cleared on every resume, so only the first resume after a restore is skipped.
        restoredState = false;
    }

    @Override
    public void onPause() {
        // The timer stops with the screen. The running state is then saved for onResume to decide
        // whether to restart it.
        workoutViewModel.cancelTimer();
        videoView.pause();
        videoView.clearAnimation();
        workoutViewModel.setWasTimerOn(workoutViewModel.isRunning.getValue());
        super.onPause();
    }

    @Override
    public void onBackRequested() {
        // Records whether the timer was running and pauses the workout before asking to quit. The
        // isShowing check keeps a second back press from stacking another dialog.
        preferences.setWorkoutStateRest(false);
        workoutViewModel.setWasTimerOn(workoutViewModel.isRunning.getValue());
        workoutViewModel.pause();
        if (!QuitWorkoutDialog.isShowing) {
            new QuitWorkoutDialog().show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Builds an android.resource URI from the package name and the current exercise's video
     * resource id. The current exercise must already be set, as PreviousExerciseClickListener does
     * before calling this.
     */
    public void loadVideo() {
        // load exercise video
        Uri uri = Uri.parse(new StringBuilder("android.resource://")
                .append(videoView.getContext().getPackageName()).append("/")
                .append(workoutViewModel.getCurrentExercise().videoRes).toString());
        videoView.setVideoURI(uri);
    }

    /**
     * Needs the view and the view models, so it can only run after onActivityCreated. It reads the
     * current index and phase on each call, so it can be called again whenever either changes.
     */
    public final void updateUi() {
        TextView currentExercise = getView().findViewById(R.id.current_exe);
        TextView exercisesNum = getView().findViewById(R.id.exercisesNum);
        TextView exercisesName = getView().findViewById(R.id.exc_name);
        TextView exercisesDuration = getView().findViewById(R.id.exc_duration);
        ImageView exerciseImage = getView().findViewById(R.id.exercise_image);

        // populate the card
        currentExercise.setText(String.valueOf(
                workoutViewModel.currentExercise.getValue() + 1));
        exercisesNum.setText(
                String.valueOf(workoutViewModel.exercises.size()));
        exercisesName
                .setText(getResources().getString(
                        workoutViewModel.getCurrentExercise().nameRes));
        exercisesDuration.setText(getResources().getString(R.string.fragment_workout_sec,
                workoutViewModel.getCurrentExercise().duration));
        exerciseImage.setImageDrawable(
                requireContext().getResources().getDrawable(
                workoutViewModel.getCurrentExercise().imageRes));

        // The rest card is shown only during the two rest phases.
        if (workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.REST
                || workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.STRETCH_REST) {
            restCard.setVisibility(View.VISIBLE);
        } else {
            restCard.setVisibility(View.GONE);
        }

        // hide big native ad on pro version
        if (BillingManager.isProUnlocked(requireContext())) {
            // This method only hides the big ad container. It does not make it visible again.
            bigNativeAdContainer.setVisibility(View.GONE);
        }

        // update progress bar maximum
        if (workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.EXERCISE_PREP_AFTER_REST ||
                workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.REST) {
            // Progress units are hundredths of a second. Rest and prep after rest span the rest
            // duration plus 5 s, so 10 s gives a maximum of 1500.
            progressBar.setMax((workoutViewModel.getRestDuration() + 5) * 100);
        } else if (workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.EXERCISE_PREP_AFTER_STRETCH_REST ||
                workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.STRETCH_REST) {
            // Stretch rest takes its length from the exercise before the current index, so the
            // index must be at least 1 in these phases. For example, 30 rest seconds give a
            // maximum of 3000.
            progressBar.setMax(workoutViewModel.exercises.get(
                    workoutViewModel.currentExercise.getValue() - 1).restSeconds * 100);
        } else if (workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.EXERCISE_PREP) {
            // Plain preparation lasts 5 s, which gives a maximum of 500.
            progressBar.setMax(5 * 100);
        } else {
            // In the exercise phase the maximum is the exercise's own duration, so 30 s gives
            // 3000.
            progressBar.setMax(workoutViewModel.getCurrentExercise().duration * 100);
        }

        if (workoutViewModel.phase.getValue() != WorkoutViewModel.WorkoutPhase.REST
                && workoutViewModel.phase.getValue() != WorkoutViewModel.WorkoutPhase.STRETCH_REST) {
            // Outside rest, next is shown and skip is hidden. During rest, only skip is shown.
            nextButton.setVisibility(View.VISIBLE);

            // hide the previous button on the first and last items
            if (workoutViewModel.currentExercise.getValue() > 0
                    && workoutViewModel.currentExercise.getValue()
                    != workoutViewModel.exercises.size()) {
                // With 10 exercises, index 0 hides the button. Index 10 equals the size and also
                // hides it, while indexes 1 to 9 show it.
                prevButton.setVisibility(View.VISIBLE);
            } else {
                prevButton.setVisibility(View.INVISIBLE);
            }
            // change the text of next button to end on the last item
            if (workoutViewModel.currentExercise.getValue() + 1
                    != workoutViewModel.exercises.size() && workoutViewModel.currentExercise.getValue() >= 0) {
                // With 10 exercises, indexes 0 to 8 show next with an arrow. Index 9, the last,
                // falls to the quit branch, as does a negative index.
                nextButton.setText(R.string.fragment_workout_btn_next);
                VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(
                        requireContext().getResources(), R.drawable.ic_dialog_exercise_right_arrow, requireContext().getTheme());
                nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, vectorDrawable, null);
            } else {
                nextButton.setText(R.string.fragment_workout_btn_quit);
                // Passing nulls removes the arrow that the other branch sets.
                nextButton.setCompoundDrawables(null, null, null, null);
            }
            skipButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.INVISIBLE);
            skipButton.setVisibility(View.VISIBLE);
        }
    }
}
