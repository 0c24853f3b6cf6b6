/*
 * Unchecked exception carrying a message, a cause, or both, each passed straight to
 * RuntimeException.
 */
package unnamed;

public final class ProtocolException2 extends RuntimeException {
    public ProtocolException2(final String message) {
        super(message);
    }

    public ProtocolException2(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ProtocolException2(final Throwable cause) {
        super(cause);
    }
}
