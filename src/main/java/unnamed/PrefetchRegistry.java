/*
 * Serves two uses with one set of fields. addLast treats items as a power-of-two ring indexed by
 * head, tail and mask. addPosition and collectPrefetchPositions treat items as flat (position,
 * distance) pairs, with mask as the pair count. collectPrefetchPositions clears the pairs and
 * passes this object to the layout manager's t or s call. If more pairs exist afterwards than the
 * manager recorded, it stores the new count and the nested flag on the manager.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Growable int ring buffer that also records prefetch positions as
 * (position, distance) pairs for a {@link RecyclerView}.
 */
public final class PrefetchRegistry {

    public int head;
    public int tail;
    // Capacity mask of the ring buffer; number of recorded pairs when prefetching.
    public int mask;
    public int[] items;

    public PrefetchRegistry() {
        // Ring mode starts at capacity 8, so ANDing with mask 7 wraps indices.
        mask = 7;
        items = new int[8];
    }

    /**
     * Leaves items null and mask 0; addPosition then allocates on first use, but addLast needs the
     * array that the no-argument constructor creates.
     */
    public PrefetchRegistry(int i) {}

    public void addLast(int value) {
        int[] current = items;
        int index = tail;
        current[index] = value;
        tail = mask & (index + 1);
        // The value is written before the check, so growth happens only when the ring becomes
        // full. The array then doubles, the head-to-end run is copied to the front, slots 0 to
        // head follow it, and head and tail become 0 and the old length. For example, capacity 8
        // with head 3: slots 3..7 move to 0..4, slots 0..2 move to 5..7, tail becomes 8 and mask
        // 15.
        if (tail == head) {
            int[] old = items;
            int length = old.length;
            int start = head;
            int rightCount = length - start;
            int newCapacity = length << 1;
            int[] grown = new int[newCapacity];
            System.arraycopy(old, start, grown, 0, rightCount);
            System.arraycopy(items, 0, grown, rightCount, head);
            items = grown;
            head = 0;
            tail = length;
            mask = newCapacity - 1;
        }
    }

    /**
     * Records a layout position together with its pixel distance.
     */
    public void addPosition(int position, int distance) {
        if (position < 0) {
            ThrowHelper2.throwIllegalArgument("Layout positions must be non-negative");
        } else if (distance >= 0) {
            // Pair n occupies slots 2n and 2n+1, so the next free slot is twice the pair count.
            int index = mask * 2;
            int[] current = items;
            // The first allocation holds two pairs, with every slot set to -1.
            if (current == null) {
                items = new int[4];
                Arrays.fill(items, -1);
            } else if (index >= current.length) {
                // Grows to twice the needed slot index. For example, with 2 pairs stored in 4
                // slots, index 4 triggers a new array of 8.
                int[] grown = new int[(mask * 4)];
                System.arraycopy(current, 0, grown, 0, current.length);
                items = grown;
            }
            int[] target = items;
            target[index] = position;
            target[index + 1] = distance;
            mask++;
        } else {
            ThrowHelper2.throwIllegalArgument("Pixel distance must be non-negative");
        }
    }

    /**
     * Collects the positions to prefetch from the view's layout manager.
     */
    public void collectPrefetchPositions(RecyclerView recyclerView, boolean nested) {
        // Resets the pair count and sets every slot to -1 before new pairs are added.
        mask = 0;
        int[] current = items;
        if (current != null) {
            Arrays.fill(current, -1);
        }
        androidx.recyclerview.widget.a layoutManager = recyclerView.z0;
        if (recyclerView.y0 != null && layoutManager != null && layoutManager.r0) {
            if (nested) {
                if (!recyclerView.Q.l()) {
                    layoutManager.t(recyclerView.y0.a(), this);
                }
            } else if (!recyclerView.P()) {
                layoutManager.s(head, tail, recyclerView.o1, this);
            }
            int count = mask;
            // Only a rise in the pair count is recorded on the manager, together with the nested
            // flag, and then p() is called on recyclerView.L.
            if (count > layoutManager.s0) {
                layoutManager.s0 = count;
                layoutManager.t0 = nested;
                recyclerView.L.p();
            }
        }
    }
}
