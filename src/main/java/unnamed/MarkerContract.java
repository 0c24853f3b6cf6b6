/*
 * Marker interface adding nothing beyond the members inherited from SlicableList.
 */
package unnamed;

public interface MarkerContract extends SlicableList {
}
