/*
 * Once the media is prepared, sets it to loop, then starts the video view and immediately pauses
 * it, leaving it ready but not playing.
 */
package app.alvitia;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

  public final WorkoutFragment fragment;

  public VideoPreparedListener(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPrepared(MediaPlayer mp) {
    mp.setLooping(true);
    fragment.videoView.start();
    fragment.videoView.pause();
  }
}
