/*
 * Supplies the dialog for a dialog fragment, preferring a dialog set from outside and otherwise
 * building and caching a blank AlertDialog, and passes cancel events to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogFragment extends DialogFragmentBase {
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;
    public Dialog dialog;

    @Override
    public final Dialog onCreateDialog() {
        Dialog dialog = this.dialog;
        // With no supplied dialog, showsDialog is switched off before falling back to the cached
        // or new AlertDialog.
        if (dialog == null) {
            this.showsDialog = false;
            dialog = this.alertDialog;
            if (dialog == null) {
                Context context = super.requireContext();
                Preconditions2.checkNotNull(context);
                AlertDialog create = new AlertDialog.Builder(context).create();
                // Cached so later calls return the same AlertDialog instead of building another.
                this.alertDialog = create;
                return create;
            }
        }
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
