/*
 * Presents an androidx Toolbar through the ActionBarBase interface, with a ToolbarWrapper holding
 * the toolbar, title, display options and title-set flag. The constructor wires the window
 * callback and item-click listener and applies the initial title. The menu listeners are installed
 * lazily by the first ensureMenu call. Showing the menu is deferred: postShowMenu posts
 * showMenuTask for the next animation frame, and removeShowMenuTask cancels it.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends ActionBarBase {
    /**
     * Every toolbar, title and display-option access in this class goes through this wrapper.
     */
    public final ToolbarWrapper toolbarWrapper;
    public final Window.Callback windowCallback;
    public boolean menuPrepared;
    public boolean menuCreated;
    /**
     * Compared in dispatchMenuVisibilityChanged so that repeating the same visibility does
     * nothing.
     */
    public boolean menuVisible;

    public final ActionDispatcher actionDispatcher;
    public final ArrayList menuCallbacks = new ArrayList();
    /**
     * Shared by postShowMenu and removeShowMenuTask, so both refer to the same posted runnable.
     */
    public final CancelTimeoutTask showMenuTask = new CancelTimeoutTask(this, (byte) 10);

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, WindowCallbackAdapter callback) {
        CallbackDispatcher4 callbackDispatcher4 = new CallbackDispatcher4(this, (byte) 19);
        ToolbarWrapper wrapper = new ToolbarWrapper(toolbar, false);
        this.toolbarWrapper = wrapper;
        // Throws NullPointerException on a null callback before any field or listener is set.
        callback.getClass();
        this.windowCallback = callback;
        // The wrapper keeps its own reference to the same callback as this class.
        wrapper.windowCallback = callback;
        toolbar.setOnMenuItemClickListener(callbackDispatcher4);
        // The initial title is applied only while the wrapper reports no title set yet.
        boolean titleSet = wrapper.titleSet;
        if (!titleSet) {
            wrapper.title = title;
            // display option 8 controls whether the title is shown
            if ((wrapper.displayOptions & 8) != 0) {
                toolbar.setTitle(title);
                if (titleSet) {
                    xk6.p(toolbar.getRootView(), title);
                }
            }
        }
        this.actionDispatcher = new ActionDispatcher(this, (byte) 16);
    }

    @Override
    public final boolean collapseActionView() {
        ExpandedItemPresenter presenter = this.toolbarWrapper.toolbar.Y0;
        // With no presenter or no expanded item there is nothing to collapse, and false tells the
        // caller the event was not handled.
        if (presenter == null || presenter.expandedItem == null) {
            return false;
        }
        MenuItemModel item = presenter.expandedItem;
        if (presenter == null) {
            item = null;
        }
        if (item != null) {
            item.collapseActionView();
        }
        return true;
    }

    @Override
    public final void dispatchMenuVisibilityChanged(boolean visible) {
        ArrayList arrayList = this.menuCallbacks;
        if (visible == this.menuVisible) {
            return;
        }
        // Only a real change reaches this point; with an empty callback list the method ends after
        // recording the new state.
        this.menuVisible = visible;
        if (arrayList.size() <= 0) {
            return;
        }
        throw MiscUtils.newCastException(0, arrayList);
    }

    public final Menu ensureMenu() {
        boolean created = this.menuCreated;
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Listeners are installed once, on the toolbar and on its menu view if one exists yet;
        // menuCreated stops later calls from installing them again.
        if (!created) {
            vw presenterCallback = new vw(this);
            DispatchAdapter dispatchAdapter = new DispatchAdapter(this, (byte) 11);
            Toolbar toolbar = wrapper.toolbar;
            toolbar.Z0 = presenterCallback;
            toolbar.a1 = dispatchAdapter;
            ActionMenuView actionMenuView = toolbar.c;
            if (actionMenuView != null) {
                actionMenuView.G0 = presenterCallback;
                actionMenuView.H0 = dispatchAdapter;
            }
            this.menuCreated = true;
        }
        // Returned on every call, including the first, so callers always get the toolbar's current
        // menu.
        return wrapper.toolbar.getMenu();
    }

    @Override
    public final int getDisplayOptions() {
        return this.toolbarWrapper.displayOptions;
    }

    @Override
    public final Context getThemedContext() {
        return this.toolbarWrapper.toolbar.getContext();
    }

    @Override
    public final void hideToolbar() {
        // 8 is View.GONE, so the toolbar takes no layout space.
        this.toolbarWrapper.toolbar.setVisibility(8);
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.c;
        // Without a menu view or its presenter, no overflow menu can be showing.
        if (actionMenuView == null) {
            return false;
        }
        OverflowPresenter presenter = actionMenuView.F0;
        return presenter != null && presenter.isOverflowMenuShowing();
    }

    @Override
    public final boolean onKeyUpMenu(KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP, so the overflow menu opens on release; true is returned
        // for every action, so the down event is consumed as well.
        if (keyEvent.getAction() == 1) {
            showOverflowMenu();
        }
        return true;
    }

    @Override
    public final boolean performShortcut(int keyCode, KeyEvent keyEvent) {
        Menu ensureMenu = ensureMenu();
        if (ensureMenu == null) {
            return false;
        }
        // Keyboard type 1 is KeyCharacterMap.NUMERIC; every other keyboard type turns on qwerty
        // mode, so shortcuts match letter keys.
        ensureMenu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != 1);
        return ensureMenu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public final void clearHomeButtonFlag() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // -9 is the complement of 8, so only bit 8 is cleared; for example, options 12 become 4.
        wrapper.setDisplayOptions(wrapper.displayOptions & -9);
    }

    @Override
    public final boolean postShowMenu() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        View view = wrapper.toolbar;
        CancelTimeoutTask cancelTimeoutTask = this.showMenuTask;
        // The task is removed before it is posted, so at most one copy waits for the next frame.
        view.removeCallbacks(cancelTimeoutTask);
        View view2 = wrapper.toolbar;
        WeakHashMap weakHashMap = xk6.a;
        view2.postOnAnimation(cancelTimeoutTask);
        return true;
    }

    @Override
    public final void removeShowMenuTask() {
        this.toolbarWrapper.toolbar.removeCallbacks(this.showMenuTask);
    }

    @Override
    public final void setWindowTitle(CharSequence title) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Once the wrapper reports a title set, later window titles are ignored.
        if (wrapper.titleSet) {
            return;
        }
        Toolbar toolbar = wrapper.toolbar;
        // The title is stored even when bit 8 is clear; it is just not pushed to the toolbar.
        wrapper.title = title;
        if ((wrapper.displayOptions & 8) != 0) {
            toolbar.setTitle(title);
            if (wrapper.titleSet) {
                xk6.p(toolbar.getRootView(), title);
            }
        }
    }

    @Override
    public final boolean showOverflowMenu() {
        return this.toolbarWrapper.toolbar.u();
    }
}
