package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;

/**
 * Yes/No buttons of a confirmation dialog. WeighProductActivity's "Are you happy with the weight?"
 * (kind 0 No: the dialog closes and weighing goes on; kind 1 Yes: the weighed item goes back to the
 * caller); NewJobLineActivity's "Validate KM" (kind 16 Yes: both the question and the travel entry
 * dialog close and the screen walks its fields again).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Object target;
    public final AppDialog dialog;
    public final byte kind;
    public final android.app.Dialog entryDialog;

    public ConfirmClickListener(Object target, AppDialog dialog, byte kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
        this.entryDialog = null;
    }

    public ConfirmClickListener(Object target, AppDialog dialog, android.app.Dialog entryDialog, byte kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
        this.entryDialog = entryDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.kind == 1) {
            ((WeighProductActivity) this.target).finishWithResult();
        }
        if (this.kind == 16) {
            this.entryDialog.dismiss();
            ((com.solrinix.genservicedesk.view.NewJobLineActivity) this.target).updateLineDisplay();
        }
    }
}
