/*
 * Case-insensitive prefix tree of cache entries keyed by path segments. put walks or creates one
 * child per segment and stores the entry at the last node. get follows the segments as far as
 * children exist. expire walks a path and clears any subtree whose non-root entry has passed its
 * expiry time.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheNode {
    /**
     * Keys are lowercased path segments, so "A" and "a" reach the same child.
     */
    public final ConcurrentHashMap children = new ConcurrentHashMap<>();

    public volatile CacheEntry value;

    public static final long VALUE_OFFSET;

    static {
        try {
            VALUE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(CacheNode.class.getDeclaredField(""));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public CacheNode() {}

    /**
     * An empty iterator stores orig on this node; ["Users","x"] stores it two levels down, under
     * "users" and then "x". The iterator is consumed as the walk proceeds.
     */
    public final void put(Iterator path, CacheEntry orig) {
        if (!path.hasNext()) {
            // access via unsafe
            UnsafeAccess.UNSAFE.putObjectVolatile(this, VALUE_OFFSET, orig);
        } else {
            final String elem = ((String)path.next()).toLowerCase();
            CacheNode child = (CacheNode)children.get(elem);
            if (child == null) {
                child = new CacheNode();
                children.put(elem, child);
            }
            child.put(path, orig);
        }
    }

    /**
     * This node is checked before descending, so an expired entry higher on the path removes
     * everything below it and ends the walk; ROOT entries are never cleared here.
     */
    public final void expire(List path) {
        if (value != null) {
            final CacheEntry n = value; // an expired entry that is not a root clears this subtree
            if (System.currentTimeMillis() > n.expiresAt && value.kind != NodeKind.ROOT) {
                // clear the tree from this node down
                children.clear();
                // access via unsafe
                UnsafeAccess.UNSAFE.putObjectVolatile(this, VALUE_OFFSET, null);
                return;
            }
        }

        if (path != null && !path.isEmpty()) {
            final String first = ((String)path.get(0)).toLowerCase();
            final CacheNode child = (CacheNode)children.get(first);
            if (child != null) {
                final List remaining = path.subList(1, path.size()); // seems naive, but subList is a view, not a copy
                child.expire(remaining);
            }
        }
    }

    /**
     * Stops at the deepest existing node on the path and returns that node's entry, which may be
     * null; for ["a","missing"] the entry stored at "a" is returned.
     */
    public final CacheEntry get(Iterator path) {
        if (path.hasNext()) {
            final String elem = ((String)path.next()).toLowerCase();
            final CacheNode child = (CacheNode)children.get(elem);
            if (child != null) {
                return child.get(path);
            }
        }
        // access via unsafe
        return (CacheEntry)UnsafeAccess.UNSAFE.getObjectVolatile(this, VALUE_OFFSET);
    }
}
