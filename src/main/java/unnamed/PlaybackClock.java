/*
 * Media position clock: while started, the position is baseUs plus the realtime elapsed since
 * baseElapsedMs, scaled by the current speed; while stopped it is baseUs alone.
 */
package unnamed;

import android.os.SystemClock;

public final class PlaybackClock implements PlaybackPositionSource {

    public long baseUs;
    public long baseElapsedMs;
    public PlaybackSpeed playbackSpeed;
    public boolean started;

    @Override
    public final void setPlaybackSpeed(PlaybackSpeed playbackSpeed) {
        // Re-base so the time elapsed so far is counted at the previous speed.
        if (this.started) {
            resetPosition(getPositionUs());
        }
        this.playbackSpeed = playbackSpeed;
    }

    @Override
    public final long getPositionUs() {
        long j = this.baseUs;
        if (this.started) {
            long elapsedRealtime = SystemClock.elapsedRealtime() - this.baseElapsedMs;
            PlaybackSpeed speed = this.playbackSpeed;
            // At speed 1.0 the milliseconds convert directly; otherwise they are multiplied by
            // scaledUsPerMs. playbackSpeed must be set before a started clock is read.
            j += speed.speed == 1.0f ? AudioUtils.msToUs(elapsedRealtime) : elapsedRealtime * speed.scaledUsPerMs;
        }
        return j;
    }

    public final void resetPosition(long j) {
        this.baseUs = j;
        if (this.started) {
            this.baseElapsedMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackSpeed getPlaybackSpeed() {
        return this.playbackSpeed;
    }

    /**
     * A second start does not move baseElapsedMs, so time keeps counting from the first call.
     */
    public final void start() {
        if (!this.started) {
            this.baseElapsedMs = SystemClock.elapsedRealtime();
            this.started = true;
        }
    }
}
