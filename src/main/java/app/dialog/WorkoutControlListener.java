package app.dialog;

import android.view.View;

public final class WorkoutControlListener implements View.OnClickListener {
  public final WorkoutFragment workoutFragment;

  public WorkoutControlListener(final WorkoutFragment workoutFragment) {
    this.workoutFragment = workoutFragment;
  }

  @Override 
  public final void onClick(final View view) {
    final WorkoutFragment workoutFragment = this.workoutFragment;
    // Adds the picture at pictureUri, then reopens the sound options only while the shared shown
    // flag is set.
    workoutFragment.picturesViewModel.addPicture(workoutFragment.picturesViewModel.pictureUri);
    if (WorkoutFragment.isSoundDialogShown) workoutFragment.refreshPictures();
  }
}
