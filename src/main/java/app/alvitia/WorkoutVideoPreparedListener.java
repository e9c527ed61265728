/*
 * After preparation, sets the media to loop and starts playback. If the workout timer is not
 * running, it pauses again and shows the overlay, so the video plays only while the timer runs.
 */
package app.alvitia;

import android.media.MediaPlayer;
import android.view.View;

public final class WorkoutVideoPreparedListener implements MediaPlayer.OnPreparedListener {

  public final WorkoutFragment fragment;

  public WorkoutVideoPreparedListener(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPrepared(MediaPlayer mp) {
    mp.setLooping(true);
    fragment.videoView.start();
    if (!fragment.workoutViewModel.isRunning.getValue().booleanValue()) {
      fragment.videoView.pause();
      fragment.videoOverlay.setVisibility(View.VISIBLE);
    }
  }
}
