package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;

/**
 * Yes/No buttons of a confirmation dialog. WeighProductActivity's "Are you happy with the weight?"
 * (kind 0 No: the dialog closes and weighing goes on; kind 1 Yes: the weighed item goes back to the
 * caller).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Object target;
    public final AppDialog dialog;
    public final byte kind;

    public ConfirmClickListener(Object target, AppDialog dialog, byte kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.kind == 1) {
            ((WeighProductActivity) this.target).finishWithResult();
        }
    }
}
