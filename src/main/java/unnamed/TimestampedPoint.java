/*
 * A mutable point holding x and y coordinates with a long timestamp.
 */
package unnamed;

public final class TimestampedPoint {
    public long timestamp;
    public float x;
    public float y;
}
