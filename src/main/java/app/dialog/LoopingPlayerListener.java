package app.dialog;

import android.media.MediaPlayer;

/**
 * Listener for media players when they are ready to be played. Sets the media to play on loop.
 */
public final class LoopingPlayerListener implements MediaPlayer.OnPreparedListener {
    /**
     * Holds no state, so one shared instance can be registered on every media player.
     */
    public static final LoopingPlayerListener INSTANCE = new LoopingPlayerListener();

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
