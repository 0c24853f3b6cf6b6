/*
 * Measures time with System.nanoTime from a single start call and formats it with four significant
 * digits in the largest unit that fits. No method stops or resets it, and before start both
 * elapsed and toString report zero.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public boolean isRunning;
    public long startTick;

    /**
     * Returns the nanoseconds elapsed since {@link #start}, or zero when the stopwatch is not running.
     */
    public final long elapsed() {
        return this.isRunning ? System.nanoTime() - this.startTick : 0;
    }

    public final void start() {
        // Calling start twice fails through checkState.
        Preconditions3.checkState("This stopwatch is already running.", !this.isRunning);
        this.isRunning = true;
        this.startTick = System.nanoTime();
    }

    @Override
    public final String toString() {
        long nanos = this.isRunning ? System.nanoTime() - this.startTick : 0;
        TimeUnit unit = TimeUnit.NANOSECONDS;
        // Picks the first unit, largest first, that nanos holds at least once. For example,
        // 90,000,000,000 ns fails days and hours, matches minutes and prints "1.500 min", while
        // zero matches none and prints "0.000 ns".
        for (TimeUnit next : Arrays.asList(TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS, TimeUnit.MILLISECONDS, TimeUnit.MICROSECONDS)) {
            if (nanos / unit.convert(1L, next) > 0L) {
                unit = next;
                break;
            }
        }
        // Locale.ROOT keeps the decimal separator a dot whatever the device locale is.
        String formatted = String.format(Locale.ROOT, "%.4g", nanosToUnit(nanos, unit));
        String abbreviation;
        switch (unit) {
            case NANOSECONDS:
                abbreviation = "ns";
                break;
            case MICROSECONDS:
                abbreviation = "\u03bcs";
                break;
            case MILLISECONDS:
                abbreviation = "ms";
                break;
            case SECONDS:
                abbreviation = "s";
                break;
            case MINUTES:
                abbreviation = "min";
                break;
            case HOURS:
                abbreviation = "h";
                break;
            case DAYS:
                abbreviation = "d";
                break;
            default:
                SwitchHelper.noMatch();
                return null;
        }
        return formatted + " " + abbreviation;
    }

    private static double nanosToUnit(long k, TimeUnit unit) {
        return ((double) k) / TimeUnit.NANOSECONDS.convert(1L, unit);
    }
}
