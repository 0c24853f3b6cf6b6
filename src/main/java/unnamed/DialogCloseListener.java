/*
 * Closes a dialog shown by the weigh-product screen and then asks that screen to reload its scale
 * devices. Both callbacks, close and error, run the same two steps for every kind value, and
 * onError does not read the error it is given.
 */
package unnamed;

import android.app.Dialog;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;

final public class DialogCloseListener implements DialogCallback {

    public final byte kind;
    public final AppDialog dialog;
    public final WeighProductActivity activity;

    public DialogCloseListener(WeighProductActivity pActivity, AppDialog pDialog, byte pKind) {

        this.kind = pKind;
        this.dialog = pDialog;
        this.activity = pActivity;
    }

    @Override
    public final void onClose() {

        WeighProductActivity reference = this.activity;
        // AppDialog can be assigned to a Dialog variable, so it is a Dialog subtype, and dismiss
        // comes from the platform class.
        Dialog dialog = this.dialog;

        switch (kind) {
            case 0 -> {

                // Dismiss dialog
                dialog.dismiss();

                // The reload is requested only after the dismiss call has returned.
                reference.loadScaleDevices();
            }
            default -> {

                // Dismiss dialog
                dialog.dismiss();

                reference.loadScaleDevices();
            }
        }
    }

    public final void onError(Throwable pThrowable) {

        WeighProductActivity reference = this.activity;
        Dialog dialog = this.dialog;

        switch (kind) {
            case 0 -> {

                // Dismiss dialog
                dialog.dismiss();

                // As in onClose, the dialog is dismissed before the device list is reloaded.
                reference.loadScaleDevices();
            }
            default -> {

                // Dismiss dialog
                dialog.dismiss();

                reference.loadScaleDevices();
            }
        }
    }
}
