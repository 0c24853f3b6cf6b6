/*
 * Error type that carries only a message and passes it unchanged to BaseError.
 */
package unnamed;

public class ValidationException extends BaseError {
    public ValidationException(String message) {
        super(message);
    }
}
