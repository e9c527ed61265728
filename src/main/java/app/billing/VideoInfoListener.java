/*
 * Forwards MediaPlayer info events to the view's info listener when one is set.
 */
package app.billing;

import android.media.MediaPlayer;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final ExtendedVideoView view;

    public VideoInfoListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (this.view.onInfoListener != null) {
            this.view.onInfoListener.onInfo(mp, what, extra);
        }
        // Returns true even when no listener is set, reporting every info event as handled.
        return true;
    }
}
