/*
 * A RuntimeException that carries a FailureOrigin along with its cause; getCause returns the cause
 * kept in its own field.
 */
package unnamed;

public final class WrappedCauseException extends RuntimeException {
    public final FailureOrigin source;
    public final Throwable cause;

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public WrappedCauseException(FailureOrigin source, Throwable cause) {
        super(cause);
        this.source = source;
        this.cause = cause;
    }
}
