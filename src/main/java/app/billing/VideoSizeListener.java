/*
 * Refreshes the view's stored video width and height whenever the size changes. When both are
 * non-zero, it fixes the surface buffer to that size and requests a new layout.
 */
package app.billing;

import android.media.MediaPlayer;

import com.lannero.workout.util.ExtendedVideoView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final ExtendedVideoView view;

    public VideoSizeListener(ExtendedVideoView view) {
        this.view = view;
    }

    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read back from the player, not taken from the width and height arguments.
        this.view.videoWidth = mp.getVideoWidth();
        this.view.videoHeight = mp.getVideoHeight();
        if (this.view.videoWidth != 0 && this.view.videoHeight != 0) {
            this.view.getHolder().setFixedSize(this.view.videoWidth, this.view.videoHeight);
            this.view.requestLayout();
        }

    }
}
