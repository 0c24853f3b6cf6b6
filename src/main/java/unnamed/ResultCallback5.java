/*
 * A callback with a single method that receives a DebugLogger.
 */
package unnamed;

public interface ResultCallback5 {
    void onResult(DebugLogger logger);
}
