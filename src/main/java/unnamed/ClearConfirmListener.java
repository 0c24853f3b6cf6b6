package unnamed;

import android.app.Dialog;
import android.view.View;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

/**
 * The Yes button of EditReportTemplateActivity's "clear all" questions: kind 0 clears the joins
 * (and rebuilds the field list, which the joins feed), 1 the columns, 2 the Order By and 3 the
 * Group By chips; the question closes afterwards.
 */
public final class ClearConfirmListener implements View.OnClickListener {
    public final EditReportTemplateActivity activity;
    public final Dialog dialog;
    public final byte kind;

    public ClearConfirmListener(EditReportTemplateActivity activity, Dialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.joinsContainer.removeAllViews();
                activity.loadAvailableFields();
                break;
            case 1:
                activity.columnsContainer.removeAllViews();
                break;
            case 2:
                activity.orderContainer.removeAllViews();
                break;
            default:
                activity.groupContainer.removeAllViews();
                break;
        }
        dialog.dismiss();
    }
}
