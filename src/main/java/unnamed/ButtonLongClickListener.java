package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Long press on "Import Users" of the users menu (UsersFragmentClickListener 4, kind 6): closes
 * the menu and imports the users afresh, clearing the stored ones first (loadUsers(true)).
 */
public final class ButtonLongClickListener implements View.OnLongClickListener {
    public final UsersFragment fragment;
    public final AppDialog dialog;
    public final byte kind;

    public ButtonLongClickListener(UsersFragment fragment, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        dialog.dismiss();
        fragment.loadUsers(true);
        return true;
    }
}
