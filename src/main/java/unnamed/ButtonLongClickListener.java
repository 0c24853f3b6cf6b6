package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Long press on an import button of a settings menu: closes the menu and imports afresh, clearing
 * the stored rows first. Kind 6: "Import Users" of the users menu (UsersFragmentClickListener 4),
 * loadUsers(true). Kind 0: "Import Parameters" of the parameters menu (ActionClickListener2),
 * loadParameters(true) (the tap, ButtonClickListener 14, calls loadParameters(false)).
 */
public final class ButtonLongClickListener implements View.OnLongClickListener {
    public final Object fragment;
    public final AppDialog dialog;
    public final byte kind;

    public ButtonLongClickListener(UsersFragment fragment, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    public ButtonLongClickListener(ParametersFragment fragment, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            ((ParametersFragment) fragment).loadParameters(true);
        } else {
            ((UsersFragment) fragment).loadUsers(true);
        }
        return true;
    }
}
