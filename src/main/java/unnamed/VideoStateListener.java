package unnamed;

import android.util.SparseArray;

import androidx.media3.common.Player;

/**
 * Listens to the advert presentation's player while one video plays (TaskRunnable2 kind 13): when
 * the video has ended, it stops listening and tells the item-done callback (ActivityHolder kind
 * 15), which moves the presentation on to its next item.
 */
public final class VideoStateListener implements Player.Listener {
    public final MoviePresentation presentation;
    public final ActivityHolder callback;

    public VideoStateListener(MoviePresentation presentation, ActivityHolder callback) {
        this.presentation = presentation;
        this.callback = callback;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            if (presentation.player != null) {
                presentation.player.removeListener(this);
            }
            SparseArray result = new SparseArray<>();
            result.put(0, "0");
            result.put(1, "Done");
            callback.onResult(result);
        }
    }
}
