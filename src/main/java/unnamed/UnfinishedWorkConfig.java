/*
 * Constants for a log tag built by Log2.makeTag and for one hour in milliseconds, which is
 * 3,600,000.
 */
package unnamed;

public abstract class UnfinishedWorkConfig {
    public static final String TAG = Log2.makeTag("UnfinishedWorkListener");
    public static final int ONE_HOUR_MILLIS = 60 * 60 * 1000;
}
