/*
 * Strategy that maps an attempt number to a delay, both as long values.
 */
package unnamed;

public interface DelayCalculator {
    long computeDelay(long attempt);
}
