/*
 * Exception built from one message string, passed unchanged to BaseMessageException.
 */
package unnamed;

public final class StringException extends BaseMessageException {
    public StringException(String str) {
        super(str);
    }
}
