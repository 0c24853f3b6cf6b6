/*
 * Job4 with one shared instance that stays active forever. cancel does nothing and isCancelled is
 * false. Completion, select and child registrations return the no-op handle without keeping the
 * callback, so those listeners are never called.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A job that is always active and cannot be cancelled.
 */
public final class NonCancellableJob extends KeyedContextElement implements Job4 {
    /**
     * Shared instance, keyed by FrameHandler.KEY as a context element.
     */
    public static final NonCancellableJob INSTANCE = new NonCancellableJob(FrameHandler.KEY);

    @Override
    public final ReleaseHandle onSelect(CompletionCallback callback) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final ReleaseHandle invokeOnCompletion(boolean cancelling, boolean immediate, CompletionListener listener) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final ItemSource getChildren() {
        return EmptyIterable.INSTANCE;
    }

    @Override
    public final CancellationException getCancellationException() {
        // Throws because this job never has a cancellation cause to report.
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final ChildLink attachChild(ChildJobRef child) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final boolean start() {
        // Returns false because the job is already active and there is nothing to start.
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    public NonCancellableJob(ContextKey contextKey) {
        super(contextKey);
    }
}
