/*
 * A source-side subscription that forwards values, errors and completion to a DownstreamSink,
 * while its own long value counts outstanding requests. The resources disposable marks the
 * terminal state: once it is disposed, no further events reach downstream. request adds to the
 * count, each delivered value subtracts one, and cancel or any terminal event disposes resources.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseSubscription extends AtomicLong implements SubscriptionHandle {
    public final DownstreamSink downstream;
    public final AtomicDisposable resources;

    public BaseSubscription(DownstreamSink a) {
        super();
        this.resources = new AtomicDisposable((byte) 3);
        this.downstream = a;
    }

    public final void onComplete() {
        AtomicDisposable disposable = this.resources;
        if(disposable.isDisposed()) {
            return;
        }

        // Disposal sits in finally, so resources end up disposed even if the sink throws.
        try {
            this.downstream.complete();
        }
        finally {
            EventBus.dispose(disposable);
        }
    }

    public final boolean emitError(Throwable t) {
        // A null error is replaced by a NullPointerException; the false return for an already
        // disposed subscription lets fail fall back to reporting the error.
        if(t == null) {
            t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }

        AtomicDisposable disposable = this.resources;
        if(disposable.isDisposed()) {
            return false;
        }

        try {
            this.downstream.onError(t);
        }
        finally {
            EventBus.dispose(disposable);
        }

        return true;
    }

    public final void fail(Throwable t) {
        if(!this.tryEmitError(t)) {
            AudioUtil.reportError(t);
        }
    }

    @Override
    public final void cancel() {
        EventBus.dispose(this.resources);
        this.onCancelled();
    }

    public void emitNext(Object value) {
        if(this.resources.isDisposed()) {
            return;
        }

        if(value != null) {
            this.downstream.next(value);
            long current;
            do {
                current = this.get();
                // The count never goes below zero: 3 becomes 2, but 0 stays 0 and the method
                // returns; the retry covers a concurrent request that changes the value.
                if(current == 0) {
                    return;
                }
            }
            while(!this.compareAndSet(current, current - 1));
            return;
        }

        this.fail(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
    }

    public void onRequested() {
    }

    @Override
    public final void request(long n) {
        // Amounts that RequestValidator rejects are dropped without touching the count or calling
        // the hook.
        if(RequestValidator.isValid(n)) {
            RequestCounter.add(this, n);
            this.onRequested();
        }
    }

    public void onCancelled() {
    }

    public boolean tryEmitError(Throwable t) {
        return this.emitError(t);
    }

    @Override
    public final String toString() {
        return MessageBuilder2.concat(this.getClass().getSimpleName(), "{", super.toString(), "}");
    }
}
