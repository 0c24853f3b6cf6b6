/*
 * Map segment that owns a reference queue and removes the entries whose references have been
 * enqueued. Each removal locks the segment that the entry's hash maps to, which can be a different
 * segment from this one.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ReferenceCleanupSegment extends MapSegment {

    public final ReferenceQueue referenceQueue = new ReferenceQueue();

    public ReferenceCleanupSegment(SegmentedMap segmentedMap, int i) {
        super(segmentedMap, i);
    }

    @Override
    public final void clearReferenceQueues() {
        // Discards every queued reference without touching any table.
        while (this.referenceQueue.poll() != null) {
        }
    }

    /**
     * Removes up to 16 collected entries from the segments that hold them.
     */
    @Override
    public final void drainReferenceQueues() {
        ReferenceQueue referenceQueue = this.referenceQueue;
        int i = 0;
        do {
            Reference<? extends Object> reference = referenceQueue.poll();
            if (reference == null) {
                return;
            }
            // Each queued reference is the entry itself, so it is matched in its bucket by
            // identity.
            ReferenceEntry referenceEntry = (ReferenceEntry) reference;
            SegmentedMap segmentedMap = this.map;
            int hash = referenceEntry.getHash();
            MapSegment segment = segmentedMap.segmentFor(hash);
            segment.lock();
            try {
                AtomicReferenceArray table = segment.table;
                // The bucket index masks the hash with the table length minus one, so the length
                // must be a power of two. Example: length 16 and hash 43 give index 11.
                int index = hash & table.length() - 1;
                ReferenceEntry entry;
                ReferenceEntry first = entry = (ReferenceEntry) table.get(index);
                for (; entry != null; entry = entry.getNext()) {
                    if (entry == referenceEntry) {
                        segment.modCount++;
                        // removeEntry returns the bucket's new head, which replaces the old one,
                        // and modCount and count change under the lock. If the entry is no longer
                        // in its bucket, nothing changes.
                        ReferenceEntry newFirst = segment.removeEntry(first, entry);
                        int newCount = segment.count - 1;
                        table.set(index, newFirst);
                        segment.count = newCount;
                        break;
                    }
                }
            } finally {
                segment.unlock();
            }
        } while (++i != 16);
    }

    @Override
    public final MapSegment self() {
        return this;
    }
}
