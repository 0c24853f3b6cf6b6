package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * "New User" of the users menu (UsersFragmentClickListener 4): closes the menu and opens the empty
 * user dialog, unless the shop template's user limit (maxUsers, 0 = none) is already reached by
 * the user count the menu showed.
 */
public final class NewUserClickListener implements View.OnClickListener {
    public final UsersFragment fragment;
    public final AppDialog dialog;
    public final int userCount;

    public NewUserClickListener(UsersFragment fragment, AppDialog dialog, int userCount) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.userCount = userCount;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        LabelledItem template = fragment.templateStore;
        if (template != null && template.maxUsers != 0 && userCount >= template.maxUsers) {
            fragment.activity.dialogs.showError("The maximum of " + template.maxUsers + " users is reached.");
            return;
        }
        fragment.showEditUserDialog(null);
    }
}
