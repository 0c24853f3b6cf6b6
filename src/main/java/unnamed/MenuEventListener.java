/*
 * Callbacks from a menu presenter, one for a chosen menu item and one for a change tied to a
 * controller.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Listener for menu events.
 */
@SuppressWarnings("UnnecessaryInterfaceModifier")
public interface MenuEventListener {

  public void onMenuItemSelected(MenuPresenter menu, MenuItem menuItem);

  public void onMenuChanged(MenuPresenter menu, Controller controller);
}
