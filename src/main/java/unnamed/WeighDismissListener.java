/*
 * Dismiss listener that sets confirmEnabled back to true on the WeighProductActivity it was built
 * with once the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;

public final class WeighDismissListener implements DialogInterface.OnDismissListener {
    public final byte mode;
    public final WeighProductActivity activity;

    public WeighDismissListener(WeighProductActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both branches set the same flag, so every mode value, unknown ones included, has the
        // same effect.
        switch (this.mode) {
            case 0:
                this.activity.confirmEnabled = true;
                break;
            default:
                this.activity.confirmEnabled = true;
        }

    }
}
