/*
 * Ties the ExtendedVideoView's surface lifecycle to its player. Creation stores the holder and
 * opens the video, and a change records the surface size and may start playback. Destruction
 * clears the holder, hides the controller and releases the player.
 */
package app.billing;

import android.view.SurfaceHolder;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final ExtendedVideoView view;

    public VideoSurfaceCallback(ExtendedVideoView view) {
        this.view = view;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        this.view.surfaceHolder = holder;
        this.view.openVideo();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        this.view.surfaceWidth = w;
        this.view.surfaceHeight = h;
        // Playback starts only with an existing player, target state 3 and a surface exactly the
        // video's size. For example, a 640x360 video waits until w is 640 and h is 360, and any
        // pending seek is applied first.
        boolean isValidState = this.view.targetState == 3;
        boolean hasValidSize = this.view.videoWidth == w && this.view.videoHeight == h;
        if (this.view.mediaPlayer != null && isValidState && hasValidSize) {
            int seekToPosition = this.view.seekWhenPrepared;
            if (seekToPosition != 0) {
                this.view.seekTo(seekToPosition);
            }

            this.view.start();
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        this.view.surfaceHolder = null;
        if (this.view.mediaController != null) {
            this.view.mediaController.hide();
        }

        this.view.release(true);
    }
}
