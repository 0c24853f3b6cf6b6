/*
 * Getter and setter pair for a view's associated Controller.
 */
package unnamed;

public interface MenuItemView {
    Controller getItemData();

    void setItemData(Controller p0);
}
