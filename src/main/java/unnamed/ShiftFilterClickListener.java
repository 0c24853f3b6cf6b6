/*
 * Click handler for a shift-options dialog that dismisses the dialog and then opens one of the
 * fragment's follow-up dialogs chosen by kind.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

public final class ShiftFilterClickListener implements View.OnClickListener {
    public final byte kind;
    public final UserShiftsFragment fragment;
    public final AppDialog dialog;

    public ShiftFilterClickListener(UserShiftsFragment fragment, AppDialog dialog, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        byte kind = this.kind;
        Dialog dialog = this.dialog;
        UserShiftsFragment fragment = this.fragment;
        // kind 0 opens the edit dialog with no shift, 1 opens the bulk dialog for WEEKLY, and any
        // other value opens it for MONTHLY.
        switch (kind) {
            case 0:
                dialog.dismiss();
                fragment.showEditDialog(null);
                return;
            case 1:
                dialog.dismiss();
                fragment.showBulkDialog("WEEKLY");
                return;
            default:
                dialog.dismiss();
                fragment.showBulkDialog("MONTHLY");
                return;
        }
    }
}
