/*
 * Timeout policy that forwards each query and change to a wrapped TimeoutPolicy and returns the
 * delegate's results as they are.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DelegatingTimeout extends TimeoutPolicy {
    /**
     * Public and non-final, so the target can be swapped after construction; every call reads it
     * afresh.
     */
    public TimeoutPolicy delegate;

    public DelegatingTimeout(TimeoutPolicy timeout) {
        super();
        // A null timeout throws NullPointerException here, so delegate starts non-null.
        Objects.requireNonNull(timeout);
        this.delegate = timeout;
    }

    @Override
    public final TimeoutPolicy clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final TimeoutPolicy clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final long getDeadlineNanoTime() {
        return this.delegate.getDeadlineNanoTime();
    }

    @Override
    public final TimeoutPolicy setDeadline(long j) {
        return this.delegate.setDeadline(j);
    }

    @Override
    public final boolean hasDeadlineSet() {
        return this.delegate.hasDeadlineSet();
    }

    @Override
    public final void throwIfReached()
            throws InterruptedIOException {
        this.delegate.throwIfReached();
    }

    @Override
    public final TimeoutPolicy setTimeout(long timeout) {
        // The timeout value reaches the delegate unchanged.
        TimeUnit.MILLISECONDS.getClass();
        return this.delegate.setTimeout(timeout);
    }
}
