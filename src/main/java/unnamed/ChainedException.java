/*
 * Wraps a LiteMessage by passing it straight to the BaseWrapper constructor.
 */
package unnamed;

public final class ChainedException extends BaseWrapper implements StringToLongMapOrBuilder {
    public ChainedException(LiteMessage liteMessage) {
        super(liteMessage);
    }
}
