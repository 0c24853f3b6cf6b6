/*
 * Implements the LockingStateAccessor operations with five AtomicReferenceFieldUpdater instances
 * supplied by the caller. Two target a WaiterNode's Thread and WaiterNode fields, and three target
 * an AbstractFutureTask's WaiterNode, LazyTask and Object fields. The take methods atomically swap
 * in an EMPTY marker and return the old value. The set methods use lazySet for ordered writes, and
 * the cas methods delegate to UriUtil.compareAndSetRetry.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterAtomicHelper extends LockingStateAccessor {
    public final AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> nextUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFutureTask, WaiterNode> stateUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFutureTask, LazyTask> listenersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFutureTask, Object> valueUpdater;

    public FieldUpdaterAtomicHelper(
            AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater,
            AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> nextUpdater,
            AtomicReferenceFieldUpdater<AbstractFutureTask, WaiterNode> stateUpdater,
            AtomicReferenceFieldUpdater<AbstractFutureTask, LazyTask> listenersUpdater,
            AtomicReferenceFieldUpdater<AbstractFutureTask, Object> valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.stateUpdater = stateUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final LazyTask takeStatus(AbstractFutureTask task) {
        // getAndSet returns the previous LazyTask and leaves EMPTY behind, so a second take on the
        // same task gets EMPTY.
        return this.listenersUpdater.getAndSet(task, LazyTask.EMPTY);
    }

    @Override
    public final WaiterNode takeWaiters(AbstractFutureTask task) {
        // Same swap as takeStatus applied to the WaiterNode field: the old chain is returned and
        // EMPTY is left in its place.
        return this.stateUpdater.getAndSet(task, WaiterNode.EMPTY);
    }

    @Override
    public final void setOwner(WaiterNode waiterNode, WaiterNode newNext) {
        // lazySet is an ordered store without a full fence, so other threads see it only after a
        // later volatile write or CAS publishes it.
        this.nextUpdater.lazySet(waiterNode, newNext);
    }

    @Override
    public final void setStatus(WaiterNode waiterNode, Thread newThread) {
        this.threadUpdater.lazySet(waiterNode, newThread);
    }

    @Override
    public final boolean casStatus(AbstractFutureTask task, LazyTask expect, LazyTask update) {
        // The result is whatever compareAndSetRetry reports for replacing expect with update in
        // the task's LazyTask field.
        return UriUtil.compareAndSetRetry(this.listenersUpdater, task, expect, update);
    }

    @Override
    public final boolean casObject(AbstractFutureTask task, Object expect, Object update) {
        return UriUtil.compareAndSetRetry(this.valueUpdater, task, expect, update);
    }

    @Override
    public final boolean casWaiters(AbstractFutureTask task, WaiterNode expect, WaiterNode update) {
        return UriUtil.compareAndSetRetry(this.stateUpdater, task, expect, update);
    }
}
