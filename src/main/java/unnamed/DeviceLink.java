/*
 * Holds a type byte and a callback, both set once in the constructor; the ThrowHelper argument is
 * accepted but not stored.
 */
package unnamed;

public final class DeviceLink {
    public final byte type;
    public final Callback callback;

    public DeviceLink(ThrowHelper throwHelper, Callback callback, byte b) {
        this.type = b;
        this.callback = callback;
    }

    private final void delegate() {
    }

    private final void reset() {
    }
}
