/*
 * Unchecked IllegalStateException subtype with constructors taking nothing, a message, or a
 * message and a cause.
 */
package unnamed;

public final class BadStateException extends IllegalStateException {
    public BadStateException() {
        super();
    }

    public BadStateException(final String s) {
        super(s);
    }

    public BadStateException(final String s, final Throwable t) {
        super(s, t);
    }
}
