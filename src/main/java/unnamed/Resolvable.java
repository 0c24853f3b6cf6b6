/*
 * Reports whether something is resolved and exposes its Resolution.
 */
package unnamed;

public interface Resolvable {

    boolean isResolved();

    Resolution getResolution();
}
