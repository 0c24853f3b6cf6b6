/*
 * Logger subclass, always built with base kind 7, whose createAdapter picks an adapter from the
 * stored kind byte.
 */
package unnamed;

public final class HandlerFactory extends BaseLogger {
    public final byte kind;

    public HandlerFactory(byte b) {
        super((byte) 7);
        this.kind = b;
    }

    public final KindAdapter createAdapter() {
        // Any nonzero kind gives a DefaultAdapter and only 0 gives an ArrayKey.
        return this.kind != 0 ? new DefaultAdapter(this) : new ArrayKey(this);
    }
}
