/*
 * Click handler that removes a view from one of the activity's containers and then dismisses the
 * dialog. Mode 0 removes it from joinsContainer, and any other mode removes it from
 * filtersContainer.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

public final class RemoveViewListener implements View.OnClickListener {
  public final byte mode;
  public final EditReportTemplateActivity activity;

  public final View view;
  public final AppDialog dialog;

  public RemoveViewListener(EditReportTemplateActivity activity, View view, AppDialog dialog, byte mode) {
    this.mode = mode;
    this.activity = activity;
    this.view = view;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0:
        try {
          activity.joinsContainer.removeView(view);
        } catch (Exception e) {
          // failures to remove the view are ignored
        }
        // The exception is caught first, so the dialog is dismissed even when the removal throws.
        dialog.dismiss();
        break;
      default:
        try {
          activity.filtersContainer.removeView(view);
        } catch (Exception e) {
          // failures to remove the view are ignored
        }
        dialog.dismiss();
        break;
    }
  }
}
