/*
 * Loading this class constructs one RfcommSocketConnector named after it.
 */
package unnamed;

public final class StreamingFormatChecker {
    static {
        new RfcommSocketConnector("StreamingFormatChecker", "");
    }
}
