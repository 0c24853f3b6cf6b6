/*
 * Works like KeyHandler for four more list screens. On an Enter key-down the trimmed box text goes
 * into the field that screen searches by, its loadPage(1) runs, and the event is consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.view.ViewItemsActivity;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;

/**
 * The Enter key of a list screen's search box: the box's text becomes the screen's search and the
 * list reloads from page 1. kind picks the screen: 0 UserShiftsFragment, 1 UsersFragment,
 * 2 ViewItemsActivity, 3 WarehouseFragment.
 */
public final class KeyListener2 implements View.OnKeyListener {
    public final Object target;
    public final byte kind;

    public KeyListener2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys, and the key-up of Enter, return false so the box handles them and each press
        // searches once.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The view must be a TextView (an EditText qualifies); any other view throws
        // ClassCastException here.
        String text = ((TextView) view).getText().toString().trim();
        switch (this.kind) {
            case 0: {
                UserShiftsFragment fragment = (UserShiftsFragment) this.target;
                fragment.searchText = text;
                fragment.loadPage(1);
                return true;
            }
            case 1: {
                UsersFragment fragment = (UsersFragment) this.target;
                fragment.filterText = text;
                fragment.loadPage(1);
                return true;
            }
            case 2: {
                ViewItemsActivity activity = (ViewItemsActivity) this.target;
                activity.searchWord = text;
                activity.loadPage(1);
                return true;
            }
            // Kind 3 comes here, and so does any value above 3 or below 0.
            default: {
                WarehouseFragment fragment = (WarehouseFragment) this.target;
                fragment.filterText = text;
                fragment.loadPage(1);
                return true;
            }
        }
    }
}
