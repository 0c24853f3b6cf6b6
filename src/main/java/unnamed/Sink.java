package unnamed;

/**
 * Contract for a log output: start, log entries, flush, report enablement, close.
 */
public interface Sink {
    void log(LogEntry entry);

    void flush();

    boolean isEnabled();

    void state(BufferedSourceStream stream);

    void close();

    void start();
}
