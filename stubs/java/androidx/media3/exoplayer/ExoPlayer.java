package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for media3's ExoPlayer (androidx.media3 is not served by the registries this build
 * uses). A player with no decoder or output: it keeps its media item, repeat mode and play state
 * as the app sets them and plays nothing. Only the members the app calls.
 */
public interface ExoPlayer extends Player {

    final class Builder {
        private final Context context;
        private boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            if (buildCalled) {
                throw new IllegalStateException("build() already called");
            }
            buildCalled = true;
            return new StandInPlayer();
        }
    }

    /** Keeps what the app hands the player; plays nothing. */
    final class StandInPlayer implements ExoPlayer {
        public MediaItem mediaItem;
        public int repeatMode = REPEAT_MODE_OFF;
        public boolean prepared;
        public boolean playWhenReady;
        public boolean released;
        public long positionMs;
        /** Kept as added; with no decoder the stand-in never reaches the end of a video itself. */
        public final List<Listener> listeners = new ArrayList<>();

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public void setMediaItem(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
            this.positionMs = 0;
        }

        @Override
        public void prepare() {
            prepared = mediaItem != null;
        }

        @Override
        public void setRepeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
        }

        @Override
        public void seekToDefaultPosition() {
            positionMs = 0;
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            this.playWhenReady = playWhenReady;
        }

        @Override
        public void play() {
            setPlayWhenReady(true);
        }

        /** Playing means prepared with an item and asked to play; nothing is decoded. */
        @Override
        public boolean isPlaying() {
            return prepared && playWhenReady && mediaItem != null;
        }

        @Override
        public void stop() {
            playWhenReady = false;
            prepared = false;
        }

        @Override
        public void clearMediaItems() {
            mediaItem = null;
            positionMs = 0;
        }

        @Override
        public void release() {
            stop();
            released = true;
        }
    }
}
