/*
 * Empty subclass of LogSite that adds no state or behaviour of its own.
 */
package unnamed;

public final class NoOpTask extends LogSite {
}
