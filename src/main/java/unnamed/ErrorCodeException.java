/*
 * Exception carrying a byte error code, 5 by default. Code 4 disables the stack trace, so no trace
 * is recorded, and any later fillInStackTrace call returns the instance unchanged.
 */
package unnamed;

public class ErrorCodeException extends Exception {
    public final byte errorCode;

    public ErrorCodeException() {
        super();
        this.errorCode = 5;
    }

    @Override
    public Throwable fillInStackTrace() {
        if (this.errorCode != 4) {
            return super.fillInStackTrace();
        }
        return this;
    }

    public ErrorCodeException(String message, byte b) {
        super(message, null, true, b != 4);
        this.errorCode = b;
    }

    public ErrorCodeException(String message, Throwable cause, byte b) {
        super(message, cause, true, b != 4);
        this.errorCode = b;
    }
}
