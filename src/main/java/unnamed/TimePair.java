/*
 * Mutable pair of longs; the no-argument constructor fills both with -9223372036854775807, one
 * above Long.MIN_VALUE.
 */
package unnamed;

public final class TimePair {
    public long first, second;

    public TimePair() {
        this(-9223372036854775807L, -9223372036854775807L);
    }

    public TimePair(final long a, final long b) {
        super();

        this.first = a;
        this.second = b;
    }
}
