/*
 * Copies each buffering progress report, a percentage from 0 to 100, into the ExtendedVideoView's
 * bufferPercentage field for later reads.
 */
package app.billing;

import android.media.MediaPlayer;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final ExtendedVideoView view;

    public VideoBufferingListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.bufferPercentage = percent;
    }
}
