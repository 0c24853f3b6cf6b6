/*
 * Declares a subtype of MediaEventListener that adds no methods.
 */
package unnamed;

public interface MethodMarker extends MediaEventListener {
}
