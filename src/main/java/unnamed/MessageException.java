/*
 * Exception that carries only a message, passed unchanged to MessageExceptionBase.
 */
package unnamed;

public final class MessageException extends MessageExceptionBase {
    public MessageException(final String message) {
        super(message);
    }
}
