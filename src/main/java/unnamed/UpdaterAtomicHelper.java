/*
 * Carries out the atomic steps of a future's wait and listener lists through
 * AtomicReferenceFieldUpdater instances supplied by the caller: three compare-and-swap methods for
 * a future's listener head, value and waiter head, and two ordered writes for a waiter node's
 * thread and next link. Each compare-and-swap retries only while the field still holds the
 * expected value, so a false result means another thread changed it first.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends AtomicHelper {
    /**
     * The five updaters must target the matching fields; the constructor stores them as given.
     */
    public final AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> nextUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFutureAdapter, WaiterNode> waitersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFutureAdapter, ListenerNode> listenersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFutureAdapter, Object> valueUpdater;

    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater<WaiterNode, Thread> atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater<AbstractFutureAdapter, WaiterNode> atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater<AbstractFutureAdapter, ListenerNode> atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater<AbstractFutureAdapter, Object> atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.waitersUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final boolean casNext(AbstractFutureAdapter abstractFutureAdapter, ListenerNode ListenerNode2, ListenerNode ListenerNode3) {
        // continue in a do-while jumps to the while test: a failed compareAndSet is retried only
        // if the field still equals the expected node, otherwise false is returned.
        do {
            if (!this.listenersUpdater.compareAndSet(abstractFutureAdapter, ListenerNode2, ListenerNode3)) continue;
            return true;
        } while (this.listenersUpdater.get(abstractFutureAdapter) == ListenerNode2);
        return false;
    }

    @Override
    public final boolean casItem(AbstractFutureAdapter abstractFutureAdapter, Object object, Object object2) {
        do {
            if (!this.valueUpdater.compareAndSet(abstractFutureAdapter, object, object2)) continue;
            return true;
        } while (this.valueUpdater.get(abstractFutureAdapter) == object);
        return false;
    }

    @Override
    public final boolean casWaiter(AbstractFutureAdapter abstractFutureAdapter, WaiterNode waiterNode, WaiterNode waiterNode2) {
        do {
            if (!this.waitersUpdater.compareAndSet(abstractFutureAdapter, waiterNode, waiterNode2)) continue;
            return true;
        } while (this.waitersUpdater.get(abstractFutureAdapter) == waiterNode);
        return false;
    }

    @Override
    public final void setNext(WaiterNode waiterNode, WaiterNode waiterNode2) {
        // lazySet stores without a full fence: other threads may not see the write at once, but it
        // is not reordered with earlier writes.
        this.nextUpdater.lazySet(waiterNode, waiterNode2);
    }

    @Override
    public final void setThread(WaiterNode waiterNode, Thread thread) {
        this.threadUpdater.lazySet(waiterNode, thread);
    }
}
