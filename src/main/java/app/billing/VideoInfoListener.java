package app.billing;

import android.media.MediaPlayer;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final ExtendedVideoView view;

    public VideoInfoListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        if (this.view.onInfoListener != null) {
            MediaPlayer.OnInfoListener infoListener = this.view.onInfoListener;
            // Passes the callback's mp, whereas the other listeners pass the view's player.
            infoListener.onInfo(mp, arg1, arg2);
        }
        // Returns true whatever the client returns, or when none is set.
        return true;
    }
}
