/*
 * Handles clicks for branch dialogs and for the NFC-disabled alert, choosing its action from the
 * type byte fixed at construction. On an alert click, type 0 opens the system NFC settings through
 * nfcActivity and any other type dismisses the alert. On a view click with no fragment, it only
 * closes the dialog. With a fragment, type 0 swaps the dialog for a prefilled email form for the
 * branch. Other types close the dialog, show a status and run a PrinterTask on the IO scheduler,
 * with the result handled on the main thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import java.util.Date;

import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class DialogClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
  /**
   * Selects the action; its meaning differs between the two onClick overloads.
   */
  public final byte type;
  public final BranchesFragment fragment;
  public final AppDialog dialog;
  public final Branch model;
  // NFCReaderActivity's 'NFC Disabled' alert: 0 opens the NFC settings, 1 cancels.
  public NFCReaderActivity nfcActivity;

  public DialogClickListener(BranchesFragment fragment, AppDialog dialog, Branch model, byte type) {
    this.type = type;
    this.fragment = fragment;
    this.dialog = dialog;
    this.model = model;
  }

  public DialogClickListener(NFCReaderActivity activity, byte type) {
    // Leaves fragment, dialog and model null and sets only nfcActivity, which only the
    // DialogInterface click reads.
    this(null, null, null, type);
    this.nfcActivity = activity;
  }

  // A close or 'No' button of a dialog: it only closes the dialog.
  public DialogClickListener(AppDialog dialog, byte type) {
    this(null, dialog, null, type);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    if (type == 0) {
      // nfcActivity must be non-null for type 0, so this path needs an instance built with the
      // activity constructor.
      nfcActivity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    } else {
      dialogInterface.dismiss();
    }
  }

  @Override
  public void onClick(View view) {
    // No fragment means a plain close button built with the two-argument constructor, and the type
    // is then ignored.
    if (fragment == null) {
      dialog.dismiss();
      return;
    }
    switch (type) {
      case 0: {


        BranchesFragment that = fragment;
        Branch model = this.model;

        // The current dialog is dismissed here, before the try block, where a local named dialog
        // refers to the new email dialog instead of the field.
        dialog.dismiss();

          try {
            Date date = new Date();
            AppDialog dialog = new AppDialog(that.activity, 17);
            dialog.setContentView(R.layout.dialog_send_message);

            TextView textViewTitle = dialog.findViewById(R.id.title);
            TextView textView = dialog.findViewById(R.id.message);
            ImageButton buttonClose = dialog.findViewById(R.id.btnClose);

            // Close button
            //
            buttonClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 6));

            // To
            //
            NoImeEditText edtxtTo = dialog.findViewById(R.id.txtTo);
            // Each input field gets a FieldClickListener with its own type byte: 0 for To, 1 for
            // Subject, 2 for Message.
            edtxtTo.setOnClickListener(new FieldClickListener(that, edtxtTo, (byte) 0));

            // Subject
            //
            NoImeEditText edtxtSubject = dialog.findViewById(R.id.txtSubject);
            TextInputLayout inputSubject =  dialog.findViewById(R.id.vwSubject);
            edtxtSubject.setOnClickListener(new FieldClickListener(that, edtxtSubject, (byte) 1));

            // Message
            //
            NoImeEditText edtxtMessage = dialog.findViewById(R.id.txtMessage);
            edtxtMessage.setOnClickListener(new FieldClickListener(that, edtxtMessage, (byte) 2));

            Button btnSend = dialog.findViewById(R.id.button);

              inputSubject.setVisibility(View.VISIBLE);
            // The body is HTML, with the branch name in bold and then today's date in bold,
            // formatted with the shared AppGlobals format.
            String message = "<b>" + model.name + "</b><br>";
            message += "Today: <b>" + AppGlobals.dateFormat.format(date) + "</b><br>";

            AppDialog current = AppUtils.currentDialog;
            textView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            textView.setVisibility(View.VISIBLE);
            edtxtTo.setText(model.email);
            // The subject joins the branch name and the same formatted date that the body uses.
            edtxtSubject.setText("EOD Report: " + model.name + " (" + AppGlobals.dateFormat.format(date) + ")");
            edtxtMessage.setText("Please find attached document.");
            // The send button receives the three fields, the branch, the date and the new dialog,
            // so sending reads whatever is in the fields when it is pressed.
            btnSend.setOnClickListener(new DialogClickListener3(that, edtxtTo, edtxtMessage, edtxtSubject, model, date, dialog, (byte) 3));

            String title = "eMail <b>#" + model.name + "</b>";
            textViewTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
            dialog.show();
          } catch (Exception e) {
            // Any failure while building the form is swallowed here; fillInStackTrace only
            // refreshes the exception's trace, so no form appears and nothing is reported.
            e.fillInStackTrace();
          }


        break;
      }
      default: {
        dialog.dismiss();

        BranchesFragment holder = fragment;
        holder.activity.dialogs.showStatus("Generating file...", true);
        PrinterTask task = new PrinterTask(holder, model, (byte) 1);

        Dialog logsDialog = dialog;
        // The type-1 PrinterTask is subscribed on the IO scheduler, and its result goes to a
        // type-29 TaskHandler, together with the dismissed dialog, on the Android main thread.
        Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskHandler((byte) 29,
            holder,
            logsDialog,false));

        break;
      }
    }
  }
}
