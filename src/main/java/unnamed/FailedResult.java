/*
 * Base type whose subclasses expose the Throwable behind a failed result.
 */
package unnamed;

public abstract class FailedResult
{
    public abstract Throwable getFailure();
}
