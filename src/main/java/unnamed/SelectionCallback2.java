/*
 * Lets a caller decide which menus may be selected and hear when a menu's selection changes.
 */
package unnamed;

public interface SelectionCallback2 {
    boolean isSelectable(MenuModel menu);

    void onSelectionChanged(MenuModel menu, boolean selected);
}
