/*
 * Sample index for one track, held in parallel arrays that are checked to be of equal length. Its
 * lookups find the sample at or before, or at or after, a target time. When useBinarySearchOnly is
 * set, the times array is searched directly through AudioUtils. Otherwise the binary search runs
 * over sortedIndices, which orders positions by time, and the original array index is returned.
 */
package unnamed;

public final class SeekIndex {
    public final int[] flags;
    public final int[] keyFlags;
    public final int count;
    public final TrackFormat format;
    public final int trackCount;
    public final long[] times;
    public final long durationUs;
    public final long[] timestamps;
    public final int[] sortedIndices;
    public final boolean useBinarySearchOnly;

    public SeekIndex(TrackFormat format, long[] timestamps, int[] flags, int count, long[] times, int[] keyFlags, int[] sortedIndices, boolean useBinarySearchOnly, long durationUs, int trackCount) {
        // The times, timestamps, flags and keyFlags arrays must have one entry per sample.
        Preconditions3.check(flags.length == times.length);
        Preconditions3.check(timestamps.length == times.length);
        Preconditions3.check(keyFlags.length == times.length);
        this.format = format;
        this.timestamps = timestamps;
        this.flags = flags;
        this.count = count;
        this.times = times;
        this.keyFlags = keyFlags;
        this.sortedIndices = sortedIndices;
        this.useBinarySearchOnly = useBinarySearchOnly;
        this.durationUs = durationUs;
        this.trackCount = trackCount;
        if (keyFlags.length > 0) {
            // Sets bit 0x20000000 on the last entry in place, so the caller's keyFlags array is
            // changed as well.
            keyFlags[keyFlags.length - 1] |= 0x20000000;
        }
    }

    public final int floorIndex(long targetPts) {
        // An empty index returns -1 without searching.
        if (times.length <= 0) {
            return -1;
        }

        if (useBinarySearchOnly) {
            return AudioUtils.searchFloor(times, targetPts, false);
        }

        int low = 0;
        // Relies on sortedIndices listing sample positions in ascending time order.
        int high = sortedIndices.length - 1;
        int result = -1;
        while (low <= high) {
            int mid = low + ((high - low) / 2);
            // Keeps the last position whose time is <= target. For example, with sorted times 10,
            // 20, 20, 30 and target 25, the search ends at position 2 (time 20).
            if (times[sortedIndices[mid]] <= targetPts) {
                low = mid + 1;
                result = mid;
            } else {
                high = mid - 1;
            }
        }

        // No sample has a time at or below the target.
        if (result == -1) {
            return -1;
        }

        // on an exact match, step back to the first of equal times
        long resultValue = times[sortedIndices[result]];
        // With target 20 in 10, 20, 20, 30, the search ends at position 2 and steps back to
        // position 1.
        if (resultValue == targetPts) {
            while (result > 0 && times[sortedIndices[result - 1]] == resultValue) {
                --result;
            }
        }

        // Maps the sorted position back to the sample's array index.
        return sortedIndices[result];
    }

    public final int ceilingIndex(long targetPts) {
        if (times.length <= 0) {
            return -1;
        }

        if (useBinarySearchOnly) {
            return AudioUtils.searchCeil(times, targetPts, true);
        }

        int low = 0;
        int high = sortedIndices.length - 1;
        int result = -1;
        while (low <= high) {
            int mid = low + ((high - low) / 2);
            // Keeps the first position whose time is >= target. For example, with 10, 20, 20, 30
            // and target 15, the search ends at position 1.
            if (times[sortedIndices[mid]] >= targetPts) {
                high = mid - 1;
                result = mid;
            } else {
                low = mid + 1;
            }
        }

        // No sample has a time at or above the target.
        if (result == -1) {
            return -1;
        }

        // on an exact match, step forward to the last of equal times
        long resultValue = times[sortedIndices[result]];
        if (resultValue == targetPts) {
            // With target 20 in 10, 20, 20, 30, the search ends at position 1 and moves forward to
            // position 2.
            while (result < sortedIndices.length - 1 && times[sortedIndices[result + 1]] == resultValue) {
                ++result;
            }
        }

        return sortedIndices[result];
    }
}
