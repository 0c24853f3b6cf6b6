/*
 * Restricts a single-period media timeline to a start and end position in microseconds. The
 * constructor validates the range once and stores the clipped start, end, duration and dynamic
 * flag. getPeriod and getWindow then query index 0 of the wrapped timeline and shift its values by
 * those stored bounds. Throughout, -9223372036854775807L marks a time as unknown.
 */
package unnamed;

public final class ClippedTimeline extends DelegatingTimeline {
    public final long durationUs;
    public final long endUs;
    public final boolean isDynamic;
    public final long startUs;

    public ClippedTimeline(MediaTimeline timeline, long startPositionUs, long endPositionUs) throws InvalidClippingException {
        super(timeline);
        // An end of Long.MIN_VALUE means the clip runs to the window's end. Any other end before
        // the start fails with reason 2.
        if (endPositionUs != Long.MIN_VALUE && endPositionUs < startPositionUs) {
            throw new InvalidClippingException(2, startPositionUs, endPositionUs);
        }
        if (timeline.getPeriodCount() != 1) {
            throw new InvalidClippingException(0);
        }
        PlaybackWindow window = timeline.getWindow(0, new PlaybackWindow(), 0L);
        // Negative starts are clamped to 0. Placeholder windows skip the seekability check, so
        // only a real, non-seekable window with a non-zero start fails with reason 1.
        long start = Math.max(0L, startPositionUs);
        if (!window.placeholder && start != 0 && !window.seekable) {
            throw new InvalidClippingException(1);
        }
        long end = endPositionUs == Long.MIN_VALUE ? window.durationUs : Math.max(0L, endPositionUs);
        long windowDurationUs = window.durationUs;
        // With a known window duration, the end is capped to it and the start to the end. For
        // example, duration 10,000,000, start 12,000,000 and end Long.MIN_VALUE give end
        // 10,000,000, start 10,000,000 and duration 0.
        if (windowDurationUs != -9223372036854775807L) {
            if (end > windowDurationUs) {
                end = windowDurationUs;
            }
            if (start > end) {
                start = end;
            }
        }
        this.startUs = start;
        this.endUs = end;
        this.durationUs = end == -9223372036854775807L ? -9223372036854775807L : end - start;
        // The clip stays dynamic only if the window is dynamic and the clip reaches the window's
        // end: either the end is unknown or it equals the known window duration.
        this.isDynamic = window.dynamic && (end == -9223372036854775807L || (windowDurationUs != -9223372036854775807L && end == windowDurationUs));
    }

    @Override
    public final AdState getPeriod(int i, AdState adState, boolean setIds) {
        this.timeline.getPeriod(0, adState, setIds);
        // The period position is moved back by the clip start, and the remaining duration is
        // measured from there. For example, position 0, start 3,000,000 and clipped duration
        // 4,000,000 give position -3,000,000 and period duration 7,000,000.
        long positionUs = adState.positionUs - this.startUs;
        long clippedDurationUs = this.durationUs;
        long periodDurationUs = clippedDurationUs != -9223372036854775807L ? clippedDurationUs - positionUs : -9223372036854775807L;
        Object id = adState.id;
        Object tag = adState.tag;
        AdLayout adLayout = AdLayout.NONE;
        adState.setState(id, tag, 0, periodDurationUs, positionUs, adState.ready);
        return adState;
    }

    @Override
    public final PlaybackWindow getWindow(int i, PlaybackWindow playbackWindow, long projectionUs) {
        this.timeline.getWindow(0, playbackWindow, 0L);
        long firstPeriodPositionUs = playbackWindow.positionInFirstPeriodUs;
        long start = this.startUs;
        // The window now begins startUs further into the first period.
        playbackWindow.positionInFirstPeriodUs = firstPeriodPositionUs + start;
        playbackWindow.durationUs = this.durationUs;
        playbackWindow.dynamic = this.isDynamic;
        long defaultPositionUs = playbackWindow.defaultPositionUs;
        // A known default position is clamped into [startUs, endUs] and then made relative to
        // startUs. For example, default 1,000,000, start 3,000,000 and end 10,000,000 give 0. The
        // write at the next line is overwritten by the final assignment.
        if (defaultPositionUs != -9223372036854775807L) {
            long max = Math.max(defaultPositionUs, start);
            playbackWindow.defaultPositionUs = max;
            long end = this.endUs;
            if (end != -9223372036854775807L) {
                max = Math.min(max, end);
            }
            playbackWindow.defaultPositionUs = max - start;
        }
        // The clip start, converted to milliseconds, is added only to wall-clock times that are
        // known.
        long usToMs = AudioUtils.usToMs(start);
        long presentationStartTimeMs = playbackWindow.presentationStartTimeMs;
        if (presentationStartTimeMs != -9223372036854775807L) {
            playbackWindow.presentationStartTimeMs = presentationStartTimeMs + usToMs;
        }
        long windowStartTimeMs = playbackWindow.windowStartTimeMs;
        if (windowStartTimeMs != -9223372036854775807L) {
            playbackWindow.windowStartTimeMs = windowStartTimeMs + usToMs;
        }
        return playbackWindow;
    }
}
