/*
 * Unchecked base for codec errors, with an optional cause.
 */
package unnamed;

public abstract class CodecException extends RuntimeException {
    public CodecException(String s) {
        super(s);
    }

    public CodecException(String msg, Throwable t) {
        super(msg, t);
    }
}
