/*
 * Handles clicks on dialog buttons, picking its behaviour from which constructor filled it in.
 * Built with a NewTicketActivity, it dismisses the query dialog and then saves, opens a schedule
 * picker, or asks to save. Built with only an AppDialog, it just dismisses that dialog. Otherwise
 * the action byte picks which DialogHost dialog to dismiss or which status call to make.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewTicketActivity;

public final class DialogButtonListener implements View.OnClickListener {
  /**
   * Chooses the branch in onClick or onQueryButton; its meaning depends on which constructor set
   * it.
   */
  public final byte action;
  public final DialogHost dialog;
  // NewTicketActivity's query dialogs (save / schedule) hand the screen and the dialog instead.
  public NewTicketActivity ticketActivity;
  public AppDialog queryDialog;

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
    // The ticket case is checked first, so a listener holding both a ticket screen and a dialog
    // never falls through to plain dismissal.
    if (this.ticketActivity != null) {
      onQueryButton();
      return;
    }
    if (this.dialog == null && this.queryDialog != null) {
      this.queryDialog.dismiss();
      return;
    }
    // Actions 1, 2, 6 and 7 dismiss progressDialog, and 3 to 5 dismiss statusDialog. 0 calls
    // showStatusFull and any other value calls showStatus, both with an empty string and false.
    byte action = this.action;
    DialogHost dialog = this.dialog;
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

  // 2: 'Save Job?' YES saves; 1: 'Schedule for another date?' YES shows the date and time pickers,
  // whose OK (ActionClickListener5 11) schedules the ticket and asks to save; 0: NO asks to save at once.
  private void onQueryButton() {
    NewTicketActivity activity = this.ticketActivity;
    // The query dialog closes before any follow-up dialog opens.
    this.queryDialog.dismiss();
    switch (this.action) {
      case 2 -> activity.saveJob();
      case 1 -> {
        AppDialog picker = new AppDialog(activity.activity, Gravity.CENTER);
        // A new date-time dialog is built on every click. Its time picker is switched to 24-hour
        // mode, and its close button only dismisses it.
        picker.setContentView(R.layout.dialog_datetime);
        ((TextView) picker.findViewById(R.id.title)).setText("Schedule Date");
        TimePicker time = picker.findViewById(R.id.edtTime);
        time.setIs24HourView(true);
        picker.findViewById(R.id.btnClose).setOnClickListener(new DismissDialogListener(picker, (byte) 0));
        picker.findViewById(R.id.btnYes).setOnClickListener(
            new ActionClickListener5(activity, picker.findViewById(R.id.edtDate), time, picker, (byte) 11));
        picker.show();
      }
      default -> activity.showSaveDialog();
    }
  }
}
