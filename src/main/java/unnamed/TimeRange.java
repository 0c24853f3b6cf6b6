/*
 * Immutable pair of long times, stored exactly as given, without ordering.
 */
package unnamed;

final public class TimeRange {

    public final long startTime;
    public final long endTime;

    public TimeRange(long pStartTime, long pEndTime) {

        this.startTime = pStartTime;
        this.endTime = pEndTime;
    }
}
