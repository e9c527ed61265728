/*
 * On playback completion, sets the ExtendedVideoView's current and target states to 5 and hides
 * its media controller if present. It then passes the view's own media player to the view's
 * completion listener, if one is set.
 */
package app.billing;

import android.media.MediaPlayer;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ExtendedVideoView view;

    public VideoCompletionListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final void onCompletion(MediaPlayer mp) {
        this.view.currentState = 5;
        this.view.targetState = 5;
        if (this.view.mediaController != null) {
            this.view.mediaController.hide();
        }

        if (this.view.onCompletionListener != null) {
            this.view.onCompletionListener.onCompletion(this.view.mediaPlayer);
        }
    }
}
