/*
 * Result kinds, each carrying a fixed byte code from 0 to 3.
 */
package unnamed;

public enum ResultType {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    public final byte value;

    ResultType(int value) {
        this.value = (byte) value;
    }
}
