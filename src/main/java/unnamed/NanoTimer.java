/*
 * Turns a start reading of SystemClock.elapsedRealtimeNanos into milliseconds elapsed since then.
 */
package unnamed;

import android.os.SystemClock;

public abstract class NanoTimer {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Equals 1e-6, so an elapsed 2,500,000 ns gives 2.5 ms.
     */
    public static final double NANOS_TO_MILLIS = 1d / Math.pow(10, 6);

    public static double elapsedMillis(long startNano) {
        return (SystemClock.elapsedRealtimeNanos() - startNano) * NANOS_TO_MILLIS;
    }
}
