package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.solrinix.genservicedesk.view.NewTicketActivity;

public final class DialogButtonListener implements View.OnClickListener, ResultListener4 {
  public final byte action;
  public final DialogHost dialog;
  // NewTicketActivity's query dialogs (save / schedule) hand the screen and the dialog instead.
  public NewTicketActivity ticketActivity;
  public AppDialog queryDialog;
  // The schedule flow picks the date first, then the time.
  public boolean datePicked;

  public DialogButtonListener(DialogHost dialog, byte action) {
    this.action = action;
    this.dialog = dialog;
  }

  public DialogButtonListener(NewTicketActivity activity, AppDialog dialog, byte action) {
    this.action = action;
    this.dialog = null;
    this.ticketActivity = activity;
    this.queryDialog = dialog;
  }

  // EditReportTemplateActivity's edit dialogs (kinds 2, 3, 4, 7): the close button dismisses the dialog.
  public DialogButtonListener(AppDialog dialog, byte action) {
    this.action = action;
    this.dialog = null;
    this.queryDialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    if (this.ticketActivity != null) {
      onQueryButton();
      return;
    }
    if (this.dialog == null && this.queryDialog != null) {
      this.queryDialog.dismiss();
      return;
    }
    byte action = this.action;
    DialogHost dialog = this.dialog;
    // Codes 1, 2, 6 and 7 dismiss the progress dialog and 3 to 5 the status dialog. Code 0 and any
    // other code show status with empty text.
    switch (action) {
      case 0 -> dialog.showStatusFull("", false);
      case 1 -> dialog.progressDialog.dismiss();
      case 2 -> dialog.progressDialog.dismiss();
      case 3 -> dialog.statusDialog.dismiss();
      case 4 -> dialog.statusDialog.dismiss();
      case 5 -> dialog.statusDialog.dismiss();
      case 6 -> dialog.progressDialog.dismiss();
      case 7 -> dialog.progressDialog.dismiss();
      default -> dialog.showStatus("", false);
    }
  }

  // 2: 'Save Job?' YES saves; 1: 'Schedule for another date?' YES picks the date and time, then
  // asks to save; 0: NO asks to save at once.
  private void onQueryButton() {
    NewTicketActivity activity = this.ticketActivity;
    this.queryDialog.dismiss();
    switch (this.action) {
      case 2 -> activity.saveJob();
      case 1 -> {
        this.datePicked = false;
        AppUtils.showDatePicker(activity, "Schedule Date", null, this);
      }
      default -> activity.showSaveDialog();
    }
  }

  // The pickers hand {0:"0",1:"Done",2:"yyyy/MM/dd" or "HH:mm:ss",3:Date}.
  @Override
  public void onResult(SparseArray result) {
    NewTicketActivity activity = this.ticketActivity;
    if (!this.datePicked) {
      this.datePicked = true;
      activity.ticket.scheduleDate = (String) result.get(2);
      AppUtils.showTimePicker(activity, "Schedule Time", null, this);
    } else {
      activity.ticket.scheduleTime = (String) result.get(2);
      activity.showSaveDialog();
    }
  }

  @Override
  public void onFailure(Throwable error) {
    ErrorLogger.logError(error, new StringBuilder("Schedule pick failed: "), "DESK", error);
  }
}
