package androidx.media3.common;

/**
 * STAND-IN for media3's Player interface (androidx.media3 is not served by the registries this
 * build uses); only the members the app calls. See androidx.media3.exoplayer.ExoPlayer.
 */
public interface Player {
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;
    int STATE_ENDED = 4;

    /** Told of the player's state changes. */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void setRepeatMode(int repeatMode);

    void seekToDefaultPosition();

    void setPlayWhenReady(boolean playWhenReady);

    void play();

    boolean isPlaying();

    void stop();

    void clearMediaItems();

    void release();
}
