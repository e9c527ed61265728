package app.billing;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final ExtendedVideoView view;

    public VideoErrorListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final boolean onError(MediaPlayer mp, int err, int extra) {
        Log.d(this.view.logTag, "Error: " + err + "," + extra);
        ExtendedVideoView videoView = this.view;
        // -1 marks an error in both states, so callbacks that start only on target 3 stay idle.
        videoView.currentState = -1;
        videoView.targetState = -1;
        if (this.view.mediaController != null) {
            MediaController controller = this.view.mediaController;
            controller.hide();
        }

        if (this.view.onErrorListener != null) {
            MediaPlayer.OnErrorListener errorListener = this.view.onErrorListener;
            errorListener.onError(this.view.mediaPlayer, err, extra);
        }

        // Always reports the error as handled, even with no client listener or when the client
        // returns false.
        return true;
    }
}
