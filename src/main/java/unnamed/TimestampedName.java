/*
 * Passes a long timestamp and a String name to the TimestampedValue constructor.
 */
package unnamed;

public final class TimestampedName extends TimestampedValue {
    public TimestampedName(long timestamp, String name) {
        super(timestamp, name);
    }
}
