/*
 * Mutable holder of one selected index, starting at -1.
 */
package unnamed;

public final class SelectionState {
    public int selectedIndex = -1;
}
