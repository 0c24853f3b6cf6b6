/*
 * An immutable view of one representation and its segment index, with timeOffsetUs used as a shift
 * between outside segment numbers and the index's own numbers. withRepresentation builds the next
 * instance when the representation changes, and works out a new shift so that numbering carries on
 * across the refresh. The lookup methods subtract the shift before querying the index, and
 * getSegmentEndUs adds it back.
 */
package unnamed;

public final class RepresentationSegments {

    public final long startUs;
    public final StreamKeyEntry representation;
    public final SegmentReader segmentBase;
    public final BaseLocation period;
    public final long timeOffsetUs;
    public final NumericOps segmentIndex;

    public RepresentationSegments(long startUs, StreamKeyEntry representation, SegmentReader segmentBase, BaseLocation period, long timeOffsetUs, NumericOps segmentIndex) {
        this.startUs = startUs;
        this.representation = representation;
        this.segmentBase = segmentBase;
        this.timeOffsetUs = timeOffsetUs;
        this.period = period;
        this.segmentIndex = segmentIndex;
    }

    /**
     * The shift is recomputed only when both indexes exist, the old one is explicit, and both give
     * a nonzero getStartNumber at startUs. Otherwise the old shift is kept.
     */
    public final RepresentationSegments withRepresentation(long startUs, StreamKeyEntry newRepresentation) throws InvalidSegmentException {
        NumericOps oldIndex = this.representation.getSegmentIndex();
        NumericOps newIndex = newRepresentation.getSegmentIndex();
        if (oldIndex != null && newIndex != null && oldIndex.isExplicit() && oldIndex.getStartNumber(startUs) != 0L && newIndex.getStartNumber(startUs) != 0L) {
            long oldSegmentCount = oldIndex.getStartNumber(startUs);
            long oldFirstSegmentNum = oldIndex.getSegmentCount();
            long oldFirstSegmentTimeUs = oldIndex.getTimeUs(oldFirstSegmentNum);
            // One past the last old segment number. Example: getSegmentCount 10 plus
            // getStartNumber 5 gives 15, so the last segment is 14.
            long oldEndSegmentNum = oldSegmentCount + oldFirstSegmentNum;
            long oldLastSegmentNum = oldEndSegmentNum - 1L;
            long oldLastSegmentStartTimeUs = oldIndex.getTimeUs(oldLastSegmentNum);
            long oldLastSegmentEndTimeUs = oldIndex.getDurationUs(oldLastSegmentNum, startUs) + oldLastSegmentStartTimeUs;
            long newFirstSegmentNum = newIndex.getSegmentCount();
            long newFirstSegmentTimeUs = newIndex.getTimeUs(newFirstSegmentNum);
            long timeOffsetUs = this.timeOffsetUs;
            long newTimeOffsetUs;
            if (oldLastSegmentEndTimeUs == newFirstSegmentTimeUs) {
                // The new index starts exactly where the old one ends. Example: old end 15, new
                // first 0 and shift 0 give a new shift of 15.
                newTimeOffsetUs = oldEndSegmentNum - newFirstSegmentNum + timeOffsetUs;
            } else {
                if (oldLastSegmentEndTimeUs < newFirstSegmentTimeUs) {
                    // A time gap between the old end and the new start cannot be bridged, so the
                    // update is rejected.
                    throw new InvalidSegmentException();
                }
                // In an overlap, the first time of the later-starting index is found as a segment
                // number in the other index, and that index's first number is subtracted.
                newTimeOffsetUs = newFirstSegmentTimeUs < oldFirstSegmentTimeUs
                        ? timeOffsetUs - (newIndex.getSegmentNumber(oldFirstSegmentTimeUs, startUs) - oldFirstSegmentNum)
                        : oldIndex.getSegmentNumber(newFirstSegmentTimeUs, startUs) - newFirstSegmentNum + timeOffsetUs;
            }
            return new RepresentationSegments(startUs, newRepresentation, this.segmentBase, this.period, newTimeOffsetUs, newIndex);
        }
        // The shift is carried over unchanged and only the index is replaced.
        return new RepresentationSegments(startUs, newRepresentation, this.segmentBase, this.period, this.timeOffsetUs, newIndex);
    }

    public final long getSegmentEndUs(long nowUs) {
        NumericOps segmentIndex = this.segmentIndex;
        long startUs = this.startUs;
        // Adds the shift to the index's first available number.
        long firstSegmentNum = segmentIndex.getFirstAvailableSegmentNum(startUs, nowUs) + timeOffsetUs;
        // Example: first available 20, shift 5 and count 3 give 27, the last available number in
        // shifted numbering.
        return segmentIndex.getAvailableSegmentCount(startUs, nowUs) + firstSegmentNum - 1L;
    }

    public final long getFirstSegmentNum() {
        // Unlike the other lookups, this one takes no shift into account.
        return this.segmentIndex.getStartNumber(startUs);
    }

    public final long getSegmentStartUs(long segmentNum) {
        long elapsedTimeUs = getRelativeSegmentTimeUs(segmentNum);
        // Adds the segment's duration, read at segmentNum minus the shift, to its relative time.
        return this.segmentIndex.getDurationUs(segmentNum - timeOffsetUs, this.startUs) + elapsedTimeUs;
    }

    public final long getRelativeSegmentTimeUs(long segmentNum) {
        return this.segmentIndex.getTimeUs(segmentNum - timeOffsetUs);
    }

    public final boolean isSegmentAvailableAt(long segmentNum, long nowUs) {
        // Explicit indexes and a nowUs of Long.MIN_VALUE + 1 count as available at once. Otherwise
        // the value from getSegmentStartUs must not be later than nowUs.
        return this.segmentIndex.isExplicit() || nowUs == -9223372036854775807L || getSegmentStartUs(segmentNum) <= nowUs;
    }
}
