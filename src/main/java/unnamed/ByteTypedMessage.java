/*
 * Final TaskHandler subclass that only passes its byte type upward.
 */
package unnamed;

public final class ByteTypedMessage extends TaskHandler {
    public ByteTypedMessage(byte type) {
        super(type);
    }
}
