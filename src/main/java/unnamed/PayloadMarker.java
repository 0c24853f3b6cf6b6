/*
 * Declares no members of its own; it only extends CodeSource.
 */
package unnamed;

public interface PayloadMarker extends CodeSource {
}
