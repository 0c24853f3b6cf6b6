/*
 * Presents several child timelines as one by laying their windows and periods end to end. The
 * constructor records, for each child, how many windows and periods come before it. Index lookups
 * search these offset arrays for the owning child, delegate with a child-local index, and add the
 * offset back. Period and window uids are wrapped in a Pair with the child's uid, which uidToIndex
 * maps back to the child. Navigation follows either natural child order or the ShuffleOrder, skips
 * children with no windows, and handles whole-list repeat itself.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class ConcatenatingTimeline extends Metadata {

    public static final int ZERO;
    public final Metadata[] timelines;
    /**
     * Parallel to timelines; each entry becomes the first element of every composite uid built for
     * that child.
     */
    public final Object[] childUids;
    /**
     * Maps a child uid to its child index; if two children share a uid, the later child's index is
     * kept.
     */
    public final HashMap uidToIndex;
    /**
     * For each child, the number of periods in all earlier children; period counts 2, 0, 3 give 0,
     * 2, 2.
     */
    public final int[] periodOffsets;
    /**
     * For each child, the number of windows in all earlier children, built the same way as
     * periodOffsets.
     */
    public final int[] windowOffsets;
    public final int periodCount;
    public final int windowCount;
    /**
     * Taken from the length of the shuffle order rather than from timelines, so both must have the
     * same size.
     */
    public final int childCount;
    public final ShuffleOrder shuffleOrder;

    static {
        ZERO = 0;
    }

    public ConcatenatingTimeline(ArrayList list, ShuffleOrder shuffleOrder) {
        // createTimelines and createChildUids walk the same list, so timelines and childUids stay
        // aligned by index.
        this(createTimelines(list), createChildUids(list), shuffleOrder);
    }

    public ConcatenatingTimeline(Metadata[] timelines, Object[] childUids, ShuffleOrder shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.shuffled.length;
        int timelineCount = timelines.length;
        this.timelines = timelines;
        this.periodOffsets = new int[timelineCount];
        this.windowOffsets = new int[timelineCount];
        this.childUids = childUids;
        this.uidToIndex = new HashMap<>();
        int offsetStart = 0;
        int offsetWindow = 0;
        int index = 0;
        // childUids must have at least as many entries as timelines. With window counts 2, 0, 3
        // the loop stores offsets 0, 2, 2 and ends with windowCount 5.
        for (Metadata timelineIteration : timelines) {
            this.timelines[index] = timelineIteration;
            this.windowOffsets[index] = offsetWindow;
            this.periodOffsets[index] = offsetStart;
            offsetWindow += this.timelines[index].getWindowCount();
            offsetStart += this.timelines[index].getPeriodCount();
            this.uidToIndex.put(childUids[index], index);
            ++index;
        }
        this.windowCount = offsetWindow;
        this.periodCount = offsetStart;
    }

    private static Metadata[] createTimelines(ArrayList list) {
        Metadata[] timelines = new Metadata[list.size()];
        int size = list.size();
        for (int index = 0; index < size; index++) {
            timelines[index] = ((ValueSource2) list.get(index)).getMeta();
        }
        return timelines;
    }

    private static Object[] createChildUids(ArrayList list) {
        Object[] uids = new Object[list.size()];
        int size = list.size();
        for (int index = 0; index < size; index++) {
            uids[index] = ((ValueSource2) list.get(index)).getValue();
        }
        return uids;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // The search result is used as the child that holds windowIndex. That child is then
        // queried with the index relative to its first window.
        int reasonPositionDiscontinuity = AudioUtils.binarySearch(windowOffsets, windowIndex + 1, false, false);
        int windowDiscontinuity = windowOffsets[reasonPositionDiscontinuity];
        // Whole-list repeat (mode 2) is passed to the child as 0 so the child does not wrap inside
        // itself; wrapping is handled at the end of this method. Other modes pass through
        // unchanged.
        int previousIndex = timelines[reasonPositionDiscontinuity].getNextWindowIndex(
                windowIndex - windowDiscontinuity, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (previousIndex != -1) {
            return windowDiscontinuity + previousIndex;
        }
        // The child has no next window, so move to the following child in the current order,
        // skipping any empty children.
        int position = getNextChildIndex(reasonPositionDiscontinuity, shuffleModeEnabled);
        while (position != -1 && timelines[position].isEmpty()) {
            position = getNextChildIndex(position, shuffleModeEnabled);
        }
        if (position != -1) {
            return windowOffsets[position]
                    + timelines[position].getFirstWindowIndex(shuffleModeEnabled);
        }
        // Past the last child, mode 2 wraps to the first window of the whole timeline, and any
        // other mode gives -1.
        return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int reasonPositionDiscontinuity = AudioUtils.binarySearch(windowOffsets, windowIndex + 1, false, false);
        int windowDiscontinuity = windowOffsets[reasonPositionDiscontinuity];
        // Uses the same repeat-mode mapping as getNextWindowIndex, here walking backwards.
        int previousIndex = timelines[reasonPositionDiscontinuity].getPreviousWindowIndex(
                windowIndex - windowDiscontinuity, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (previousIndex != -1) {
            return windowDiscontinuity + previousIndex;
        }
        int position = getPreviousChildIndex(reasonPositionDiscontinuity, shuffleModeEnabled);
        while (position != -1 && timelines[position].isEmpty()) {
            position = getPreviousChildIndex(position, shuffleModeEnabled);
        }
        if (position != -1) {
            return windowOffsets[position]
                    + timelines[position].getLastWindowIndex(shuffleModeEnabled);
        }
        // Before the first child, mode 2 wraps to the last window of the whole timeline, and any
        // other mode gives -1.
        return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        // Protects the array index below; with no children there is no window.
        if (childCount == 0) {
            return -1;
        }
        // In shuffle mode the last child is the final entry of the shuffled order; otherwise it is
        // the last child by position.
        int lastIndex = shuffleModeEnabled
                ? (shuffleOrder.shuffled.length > 0 ? shuffleOrder.shuffled[shuffleOrder.shuffled.length - 1] : -1)
                : childCount - 1;
        // Walks back over children with no windows and returns -1 when every child is empty.
        while (timelines[lastIndex].isEmpty()) {
            lastIndex = getPreviousChildIndex(lastIndex, shuffleModeEnabled);
            if (lastIndex == -1) {
                return -1;
            }
        }
        return windowOffsets[lastIndex]
                + timelines[lastIndex].getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (childCount == 0) {
            return -1;
        }
        // In shuffle mode the first child is the first entry of the shuffled order; empty children
        // are then skipped forward.
        int index = shuffleModeEnabled
                ? (shuffleOrder.shuffled.length > 0 ? shuffleOrder.shuffled[0] : -1)
                : 0;
        while (timelines[index].isEmpty()) {
            index = getNextChildIndex(index, shuffleModeEnabled);
            if (index == -1) {
                return -1;
            }
        }
        return windowOffsets[index]
                + timelines[index].getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long positionProjectionUs) {
        int childIndex = AudioUtils.binarySearch(windowOffsets, windowIndex + 1, false, false);
        int windowOffset = windowOffsets[childIndex];
        int periodOffset = periodOffsets[childIndex];
        timelines[childIndex].getWindow(windowIndex - windowOffset, window, positionProjectionUs);
        Object childUid = childUids[childIndex];
        Object previousChildUid =
                window.uid;
        // A child window uid equal to PlaybackWindow.SENTINEL is replaced by the plain child uid;
        // any other uid becomes Pair(childUid, childWindowUid).
        if (PlaybackWindow.SENTINEL != previousChildUid) {
            childUid = Pair.create(childUid, previousChildUid);
        }
        window.uid = childUid;
        // Moves period indices into the concatenated numbering; with periodOffset 2, child period
        // 0 becomes period 2.
        window.firstPeriodIndex += periodOffset;
        window.lastPeriodIndex += periodOffset;
        return window;
    }

    @Override
    public AdState getPeriod(int periodIndex, AdState period, boolean setIds) {
        int windowIndex = AudioUtils.binarySearch(periodOffsets, periodIndex + 1, false, false);
        int windowOffset = windowOffsets[windowIndex];
        int periodOffset = periodOffsets[windowIndex];
        timelines[windowIndex].getPeriod(periodIndex - periodOffset, period, setIds);
        // Moves period.index by the owning child's window offset into the concatenated window
        // numbering.
        period.index += windowOffset;
        if (setIds) {
            Object childUid = childUids[windowIndex];
            // With setIds the child must have set a tag, or requireNonNull throws. The tag becomes
            // Pair(childUid, childTag), the same form getUidOfPeriod returns.
            Objects.requireNonNull(period.tag);
            period.tag = Pair.create(childUid, period.tag);
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Only Pair uids can match. A non-Pair, an unknown child uid, or a period the child does
        // not know each give -1.
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Object parentObject = ((Pair) uid).first;
        Object periodObject = ((Pair) uid).second;
        Integer parentInteger = (Integer) uidToIndex.get(parentObject);
        int parentIndex = parentInteger == null ? -1 : parentInteger;
        if (parentIndex == -1) {
            return -1;
        }
        int itemIndex = timelines[parentIndex].getIndexOfPeriod(periodObject);
        return itemIndex == -1 ? -1 : periodOffsets[parentIndex] + itemIndex;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int childIndex = AudioUtils.binarySearch(periodOffsets, periodIndex + 1, false, false);
        int periodOffset = periodOffsets[childIndex];
        Object periodUid = timelines[childIndex].getUidOfPeriod(periodIndex - periodOffset);
        return Pair.create(childUids[childIndex], periodUid);
    }

    @Override
    public AdState getPeriodByUid(Object periodUid, AdState period) {
        // Expects a Pair from getUidOfPeriod whose first element is a known child uid; unlike
        // getIndexOfPeriod there is no -1 path. The tag is set to the whole composite uid.
        Object parentUid = ((Pair) periodUid).first;
        Object childUid = ((Pair) periodUid).second;
        Integer childInteger = (Integer) uidToIndex.get(parentUid);
        int childIndex = childInteger == null ? -1 : childInteger;
        int windowOffset = windowOffsets[childIndex];
        timelines[childIndex].getPeriodByUid(childUid, period);
        period.index += windowOffset;
        period.tag = periodUid;
        return period;
    }

    /**
     * In shuffle mode, indexInShuffled gives a child's position and shuffled gives the child at a
     * position. With shuffled [2, 0, 1] and indexInShuffled [1, 2, 0], child 0 sits at position 1,
     * so the next child is 1; child 1 sits at the last position, so the result is -1. Without
     * shuffle the result is the next position, or -1 after the last child.
     */
    public int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            if (shuffleOrder.indexInShuffled[childIndex] + 1 < shuffleOrder.shuffled.length) {
                return shuffleOrder.shuffled[shuffleOrder.indexInShuffled[childIndex] + 1];
            }
            return -1;
        }
        return childIndex < childCount - 1 ? childIndex + 1 : -1;
    }

    /**
     * Mirror of getNextChildIndex: with shuffled [2, 0, 1], the child before 0 is 2, and the child
     * before 2 is -1.
     */
    public int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            if (shuffleOrder.indexInShuffled[childIndex] - 1 >= 0) {
                return shuffleOrder.shuffled[shuffleOrder.indexInShuffled[childIndex] - 1];
            }
            return -1;
        }
        return childIndex > 0 ? childIndex - 1 : -1;
    }
}
