/*
 * Unchecked exception that carries a Fragment2 reason alongside its message.
 */
package unnamed;

public final class ErrorReasonException extends RuntimeException {

    public final Fragment2 reason;

    public ErrorReasonException(Fragment2 reason, String message) {
        super(message);
        this.reason = reason;
    }
}
