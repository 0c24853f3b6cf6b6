/*
 * A one-method callback that receives a menu builder as its result.
 */
package unnamed;

public interface ResultListener {
    void onResult(androidx.appcompat.view.menu.MenuBuilder menuBuilder);
}
