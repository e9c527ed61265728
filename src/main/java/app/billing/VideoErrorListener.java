/*
 * On a MediaPlayer error, logs both codes under the view's tag and sets the current and target
 * states to -1. It then hides the media controller and forwards the error, with the view's player,
 * to the view's error listener if one is set.
 */
package app.billing;

import android.media.MediaPlayer;
import android.util.Log;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final ExtendedVideoView view;

    public VideoErrorListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final boolean onError(MediaPlayer mp, int err, int extra) {
        Log.d(this.view.logTag, "Error: " + err + "," + extra);
        this.view.currentState = -1;
        this.view.targetState = -1;
        if (this.view.mediaController != null) {
            this.view.mediaController.hide();
        }

        if (this.view.onErrorListener != null) {
            this.view.onErrorListener.onError(this.view.mediaPlayer, err, extra);
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
