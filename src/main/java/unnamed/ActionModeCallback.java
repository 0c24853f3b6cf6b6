/*
 * Receives action-mode item clicks and teardown, each with its MenuModel.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {

    boolean onActionItemClicked(MenuModel menu, MenuItem item);

    void onDestroyActionMode(MenuModel menu);

}
