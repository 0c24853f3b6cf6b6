/*
 * Iterates a SegmentedMap from its last segment down to the first, each table from its highest
 * bucket down, and along each bucket's chain. The next entry is fetched ahead into nextResult, so
 * hasNext only tests that field, and next hands back the stored entry before advancing again. kind
 * selects what next yields: 1 for keys, 2 for values, and anything else for the WriteThroughEntry
 * itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final
class MapIterator implements Iterator
{

    public final SegmentedMap map;
    public final byte kind;

    public WriteThroughEntry nextResult;
    public WriteThroughEntry lastResult;
    public int segmentIndex;
    public int bucketIndex;
    public MapSegment segment;
    public AtomicReferenceArray table;
    public HashEntry data;

    public MapIterator(SegmentedMap map, byte kind)
    {
        this.kind = kind;
        this.map = map;
        this.segmentIndex = map.segments.length - 1;
        // With bucketIndex at -1 and no chain yet, the first advance skips straight to the segment
        // loop.
        this.bucketIndex = -1;
        advance();
    }

    public final
    void advance()
    {
        nextResult = null;
        if (advanceChain() || advanceBucket())
        {
            return;
        }
        while (segmentIndex >= 0)
        {
            this.segment = map.segments[segmentIndex--];
            // Segments with a zero count are skipped without reading their table.
            if (segment.count != 0)
            {
                this.table = segment.table;
                bucketIndex = table.length() - 1;
                if (advanceBucket())
                {
                    return;
                }
            }
        }
    }

    public final
    boolean loadEntry(final HashEntry data)
    {
        boolean result = false;
        try
        {
            final Object value = data.getKey();
            // Entries whose key is null are rejected, so advance moves past them.
            final EntryState state = (data.getKey() == null) ? null
                : EntryState.VALUE;
            if (state != null)
            {
                this.nextResult = new WriteThroughEntry(map, value, state);
                result = true;
            }
        }
        finally
        {
            // The segment's postReadCleanup runs after every entry load, whether the entry was
            // accepted, rejected or threw.
            this.segment.postReadCleanup();
        }
        return result;
    }

    public final
    Object nextObject()
    {
        return nextResultEntry();
    }

    public final
    WriteThroughEntry nextResultEntry()
    {
        if (nextResult == null)
        {
            IteratorSupport.throwNoSuchElement();
            return null;
        }
        lastResult = nextResult;
        advance();
        return lastResult;
    }

    public final
    boolean advanceChain()
    {
        if (data != null)
        {
            do
            {
                // Walks forward from the current entry. Reaching the end of the chain leaves data
                // null, so the bucket scan resumes.
                data = data.getNext();

                if (data == null)
                {
                    return false;
                }
            } while (!loadEntry(data));
            return true;
        }
        return false;
    }

    public final
    boolean advanceBucket()
    {
        while (bucketIndex >= 0)
        {
            this.data = (HashEntry) table.get(bucketIndex--);
            if (data != null)
            {
                if (loadEntry(data) || advanceChain())
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final
    boolean hasNext()
    {
        return nextResult != null;
    }

    @Override
    public Object next()
    {
        switch (kind)
        {
            case 1 :
            {
                return MapIterator.this.nextResultEntry().getKey();
            }
            case 2 :
            {
                return MapIterator.this.nextResultEntry().getValue();
            }
            default :
            {
                return MapIterator.this.nextObject();
            }
        }
    }

    @Override
    public final
    void remove()
    {
        Preconditions3.checkState(
            "no calls to next() since the last call to remove()", lastResult != null);
        // Removal goes through the map by key. Clearing lastResult makes a second remove without a
        // new next fail the state check.
        final Object value = lastResult.getKey();
        map.remove(value);
        lastResult = null;
    }
}
