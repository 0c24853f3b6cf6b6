/*
 * Walks one of two structures, chosen by the constructor. Kind 2 visits the leaves of a rope
 * ByteString from left to right, using a stack of pending rope nodes. Kinds 0 and 1 follow a
 * LinkedCache's RefNode chain from head along the previous links. Kind 1 also skips nodes whose
 * value is null by unlinking them under the cache's write lock. The obj and iterable fields change
 * meaning with the kind, so every method switches on kind before casting them.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;

public final class CollectionIterator implements Iterator {
    /**
     * 0 is a plain cache walk, 1 is a cache walk that drops stale entries, and any other value
     * walks rope leaves.
     */
    public final byte kind;
    /**
     * Holds the LinkedCache for kinds 0 and 1. For kind 2 it holds the leaf the next call returns,
     * and null once the leaves are used up.
     */
    public Iterable iterable;
    /**
     * The current RefNode for kinds 0 and 1. For kind 2 it is the stack of rope ancestors whose
     * right subtrees are still unvisited, and null for a single-leaf string.
     */
    public Object obj;

    public CollectionIterator(ByteString byteString) {
        this.kind = (byte) 2;
        if (byteString instanceof RopeByteString) {
            RopeByteString ropeByteString = (RopeByteString) byteString;
            // The stack is sized from the rope's depth, since it holds at most one node per level
            // of the left spine.
            ArrayDeque<RopeByteString> arrayDeque = new ArrayDeque<>(ropeByteString.depth);
            this.obj = arrayDeque;
            // The root and every rope on its left spine are pushed, so the leftmost leaf comes
            // first and each ancestor's right side is still waiting. This first leaf is returned
            // even when it is empty.
            arrayDeque.push(ropeByteString);
            ByteString byteString2 = ropeByteString.left;
            while (byteString2 instanceof RopeByteString) {
                RopeByteString ropeByteString2 = (RopeByteString) byteString2;
                ((ArrayDeque<RopeByteString>) this.obj).push(ropeByteString2);
                ByteString byteString3 = ropeByteString2.left;
                byteString2 = byteString3;
            }
            this.iterable = (LeafByteString) byteString2;
            return;
        }
        // A string that is not a rope is treated as a single leaf, with no stack.
        this.obj = null;
        this.iterable = (LeafByteString) byteString;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            // Kind 0 reports nodes whose value is null, and next() then returns null for them.
            case 0:
                return this.obj != null;
            case 1:
                if (this.obj == null) {
                    return false;
                }
                // The stale node is unlinked first, which moves obj on to the next live node or to
                // null, and the answer is taken again from that.
                if (((RefNode) this.obj).getValue() == null) {
                    expungeStaleEntries();
                    return this.obj != null;
                }
                return true;
            default:
                return this.iterable != null;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                Object obj2 = null;
                if (this.obj != null) {
                    obj2 = ((RefNode) this.obj).getValue();
                    // Moving on goes to previous, so the order runs from head toward the older end
                    // of the chain.
                    this.obj = ((RefNode) this.obj).previous;
                }
                return obj2;
            case 1:
                Object obj3 = null;
                if (this.obj != null) {
                    obj3 = ((RefNode) this.obj).getValue();
                    if (obj3 == null) {
                        // expungeStaleEntries leaves obj on a live node or on null. The recursive
                        // call then returns that node's value, or null.
                        expungeStaleEntries();
                        obj3 = next();
                    } else {
                        this.obj = ((RefNode) this.obj).previous;
                    }
                }
                return obj3;
            default:
                return nextLeaf();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            // Removes the element at the current position, the one the next call to next() would
            // return, and then moves past it.
            case 0:
                if (this.obj != null) {
                    RefNode refNode = ((RefNode) this.obj).previous;
                    ((LinkedCache) this.iterable).remove(((RefNode) this.obj).getValue());
                    this.obj = refNode;
                    return;
                }
                return;
            case 1:
                if (this.obj != null) {
                    RefNode refNode2 = ((RefNode) this.obj).previous;
                    ((LinkedCache) this.iterable).remove(((RefNode) this.obj).getValue());
                    this.obj = refNode2;
                    return;
                }
                return;
            default:
                // Rope leaves can't be removed.
                throw new UnsupportedOperationException();
        }
    }

    public CollectionIterator(LinkedCache linkedCache) {
        this.kind = (byte) 0;
        this.iterable = linkedCache;
        this.obj = linkedCache.head;
    }

    /**
     * Precondition: obj is not null, which callers check first. Holding the write lock, this
     * unlinks the current node, moves head back when that node was the head, and keeps going while
     * the previous node's value is null. obj ends on the first live node, or on null. Example:
     * chain head A, then B, then C, with A and B null: A and B are unlinked, head and obj become
     * C.
     */
    public void expungeStaleEntries() {
        Lock writeLock = ((LinkedCache) this.iterable).rwLock.writeLock();
        try {
            writeLock.lock();
            RefNode refNode = (RefNode) this.obj;
            while (true) {
                RefNode refNode2 = refNode.previous;
                this.obj = refNode2;
                if (refNode != null) {
                    if (refNode == ((LinkedCache) this.iterable).head) {
                        ((LinkedCache) this.iterable).head = ((LinkedCache) this.iterable).head.previous;
                    }
                    // Joins the neighbours around the removed node. When the node was last in the
                    // next direction, the previous node's next link is cleared.
                    if (refNode.next != null) {
                        refNode.next.previous = refNode2;
                        if (refNode.previous != null) {
                            refNode.previous.next = refNode.next;
                        }
                    } else if (refNode2 != null) {
                        refNode2.next = null;
                    }
                    if (refNode2 != null && refNode2.getValue() == null) {
                        refNode = refNode2;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    public CollectionIterator(LinkedCache linkedCache, byte variant) {
        // The extra byte only picks this constructor; it gives the stale-skipping kind.
        this.kind = (byte) 1;
        this.iterable = linkedCache;
        this.obj = linkedCache.head;
    }

    /**
     * Returns the leaf that was prepared earlier and finds the one after it. It pops an ancestor,
     * takes its right subtree, pushes that subtree's left-spine ropes, and skips empty leaves.
     * When the stack runs empty, iterable becomes null and hasNext() turns false.
     */
    public LeafByteString nextLeaf() {
        LeafByteString leafByteString = (LeafByteString) this.iterable;
        ArrayDeque arrayDeque = (ArrayDeque) this.obj;
        LeafByteString leafByteString2 = null;
        if (leafByteString != null) {
            while (arrayDeque != null && !arrayDeque.isEmpty()) {
                ByteString byteString = ((RopeByteString) arrayDeque.pop()).right;
                while (byteString instanceof RopeByteString) {
                    RopeByteString ropeByteString = (RopeByteString) byteString;
                    arrayDeque.push(ropeByteString);
                    ByteString byteString2 = ropeByteString.left;
                    byteString = byteString2;
                }
                LeafByteString leafByteString3 = (LeafByteString) byteString;
                if (leafByteString3.size() != 0) {
                    leafByteString2 = leafByteString3;
                    break;
                }
            }
            this.iterable = leafByteString2;
            return leafByteString;
        }
        // Reached only once the leaves are used up. The null return after it happens only if this
        // call returns normally.
        MultiRoleHandler.throwNoSuchElement();
        return null;
    }
}
