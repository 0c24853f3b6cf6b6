package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

public final class TimeSheetDialogClickListener implements View.OnClickListener {

  public final NewTimeSheetActivity activity;
  public final byte action;
  public final AppDialog dialog;

  public TimeSheetDialogClickListener(final NewTimeSheetActivity activity, final AppDialog dialog,
      final byte action) {
    this.action = action;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View view) {
    // Action 0 dismisses and then opens the start time dialog. Action 1 dismisses and then
    // saves. Any other action clears ready before dismissing.
    if (action == 0) {
      dialog.dismiss();
      activity.openStartTimeDialog();
    } else if (action == 1) {
      dialog.dismiss();
      activity.saveTask();
    } else {
      activity.ready = false;
      dialog.dismiss();
    }
  }
}
