/*
 * A SocketTimeoutException subtype that carries only a message.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class RequestTimeoutException extends SocketTimeoutException {
    public RequestTimeoutException(String message) {
        super(message);
    }
}
