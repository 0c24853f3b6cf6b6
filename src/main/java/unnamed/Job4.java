/*
 * Contract for a cancellable job: start and status queries, completion and select callbacks that
 * return handles, and attaching and listing children.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job4 extends fp0
{
    public void cancel(CancellationException cause);

    CompletionHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionNode handler);

    public CompletionHandle onSelect(o02 handler);

    ChildLink attachChild(ChildTask child);

    boolean isActive();

    boolean start();

    CancellationException getCancellationException();

    boolean isCancelled();

    public ItemSource getChildren();
}
