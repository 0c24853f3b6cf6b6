/*
 * Static helpers for durations packed in a long, whose lowest bit marks the unit and whose
 * remaining bits hold the amount. plus adds a nanosecond amount to a millisecond amount. getInUnit
 * converts a packed value to a requested unit and maps the two infinite sentinels to the long
 * extremes.
 */
package unnamed;

public abstract class Duration3 implements Comparable {
    public static final long INFINITE;
    public static final long NEG_INFINITE;
    public static final int ZERO;

    static {
        ZERO = 0;
        INFINITE = DurationFactory.fromMillis(4611686018427387903L);
        NEG_INFINITE = DurationFactory.fromMillis(-4611686018427387903L);
    }

    /**
     * p0 is in milliseconds and p1 in nanoseconds. For example, p0 5 and p1 2500000 give n 2 and
     * n2 7, and the result is 7500000 shifted left, with bit 0 marking nanoseconds.
     */
    public static final long plus(final long p0, final long p1) {
        final long n = p1 / 1000000L;
        final long n2 = p0 + n;
        if (-4611686018426L <= n2 && 4611686018427L > n2) {
            return n2 * 1000000L + (p1 - n * 1000000L) << 1;
        }

        // Sums outside the range fall back to a clamped millisecond value.
        return DurationFactory.fromMillis(RangeUtils.coerceIn(n2, -4611686018427387903L, 4611686018427387903L));
    }

    public static final boolean isInfinite(final long p0) {
        return p0 == INFINITE || p0 == NEG_INFINITE;
    }

    public static final long getInUnit(final long p0, final TimeUnitKind unit) {
        // Sentinels are checked first because shifting them would give ordinary finite values.
        if (p0 == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (p0 == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }

        // The lowest bit holds the stored unit: 0 for nanoseconds, 1 for milliseconds
        return unit.timeUnit.convert(p0 >> 1, (((int)p0 & 0x1) == 0x0 ? TimeUnitKind.NANOSECONDS : TimeUnitKind.MILLISECONDS).timeUnit);
    }


}
