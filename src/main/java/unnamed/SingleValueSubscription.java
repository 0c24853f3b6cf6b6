/*
 * Subscription that emits one fixed value, either on request or through a synchronous poll. Its
 * AtomicInteger state is 0 before emission, 1 once the value is taken or cleared, and 2 after
 * cancel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SingleValueSubscription extends AtomicInteger implements QueueSubscription {

    public final Subscriber subscriber;

    public final Object value;

    public SingleValueSubscription(Subscriber subscriber, Object obj) {
        this.subscriber = subscriber;
        this.value = obj;
    }

    @Override
    public final void cancel() {
        lazySet(2);
    }

    @Override
    public final void clear() {
        lazySet(1);
    }

    @Override
    public final void request(long j) {
        // The compare-and-set from 0 lets only the first valid request deliver the value. After a
        // poll or clear the state is nonzero and nothing is emitted. A cancel during onNext
        // suppresses onComplete.
        if (SubscriptionHelper.validate(j) && compareAndSet(0, 1)) {
            Object obj = this.value;
            Subscriber subscriber = this.subscriber;
            subscriber.onNext(obj);
            if (get() != 2) {
                subscriber.onComplete();
            }
        }
    }

    /**
     * Grants fusion mode 1 whatever mode is asked for.
     */
    @Override
    public final int requestFusion(int i) {
        return 1;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 0;
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        if (get() != 0) {
            return null;
        }
        lazySet(1);
        return this.value;
    }
}
