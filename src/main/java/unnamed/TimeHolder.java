/*
 * Holds a timestamp; only the no-argument constructor sets it, to Long.MIN_VALUE, and the others
 * leave it 0.
 */
package unnamed;

public final class TimeHolder {
    public long timestamp;

    public TimeHolder() {
        timestamp = Long.MIN_VALUE;
    }

    public TimeHolder(int ignored) {}

    public TimeHolder(TaggedSingleton source) {
        Preconditions3.checkNotNull(source);
    }
}
