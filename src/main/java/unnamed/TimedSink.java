/*
 * Sink that also accepts a timestamp.
 */
package unnamed;

public interface TimedSink extends BaseSink {
    void setTimestamp(long timestamp);
}
