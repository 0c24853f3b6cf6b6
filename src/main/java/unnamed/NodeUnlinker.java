/*
 * Runnable that applies one deferred change for one node of a linked cache. Mode 0 records a read
 * and, if the node's entry is still valid, appends the node to the access-order deque and drains
 * the buffers. Any other mode unlinks the node from that deque and then removes it from the cache.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class NodeUnlinker
implements Runnable {
    public final LinkedCache queue;

    public final CacheNode node;

    public final byte mode;

    public NodeUnlinker(LinkedCache queue, CacheNode node, byte mode) {
        this.mode = mode;
        this.queue = queue;
        this.node = node;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0:
                AtomicLong atomicLong = queue.readCount;
                atomicLong.lazySet(atomicLong.get() + 1L);
                // The read count grows either way, but only a valid entry is re-queued and
                // triggers a drain.
                if (((CacheEntry) node.get()).isValid()) {
                    queue.accessOrder.add(node);
                    queue.drainBuffers();
                    return;
                }
                return;
            default:
                NodeDeque listHelper = queue.accessOrder;
                // Unlinking patches the deque's head or tail when the node sits at an end.
                // Removing the only node, whose prev and next are both null, leaves head and tail
                // both null.
                if (listHelper.contains(node)) {
                    CacheNode prev = node.prev;
                    CacheNode next = node.next;
                    if (prev == null) {
                        listHelper.head = next;
                    } else {
                        prev.next = next;
                        node.prev = null;
                    }
                    if (next == null) {
                        listHelper.tail = prev;
                    } else {
                        next.prev = prev;
                        node.next = null;
                    }
                }
                // Runs whether or not the node was found in the deque.
                queue.removeNode(node);
        }
    }
}
