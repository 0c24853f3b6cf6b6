/*
 * An atomic reference to the current upstream Disposable, acting as one inner observer whose
 * behavior depends on kind. Kind 0 passes a single start or error to a wrapped ResultListener3 at
 * most once. It swaps in EventBus.DISPOSED and then disposes the previous upstream. Kind 1 reports
 * to a flat-map parent: it leaves the parent's disposables, then emits directly when it wins the
 * parent's counter, or queues the value for drainLoop. Other kinds leave an OuterSubscriber's
 * container and forward completion or errors to it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObserverSlot extends AtomicReference implements Disposable, ResultListener3, ObserverBase {
    public final byte kind;
    /**
     * Cast per kind when used: ResultListener3 for kind 0, FlatMapSubscriber for kind 1 and in
     * onResult, OuterSubscriber otherwise.
     */
    public final Object target;

    public ObserverSlot(ResultListener3 observer) {
        this.kind = KIND_PLAIN;
        this.target = observer;
    }

    public ObserverSlot(AtomicInteger active, byte kind) {
        this.kind = kind;
        this.target = active;
    }

    @Override
    public final void onStart() {
        byte kind = this.kind; final Object target = this.target;
        switch (kind) {
            case KIND_PLAIN:
                // The plain read skips the swap once disposed; getAndSet then lets only one caller
                // of onStart or onError reach the listener.
                Object prev1 = get();
                if (prev1 != EventBus.DISPOSED) {
                    prev1 = getAndSet(EventBus.DISPOSED);
                    if (prev1 != EventBus.DISPOSED) {
                        try { ((ResultListener3) target).onStart(); } finally {
                            // The previous upstream is disposed even if the listener throws.
                            if (prev1 != null) ((Disposable)prev1).dispose();
                        }
                    }
                }
                return;
            case KIND_MERGE:
                final FlatMapSubscriber s = (FlatMapSubscriber) target;
                final AtomicInteger a = s.active;
                s.disposables.remove(this);
                // The parent acts as a work counter: winning the swap from 0 to 1 gives this
                // thread the right to signal downstream.
                if (s.get() == 0 && s.compareAndSet(0, 1)) {
                    final boolean d = a.decrementAndGet() == 0;

                    final SimpleQueue queue = (SimpleQueue) s.queue.get();

                    // Terminates only when this was the last active inner source and nothing is
                    // queued. A collected error takes the place of completion.
                    if (d && (queue == null || queue.isEmpty())) {
                        Throwable ex = AtomicThrowables.takeThrowable(s.errors);
                        final Downstream a2 = s.downstream;
                        if (ex != null) a2.onError(ex);
                        else a2.onComplete();
                        return;
                    }

                    // A nonzero count means other threads added work meanwhile, so drainLoop
                    // handles it.
                    if (s.decrementAndGet() == 0) return;
                    s.drainLoop();
                } else {
                    // On losing the race, this source is only marked inactive and drain is left to
                    // pick up the change.
                    a.decrementAndGet();
                    s.drain();
                }
                return;
            default:
                final OuterSubscriber parent = (OuterSubscriber) target;
                parent.container.remove(this);
                parent.onComplete();
        }
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case KIND_PLAIN:
                EventBus.dispose(this);
                return;
            case KIND_MERGE:
                EventBus.dispose(this);
                return;
            default:
                EventBus.dispose(this);
        }
    }

    @Override
    public void onResult(final Object result) {
        final FlatMapSubscriber s = (FlatMapSubscriber) target;
        s.disposables.remove(this);
        boolean d;
        SimpleQueue queue;
        if (s.get() == 0 && s.compareAndSet(0, 1)) {
            d = s.active.decrementAndGet() == 0;
            // Emits directly only while downstream has outstanding demand; without demand the
            // value is queued.
            if (s.requested.get() != 0L) {
                s.downstream.onNext(result);
                queue = (SimpleQueue) s.queue.get();
                if (d && (queue == null || queue.isEmpty())) {
                    Throwable ex = AtomicThrowables.takeThrowable(s.errors);
                    final Downstream a = s.downstream;
                    if (ex != null) a.onError(ex); else a.onComplete();
                    return;
                }
                // Consumes one unit of demand, for example requested 5 becomes 4.
                BackpressureHelper.produced(s.requested, 1L);
            } else {
                final SimpleQueue q = s.getOrCreateQueue();
                // Offers go through the queue's monitor because several inner sources may offer at
                // once.
                synchronized (q) { q.offer(result); }
            }
            if (s.decrementAndGet() == 0) return;
            s.drainLoop();
        } else {
            final SimpleQueue q = s.getOrCreateQueue();
            synchronized (q) { q.offer(result); }
            s.active.decrementAndGet();
            // If another thread already holds the counter, it sees the queued value; otherwise
            // this thread drains.
            if (s.getAndIncrement() != 0) return;
            s.drainLoop();
        }
    }

    @Override
    public void onProgress(final Disposable disposable) {
        switch (kind) {
            case KIND_MERGE:
                // setOnce stores the upstream disposable in this slot; every kind does the same.
                EventBus.setOnce(this, disposable);
                return;
            default:
                EventBus.setOnce(this, disposable);
        }
    }

    @Override
    public final void onError(Throwable e) {
        byte kind = this.kind; final Object target = this.target;
        switch (kind) {
            case KIND_PLAIN:
                Object prev1 = get();
                if (prev1 != EventBus.DISPOSED) {
                    prev1 = getAndSet(EventBus.DISPOSED);
                    if (prev1 != EventBus.DISPOSED) {
                        try { ((ResultListener3) target).onError(e); } finally {
                            if (prev1 != null) ((Disposable)prev1).dispose();
                        }
                        return;
                    }
                }
                // An error arriving after disposal is reported through AudioUtil rather than
                // reaching the listener.
                AudioUtil.reportError(e);
                return;
            case KIND_MERGE:
                final FlatMapSubscriber s = (FlatMapSubscriber) target;
                final DisposableContainer d = s.disposables;
                d.remove(this);
                // The first error recorded cancels the upstream and clears the remaining inner
                // sources. A rejected error is only reported.
                if (AtomicThrowables.addThrowable(s.errors, e)) {
                    s.upstream.cancel();
                    d.clear();
                    s.active.decrementAndGet();
                    s.drain();
                } else {
                    AudioUtil.reportError(e);
                }
                return;
            default:
                final OuterSubscriber parent = (OuterSubscriber) target;
                parent.container.remove(this);
                parent.onError(e);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case KIND_PLAIN:
                // Kind 0 wraps the held reference's text in the class name and braces.
                return MessageBuilder2.join(ObserverSlot.class.getSimpleName(), "{", super.toString(), "}");

        }
        return super.toString();
    }

    // Kind 0 wraps a ResultListener3, kind 1 reports to a FlatMapSubscriber, any other kind to an OuterSubscriber.
    static final byte KIND_PLAIN = 0;
    static final byte KIND_MERGE = 1;
}
