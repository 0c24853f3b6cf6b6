/*
 * Relays expand and collapse events to another listener, first passing the platform item through
 * the wrapper's wrapMenuItem.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final MenuItemWrapper wrapper;

    public MenuItemExpandWrapper(MenuItemWrapper wrapper, MenuItem.OnActionExpandListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // The listener's answer is returned as is, so the listener still decides whether the
        // collapse goes ahead.
        return this.listener.onMenuItemActionCollapse(this.wrapper.wrapMenuItem(menuItem));
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.listener.onMenuItemActionExpand(this.wrapper.wrapMenuItem(menuItem));
    }
}
