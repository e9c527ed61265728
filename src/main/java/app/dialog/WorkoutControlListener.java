package app.dialog;

import android.view.View;

public final class WorkoutControlListener implements View.OnClickListener {
  public final WorkoutFragment workoutFragment;

  public WorkoutControlListener(final WorkoutFragment workoutFragment) {
    this.workoutFragment = workoutFragment;
  }

  @Override 
  public final void onClick(final View view) {
    // Adds the picture at pictureUri back, then refreshes the pager only while a photo dialog is
    // showing.
    workoutFragment.picturesViewModel.addPicture(workoutFragment.picturesViewModel.pictureUri);
    if (WorkoutFragment.isSoundDialogShown) workoutFragment.refreshPictures();
  }
}
