/*
 * Shows one exercise from the activity-scoped WorkoutViewModel list in a dialog: its name, a
 * video, its description and its reps count. The fragment's tag carries the list index.
 * onCreateDialog parses that index, binds the views and fills them through updateExercise, and
 * onResume fills them again. The static isShowing flag is set on creation and cleared on dismiss.
 * Dismissing restarts the workout timer only if the workout screen is visible and its timer had
 * been on.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.alvitia.WorkoutFragment;

import app.viewmodel.WorkoutExercise;
import app.viewmodel.WorkoutViewModel;

import com.lannero.workout.activity.MainActivity;
import com.lannero.workout.util.ExtendedVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

public class ExerciseDialog extends AppCompatDialogFragment {

  /**
   * Holds an empty list until onCreateDialog points it at the view model's shared list.
   */
  public List<WorkoutExercise> exercises = new ArrayList<>();
  public WorkoutViewModel viewModel;

  /**
   * Position in exercises, parsed from the fragment tag; every read in updateExercise and
   * updateDuration indexes the list with it.
   */
  public int exerciseIndex;

  /**
   * Static, so a single flag is shared by every instance.
   */
  public static boolean isShowing;

  public TextView nameView;

  public ExtendedVideoView videoView;

  public TextView descView;

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the views on each resume; onCreateDialog has bound them before this runs.
    updateExercise();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exercise, null);
    viewModel = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
    isShowing = true;
    // Must precede updateExercise below, which reads exerciseIndex.
    readExerciseIndex(savedInstanceState);
    exercises = viewModel.exercises;
    nameView = contentView.findViewById(R.id.exercise_name);
    videoView = contentView.findViewById(R.id.exercise_animation);
    descView = contentView.findViewById(R.id.exercise_desc);
    ImageButton playButton = contentView.findViewById(R.id.play_video);
    playButton.setOnClickListener(new YoutubeOpenClickListener(this));
    // Runs only after exercises is set and the name, video and description views are bound.
    updateExercise();
    setupCloseButton();


    return new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
      .setView(contentView)
      .create();
    }

    public View contentView;

    public void readExerciseIndex(final Bundle savedInstanceState) {
      // The tag must be a decimal string, e.g. "2" selects the third exercise; a null or
      // non-numeric tag makes parseInt throw NumberFormatException.
      exerciseIndex = Integer.parseInt(getTag());
    }

    public void setupCloseButton() {
      View closeButton = contentView.findViewById(R.id.button_close);
      closeButton.setOnClickListener(new CloseFragmentClickListener(this));
    }


    public void updateExercise() {
      nameView.setText(getResources().getString(exercises.get(exerciseIndex).nameRes));
      final Uri parse = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                    requireContext().getPackageName() + "/" + exercises.get(exerciseIndex).videoRes);
      videoView.setVideoURI(parse);
      videoView.start();
      // VideoView is a SurfaceView, so this draws its surface above the dialog window instead of
      // behind it.
      videoView.setZOrderOnTop(true);
      videoView.setOnPreparedListener(LoopingPlayerListener.INSTANCE);
      // An int argument makes setText treat descriptionRes as a string resource id.
      descView.setText(exercises.get(exerciseIndex).descriptionRes);
      updateDuration();
    }

    public void updateDuration() {
      final TextView countView = contentView.findViewById(R.id.current_exercise_or_duration);
      countView.setText(getResources().getString(R.string.fragment_workout_sec, exercises.get(exerciseIndex).reps));
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
      isShowing = false;
      final MainActivity activity = (MainActivity) getActivity();
      // The timer restarts only when WorkoutFragment is found by tag, it is visible and the
      // timer was on before.
      if (new WeakReference<>(activity)
        .get()
          .getSupportFragmentManager()
          .findFragmentByTag(WorkoutFragment.class.getName()) != null) {
        boolean shouldStartTimer = Objects.requireNonNull(new WeakReference<>(activity)
                                                            .get()
                                                            .getSupportFragmentManager()
                                                            .findFragmentByTag(WorkoutFragment.class.getName()))
          .isVisible();

        if (shouldStartTimer && viewModel.wasTimerOn()) {
          viewModel.startTimer();
        }
      }
      super.onDismiss(dialog);
    }

  }
