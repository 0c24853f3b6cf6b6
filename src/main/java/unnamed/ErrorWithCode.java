/*
 * A Throwable that carries a message and a byte code, and skips the stack walk so it is cheap to
 * construct.
 */
package unnamed;

public final class ErrorWithCode extends Throwable {
    public final byte androidErrorCode;

    public ErrorWithCode(String message, byte code) {
        super(message);
        androidErrorCode = code;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // No stack trace is captured
        return this;
    }
}
