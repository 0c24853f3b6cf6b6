/*
 * Iterates a LinkedQueue from its head node. Every step holds both the queue's putLock and its
 * takeLock, taken in that order and released in reverse. The next item is copied when the iterator
 * advances, so next returns what was there at that moment even if the node is emptied later.
 * remove unlinks the node returned last by searching from the head for its predecessor.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.ReentrantLock;

public final class LinkedQueueIterator implements Iterator<Object>
{
    public final LinkedQueue queue;
    public SessionConfig nextNode;
    public SessionConfig lastReturned;
    /**
     * This is captured under the locks. An element taken from the queue after hasNext was checked
     * is still returned by next.
     */
    public Object nextItem;

    public LinkedQueueIterator(final LinkedQueue queue) {
        this.queue = queue;
        final ReentrantLock putLock = queue.putLock;
        final ReentrantLock takeLock = queue.takeLock;
        putLock.lock();
        takeLock.lock();
        try {
            // The head acts as a placeholder node, so the first element is in head.next.
            this.nextNode = (SessionConfig)queue.head.next;
            if (this.nextNode != null) {
                this.nextItem = this.nextNode.item;
            }
        }
        finally {
            takeLock.unlock();
            putLock.unlock();
        }
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != null;
    }

    @Override
    public final Object next() {
        final ReentrantLock putLock = this.queue.putLock;
        final ReentrantLock takeLock = this.queue.takeLock;
        putLock.lock();
        takeLock.lock();
        try {
            if (this.nextNode == null) {
                throw new NoSuchElementException();
            }
            final Object nextItem = this.nextItem;
            this.lastReturned = this.nextNode;
            this.nextNode = (SessionConfig)this.nextNode.next;
            if (this.nextNode != null) {
                this.nextItem = this.nextNode.item;
            }
            return nextItem;
        }
        finally {
            takeLock.unlock();
            putLock.unlock();
        }
    }

    @Override
    public final void remove() {
        // remove is allowed once per call to next, because lastReturned is cleared below.
        if (this.lastReturned == null) {
            ThrowHelper.throwIllegalState();
            return;
        }
        final ReentrantLock putLock = this.queue.putLock;
        final ReentrantLock takeLock = this.queue.takeLock;
        putLock.lock();
        takeLock.lock();
        try {
            final SessionConfig lastReturned = this.lastReturned;
            this.lastReturned = null;
            // find the predecessor of the last returned node and unlink it
            SessionConfig sessionConfig = this.queue.head;
            SessionConfig sessionConfig2;
            for (sessionConfig2 = (SessionConfig)sessionConfig.next; sessionConfig2 != null && sessionConfig2 != lastReturned; sessionConfig2 = (SessionConfig)sessionConfig.next) {
                sessionConfig = sessionConfig2;
            }
            // If the node was already unlinked elsewhere, the search ends at null and nothing
            // changes.
            if (sessionConfig2 == lastReturned) {
                sessionConfig2.item = null;
                sessionConfig.next = (SessionConfig)sessionConfig2.next;
                // If the count before the decrement was at least the capacity, the queue was full,
                // so producers waiting on notFull are woken. For example, with a capacity of 10
                // and a count of 10, the condition 10 >= 10 holds.
                final int andDecrement = this.queue.count.getAndDecrement();
                if (andDecrement >= this.queue.capacity) {
                    this.queue.notFull.signalAll();
                }
            }
        }
        finally {
            takeLock.unlock();
            putLock.unlock();
        }
    }
}
