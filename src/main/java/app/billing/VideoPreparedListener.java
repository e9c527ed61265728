/*
 * Handles MediaPlayer preparation for ExtendedVideoView: sets the current state to 2, allows
 * seeking and pausing, notifies the prepared listener, enables the controller, records the video
 * size and applies any pending seek. Playback starts here only when the target state is 3 and
 * either the video reports no size or the surface already matches it. Otherwise,
 * VideoSurfaceCallback.surfaceChanged starts playback once the surface reaches the video size.
 */
package app.billing;

import android.media.MediaPlayer;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ExtendedVideoView view;

    public VideoPreparedListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final void onPrepared(MediaPlayer mp) {
        this.view.currentState = 2;
        this.view.canSeekForward = true;
        this.view.canSeekBack = true;
        this.view.canPause = true;
        if (this.view.onPreparedListener != null) {
            this.view.onPreparedListener.onPrepared(this.view.mediaPlayer);
        }

        if (this.view.mediaController != null) {
            this.view.mediaController.setEnabled(true);
        }

        this.view.videoWidth = mp.getVideoWidth();
        this.view.videoHeight = mp.getVideoHeight();
        int seekToPosition = this.view.seekWhenPrepared;
        if (seekToPosition != 0) {
            this.view.seekTo(seekToPosition);
        }

        if (this.view.videoWidth != 0 && this.view.videoHeight != 0) {
            this.view.getHolder().setFixedSize(this.view.videoWidth, this.view.videoHeight);
            // If the surface already has the video's size, playback is started here; a mismatch
            // leaves the start to surfaceChanged once the new size arrives.
            if (this.view.surfaceWidth == this.view.videoWidth && this.view.surfaceHeight == this.view.videoHeight) {
                if (this.view.targetState == 3) {
                    this.view.start();
                    if (this.view.mediaController != null) {
                        this.view.mediaController.show();
                    }
                } else if (!this.view.isPlaying() && (seekToPosition != 0 || this.view.getCurrentPosition() > 0)) {
                    if (this.view.mediaController != null) {
                        this.view.mediaController.show(0);
                    }
                }
            }
        } else if (this.view.targetState == 3) {
            this.view.start();
        }

    }
}
