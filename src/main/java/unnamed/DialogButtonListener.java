package unnamed;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
  public final byte action;
  public final DialogHost dialog;

  public DialogButtonListener(DialogHost dialog, byte action) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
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
}
