/*
 * An exception that carries a byte type code with a message, a cause or both. Each constructor
 * forwards to DomFault.
 */
package unnamed;

public final class TypedException extends DomFault {
    public TypedException(String message, byte type) {
        super(message, type);
    }
    
    public TypedException(String message, Throwable cause, byte type) {
        super(message, cause, type);
    }
    
    public TypedException(Throwable cause, byte type) {
        super(cause, type);
    }
}
