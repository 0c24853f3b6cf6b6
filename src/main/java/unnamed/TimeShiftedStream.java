/*
 * An event stream that moves record times forward by timeOffset on the way out and back again when
 * advancing. forwardRecord keeps the largest unshifted time seen in latestTime and forwards a copy
 * of the record with timeOffset added. advanceTo subtracts the offset and emits a TimeMarker only
 * when the result is positive.
 */
package unnamed;

public final class TimeShiftedStream extends EventStream {

    public volatile long latestTime;
    public volatile long timeOffset;

    public TimeShiftedStream(ConnectionConfig config, int capacity, AuthResultHandler trackerConfiguration, DdArrayBase dispatcher, InfoCallback callback) {
        super(config, capacity, trackerConfiguration, dispatcher, callback);
    }

    @Override public final void advanceTo(long time) {
        long currentRegularTime = time - timeOffset;
        // With an offset of 100, advanceTo(100) gives 0 and emits nothing, while advanceTo(150)
        // emits a marker at 50.
        if (currentRegularTime <= 0) return;
        TimeMarker marker = new TimeMarker(currentRegularTime, false);
        emit(marker);
        super.downstream.getClass();
    }

    @Override public final void forwardRecord(RecordListener listener, TimedRecord event) {
        if (event.time > latestTime) {
            latestTime = event.time;
        }
        String name = event.name;
        long timestamp = event.time;
        long shifted = timeOffset + timestamp;
        boolean flag = event.flag;
        String text = event.text;
        String detail = event.detail;
        TimedRecord newEvent = new TimedRecord(name, shifted, flag, text, detail);
        super.forwardRecord(listener, newEvent);
    }

}
