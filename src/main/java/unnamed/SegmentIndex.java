/*
 * Maps between segment numbers and media times for a representation whose segments come either
 * from an explicit timeline list or from one fixed duration. Subclasses supply the URL for a
 * segment and the segment count for a period, where -1 means the count is open-ended. Stored times
 * are in timescale units and are converted to microseconds. getSegmentNum, getSegmentTimeUs and
 * getSegmentDurationUs do the core lookups. getFirstAvailableSegmentNum and getNumSegmentsUntil
 * build on them to limit the range of segments with an open-ended count to what lies within the
 * time-shift depth up to nowUs.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.List;

public abstract class SegmentIndex extends Representation {
    public final long durationUs;

    public final long periodStartUs;
    public final long startNumber;
    public final List segments;
    public final long timeShiftBufferDepth;
    public final long timeOffset;

    public abstract long getSegmentCount(long durationUs);

    public abstract RangedUri getSegmentUrl(ZonedChronology zonedChronology, long segmentNum);

    public SegmentIndex(RangedUri rangedUri, long timescale, long presentationTimeOffset, long startNumber, long durationUs, List segments, long timeOffset, long timeShiftBufferDepth, long periodStartUs) {
        super(rangedUri, timescale, presentationTimeOffset);
        this.startNumber = startNumber;
        this.durationUs = durationUs;
        this.segments = segments;
        this.timeOffset = timeOffset;
        this.timeShiftBufferDepth = timeShiftBufferDepth;
        this.periodStartUs = periodStartUs;
    }

    public final long getFirstAvailableSegmentNum(long periodDurationUs, long nowUs) {
        long segmentCount = getSegmentCount(periodDurationUs);
        long startNumber = this.startNumber;
        // Only an open-ended count with a time-shift depth other than this sentinel narrows the
        // start: segments older than nowUs minus the depth are dropped.
        if (segmentCount == -1 && this.timeShiftBufferDepth != -9223372036854775807L) {
            startNumber = Math.max(startNumber, getSegmentNum(nowUs - this.periodStartUs - timeShiftBufferDepth, periodDurationUs));
        }
        return startNumber;
    }

    public final long getNumSegmentsUntil(long periodDurationUs, long nowUs) {
        long segmentCount = getSegmentCount(periodDurationUs);
        if (segmentCount != -1) {
            return segmentCount;
        }
        // For an open-ended count, the result is the segment reached at nowUs (shifted by
        // timeOffset) minus the first available one; the difference is narrowed to int before it
        // widens back to long.
        long segmentNum = getSegmentNum((this.timeOffset + (nowUs - this.periodStartUs)), periodDurationUs);
        return ((int) (segmentNum - getFirstAvailableSegmentNum(periodDurationUs, nowUs)));
    }

    public final long getSegmentNum(long timeUs, long periodDurationUs) {
        long segmentCount = getSegmentCount(periodDurationUs);
        long startNumber = this.startNumber;
        // A count of zero skips the lookup and returns startNumber.
        if (segmentCount != 0) {
            if (this.segments != null) {
                // Binary search over the explicit segment start times.
                long high = (segmentCount + startNumber) - 1;
                // The range runs from startNumber to startNumber+count-1. A count of -1 leaves it
                // empty, so an explicit list with an open-ended count always returns startNumber.
                long low = startNumber;
                while (low <= high) {
                    long mid = ((high - low) / ((long) 2)) + low;
                    long segmentTimeUs = getSegmentTimeUs(mid);
                    if (segmentTimeUs < timeUs) {
                        low = mid + 1;
                    } else if (segmentTimeUs <= timeUs) {
                        return mid;
                    } else {
                        high = mid - 1;
                    }
                }
                // Without an exact match, low has moved past high. high is then the last segment
                // that starts before timeUs, and a time before the first segment returns
                // startNumber.
                return low == startNumber ? low : high;
            }
            // A fixed segment lasts durationUs*1000000/timescale. For example, duration 2 with
            // timescale 1 gives 2000000, so timeUs 5000000 with startNumber 1 yields 2+1 = 3.
            long segmentNum = ((timeUs / ((this.durationUs * 1000000) / this.timescale)) + this.startNumber);
            if (segmentNum >= this.startNumber) {
                // A known count clamps to the last segment; a result below startNumber falls
                // through and returns startNumber.
                return segmentCount == -1 ? segmentNum : Math.min(segmentNum, (this.startNumber + segmentCount) - 1);
            }
        }
        return startNumber;
    }

    public final long getSegmentDurationUs(long segmentNum, long periodDurationUs) {
        long timescale = this.timescale;
        long startNumber = this.startNumber;
        List list = this.segments;
        if (list != null) {
            // With an explicit list, the element at segmentNum - startNumber supplies the
            // duration, scaled from timescale units to microseconds.
            return (((SegmentTimelineElement) list.get((int) (segmentNum - startNumber))).duration * 1000000L) / timescale;
        }
        long segmentCount = getSegmentCount(periodDurationUs);
        // The last segment of a known count ends at the period end, so its duration is whatever
        // remains after its start time.
        if (segmentCount != -1 && segmentNum == (startNumber + segmentCount) - 1) {
            return periodDurationUs - getSegmentTimeUs(segmentNum);
        }
        return (this.durationUs * 1000000) / timescale;
    }

    public final long getSegmentTimeUs(long segmentNum) {
        long time;
        List list = this.segments;
        long startNumber = this.startNumber;
        if (list != null) {
            // Timeline start times are shifted by presentationTimeOffset; fixed-duration times are
            // not.
            time = ((SegmentTimelineElement) list.get((int) (segmentNum - startNumber))).startTime - this.presentationTimeOffset;
        } else {
            time = (segmentNum - startNumber) * this.durationUs;
        }
        return AudioUtils.scaleLargeValue(time, 1000000, this.timescale, RoundingMode.DOWN);
    }

    public boolean isExplicit() {
        return this.segments != null;
    }
}
