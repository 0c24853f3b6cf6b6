/*
 * Immutable value holding a label, an enabled flag and a timestamp, all fixed by the constructor.
 */
package unnamed;

public final class TimestampedLabel {
    public final String label;
    public final boolean enabled;
    public final long timestamp;

    public TimestampedLabel(long timestamp, String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
