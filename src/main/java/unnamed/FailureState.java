/*
 * Result holding the Throwable of a failure, passing Integer.MAX_VALUE to AbstractResult.
 */
package unnamed;

public final class FailureState extends AbstractResult {
    public final Throwable cause;

    public FailureState(Throwable th) {
        super(Integer.MAX_VALUE);
        this.cause = th;
    }
}
