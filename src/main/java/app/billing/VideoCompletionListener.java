package app.billing;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ExtendedVideoView view;

    public VideoCompletionListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final void onCompletion(MediaPlayer mp) {
        ExtendedVideoView videoView = this.view;
        // State 5 is set on both fields. The prepare and surface callbacks start playback only for
        // target 3, so they won't restart it.
        videoView.currentState = 5;
        videoView.targetState = 5;
        if (this.view.mediaController != null) {
            MediaController controller = this.view.mediaController;
            controller.hide();
        }

        // The client listener receives the view's player, not the mp argument.
        if (this.view.onCompletionListener != null) {
            MediaPlayer.OnCompletionListener completionListener = this.view.onCompletionListener;
            completionListener.onCompletion(this.view.mediaPlayer);
        }
    }
}
