/*
 * Marker interface adding nothing beyond the members inherited from MarkerBase.
 */
package unnamed;

public interface MarkerInterface extends MarkerBase {
}
