package com.lannero.workout.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

import app.billing.VideoBufferingListener;
import app.billing.VideoCompletionListener;
import app.billing.VideoErrorListener;
import app.billing.VideoInfoListener;
import app.billing.VideoPreparedListener;
import app.billing.VideoSizeListener;
import app.billing.VideoSurfaceCallback;

/**
 * A VideoView-like SurfaceView for the exercise videos. The player callbacks live in the
 * app.billing Video*Listener classes and VideoSurfaceCallback, which read and write the state
 * fields below. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed.
 */
public final class ExtendedVideoView extends SurfaceView {
    public String logTag = "ExtendedVideoView";

    public int currentState = 0;
    public int targetState = 0;

    public MediaController mediaController;
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;

    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener onInfoListener;

    public int bufferPercentage;
    public boolean canPause, canSeekBack, canSeekForward;
    public int videoWidth, videoHeight;
    public int surfaceWidth, surfaceHeight;
    public int seekWhenPrepared;

    private Uri uri;

    public ExtendedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The video opens once both a URI and a surface exist, whichever comes last.
        getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    /**
     * Keeps the video's aspect ratio inside the space offered; before the size is known the view
     * takes the default size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * Creates a player for the URI on the current surface. Does nothing until both exist; an
     * unreadable URI ends in the error state through VideoErrorListener.
     */
    public void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // A new video replaces the old player, but a play request made before stays.
        release(false);
        VideoErrorListener errorListener = new VideoErrorListener(this);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IOException | IllegalArgumentException e) {
            Log.w(logTag, "Unable to open content: " + uri, e);
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Frees the player; with clearTargetState a pending play request is dropped too.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        // Remembered, so the prepare and surface callbacks start the video once they can.
        targetState = 3;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }
}
