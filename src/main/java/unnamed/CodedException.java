/*
 * Exception carrying a numeric error code, either supplied with a message or fixed when wrapping
 * another exception.
 */
package unnamed;

public class CodedException extends Exception {

    public final long errorCode;

    public CodedException(Exception exception) {
        super(exception);
        errorCode = 4294967295L;
    }

    public CodedException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

}
