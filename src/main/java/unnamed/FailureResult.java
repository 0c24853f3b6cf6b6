/*
 * Failure outcome holding its Throwable; toString shows the message, or null.
 */
package unnamed;

public final class FailureResult extends OperationResult {
    public final Throwable error;

    public FailureResult(Throwable th) {
        this.error = th;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.error.getMessage() + ")";
    }
}
