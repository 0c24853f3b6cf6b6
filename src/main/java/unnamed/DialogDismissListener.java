/*
 * Forwards a dialog dismissal to the owning fragment's onDismiss, passing the fragment's own
 * dialog rather than the interface it was given.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragmentBase fragment;

    public DialogDismissListener(DialogFragmentBase dialogFragmentBase) {
        this.fragment = dialogFragmentBase;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogFragmentBase dialogFragmentBase = this.fragment;
        // Read at dismiss time; if the fragment has no dialog then, the event is dropped.
        Dialog dialog = dialogFragmentBase.dialog;
        if (dialog != null) {
            dialogFragmentBase.onDismiss(dialog);
        }
    }
}
