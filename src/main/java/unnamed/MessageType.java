/*
 * Message kinds with fixed codes 0 to 3, kept as a byte and returned widened to int by count.
 */
package unnamed;

public enum MessageType implements Countable2 {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    MessageType(int number) {
        this.number = (byte) number;
    }

    public final byte number;

    @Override
    public final int count() {
        return this.number;
    }
}
