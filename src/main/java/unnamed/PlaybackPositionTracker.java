/*
 * Watches the current playback item and uses message 3 on the stateFlow dispatcher to be called
 * back when the item should have ended. If the position stays at or past the end for intervalMs
 * with the same period, ad group and ad index, it stops the player with a PlaybackFailure.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackPositionTracker {
    public final int intervalMs;
    public Object lastPeriodUid;
    public int lastBufferedIndex;
    public int lastWindowIndex;
    public long lastCheckTime;
    public final ScreenComponents holder;
    public boolean started;

    public PlaybackPositionTracker(ScreenComponents screenComponents, int i) {
        this.holder = screenComponents;
        this.intervalMs = i;
    }

    public final void update() {
        ScreenComponents screenComponents = this.holder;
        AdState periodById2 = screenComponents.pending;
        Dispatcher3 myLooper = screenComponents.stateFlow;
        PlayerController playerController = screenComponents.host;
        Timeline2 timeline = playerController.currentTimeline();
        Object valueOf = timeline.isEmpty() ? null : timeline.uidOfPeriod(playerController.currentPeriodIndex());
        long j = -9223372036854775807L;
        int g = playerController.currentAdGroupIndex();
        int h = playerController.currentAdIndex();
        long k = playerController.currentPosition();
        long p = g != -1 ? playerController.duration() : -9223372036854775807L;
        long j2 = k;
        // Outside ads, the position is made relative to the current period and the limit becomes
        // the period's duration; inside an ad, the player's duration is the limit.
        if (!(valueOf == null || g != -1)) {
            timeline.periodByUid(valueOf, periodById2);
            long c0 = j2 - DisplayUtils.usToMs(periodById2.positionInWindowUs);
            long c02 = DisplayUtils.usToMs(periodById2.durationUs);
            p = c02;
            j2 = c0;
        }
        boolean playing = playerController.isPlaying();
        if (!playing || p == j || j2 < p) {
            myLooper.removeMessages(3);
            if (playing && p != j) {
                playerController.checkThread();
                // Remaining time is divided by playback speed and rounded up: limit 10000,
                // position 4000 and speed 2 give ceil(6000 / 2) = 3000 ms.
                int ceil = (int) Math.ceil((double) ((float) (p - j2) / playerController.playbackInfo.playbackParameters.speed));
                myLooper.handler.sendEmptyMessageDelayed(3, (long) ceil);
            }
            // The item has not reached its end, so any earlier stall timing is discarded.
            this.started = false;
            return;
        }
        screenComponents.factory.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int i = this.intervalMs;
        // Reaching the end for the first time, or with a different period, ad group or ad index,
        // restarts the wait: the state is recorded and message 3 is rescheduled after intervalMs.
        if (!this.started || !Objects.equals(valueOf, this.lastPeriodUid) || g != this.lastWindowIndex || h != this.lastBufferedIndex) {
            this.started = true;
            this.lastCheckTime = elapsedRealtime;
            this.lastPeriodUid = valueOf;
            this.lastWindowIndex = g;
            this.lastBufferedIndex = h;
            myLooper.removeMessages(3);
            myLooper.handler.sendEmptyMessageDelayed(3, (long) i);
        } else if (elapsedRealtime - this.lastCheckTime >= ((long) i)) {
            SurfaceListener surfaceListener = screenComponents.provider;
            TimeoutCause timeoutCause = new TimeoutCause(3, i);
            surfaceListener.player.stopWithError(new PlaybackFailure(2, timeoutCause, 1003));
        }
    }
}
