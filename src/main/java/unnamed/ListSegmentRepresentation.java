/*
 * Looks up segments in an explicit list of segment URIs held in segments2, alongside the timing
 * fields passed to SegmentIndex. The segment count is that list's size, and a segment number is
 * turned into a list index by subtracting startNumber. copy builds a new instance that shares the
 * same lists and timing values.
 */
package unnamed;

import java.util.List;

public final class ListSegmentRepresentation extends SegmentIndex {
    /**
     * Explicit segment URIs, in segment-number order starting at startNumber; getSegmentCount and
     * getSegmentUrl read only this list.
     */
    public final List segments2;

    public ListSegmentRepresentation(SegmentUri initialization, long timescale, long presentationTimeOffset, long startNumber, long durationUs, List segments, long timeOffset, List segments2, long timeShiftBufferDepth, long periodStartUs) {
        super(initialization, timescale, presentationTimeOffset, startNumber, durationUs, segments, timeOffset, timeShiftBufferDepth, periodStartUs);
        this.segments2 = segments2;
    }

    // The copy always gets a presentation time offset of 0.
    @Override
    public final SegmentSource copy() {
        long timeShiftBufferDepth = this.timeShiftBufferDepth;
        long periodStartUs = this.periodStartUs;
        return new ListSegmentRepresentation(this.initialization, this.timescale, 0L, this.startNumber, this.durationUs, this.segments, this.timeOffset, this.segments2, timeShiftBufferDepth, periodStartUs);
    }

    @Override
    public final long getSegmentCount(long periodDurationUs) {
        // The period duration is ignored because the list length already fixes the count.
        return this.segments2.size();
    }

    @Override
    public final SegmentUri getSegmentUrl(MediaDescriptor representationHolder, long segmentNum) {
        // Segment numbers are offset by startNumber, e.g. startNumber 5 and segmentNum 7 give
        // index 2; a number outside the list makes List.get throw.
        int index = (int) (segmentNum - startNumber);
        return (SegmentUri) this.segments2.get(index);
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }
}
