/*
 * When the flag becomes true, loads the current exercise's video into the video view. The
 * android.resource URI is built from the package name and the exercise's videoRes id, and
 * VideoPreparedListener handles the prepare callback.
 */
package app.alvitia;

import android.net.Uri;
import androidx.lifecycle.Observer;

public final class VideoSetupObserver implements Observer {

  public final WorkoutFragment fragment;

  public VideoSetupObserver(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    Boolean ready = (Boolean) obj;
    if (ready) {
      // The listener is attached before setVideoURI, so it is in place when preparation completes.
      fragment.videoView.setOnPreparedListener(new VideoPreparedListener(fragment));
      Uri uri = Uri.parse("android.resource://" + fragment.videoView.getContext().getPackageName() + "/"
          + fragment.workoutViewModel.getCurrentExercise().videoRes);
      fragment.videoView.setVideoURI(uri);
    }
  }
}
