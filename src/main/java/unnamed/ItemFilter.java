/*
 * Contract for deciding whether an object matches a FilteredItem.
 */
package unnamed;

public interface ItemFilter {

    boolean matches(final Object what, final FilteredItem filteredItem);

}
