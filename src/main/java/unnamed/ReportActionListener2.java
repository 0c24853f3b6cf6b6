/*
 * Click handler for the buttons of a till report options dialog, with the action byte choosing the
 * report. Actions 0 and 4-or-more show a progress message and then run a ReportTask (codes 1 and
 * 3) for printing. Action 3 runs a ReportTask (code 2) to generate a file. In each of these the
 * task runs on an IO thread and its result goes to a subscriber on the main thread. Actions 1 and
 * 2 close the options dialog and build an email or WhatsApp form prefilled from the till record
 * and its branch. Every branch sends its outcome to reportSink through a different adapter object.
 */
package unnamed;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ReportActionListener2 implements View.OnClickListener {
    /**
     * 0 prints the till report, 1 opens the email form, 2 opens the WhatsApp form, 3 generates a
     * file, and any other value prints the daily Z reading.
     */
    public final byte action;

    /**
     * Receives every branch's outcome, wrapped in an adapter with a branch-specific code.
     */
    public final ResultListener4 reportSink;
    public final AuthActivity activity;
    public final AppDialog dialog;
    public final RecordEntry till;

    public ReportActionListener2(final AuthActivity authActivity,
                                 final RecordEntry tillRecord,
                                 final ResultListener4 reportSink,
                                 final AppDialog reportDialog,
                                 final byte b) {
        action = b;
        activity = authActivity;
        till = tillRecord;
        this.reportSink = reportSink;
        dialog = reportDialog;
    }

    /**
     * Same fields as the other constructor, with only the parameter order changed, so callers can
     * pass the dialog second.
     */
    public ReportActionListener2(final AuthActivity authActivity,
                                 final AppDialog reportDialog,
                                 final RecordEntry tillRecord,
                                 final ResultListener4 reportSink,
                                 final byte b) {
        action = b;
        activity = authActivity;
        dialog = reportDialog;
        till = tillRecord;
        this.reportSink = reportSink;
    }

    @Override
    public final void onClick(View view) {
        // Local copy of the options dialog; every branch dismisses it.
        Dialog dialog = this.dialog;
        ResultListener4 callback = reportSink;
        switch (action) {
            case 0: {
                int status = AuthActivity.STATUS_OK;
                AuthActivity authActivity = activity;
                // getClass makes a null activity fail with NullPointerException before any work
                // starts.
                authActivity.getClass();
                AgentDbHandler handler = new AgentDbHandler(callback, (byte) 6);
                authActivity.hostActivity.dialogs.showProgress("Printing till report...", true);
                RecordEntry entry = till;
                ReportTask task = new ReportTask(authActivity, entry, (byte) 1);
                // The ReportTask (code 1) builds the till report off the main thread; AppWorker
                // gets the entry and the handler that forwards to reportSink.
                Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AppWorker(authActivity, entry, handler, (byte) 3, false));
                // The options dialog closes right after the task is subscribed, not when it
                // finishes.
                dialog.dismiss();
                return;
            }
            case 1: {
                RecordEntry entry = till;
                int status = AuthActivity.STATUS_OK;
                AuthActivity authActivity = activity;
                authActivity.getClass();
                // The options dialog closes before the form is built, so the form replaces it.
                dialog.dismiss();
                TaggedDispatcher dispatcher = new TaggedDispatcher(callback, (byte) 6);

                try {
                    // The branch found by the record's title and subtitle gives the prefilled
                    // recipient. If this lookup or any step up to show() throws, the error goes to
                    // dispatcher.onFailure and no form appears.
                    Branch branch = authActivity.displayPolicy.getBranch(entry.title, entry.subtitle);
                    AppDialog mailDialog = new AppDialog(authActivity.hostActivity, 17);
                    mailDialog.setContentView(R.layout.dialog_send_message);
                    TextView titleView = (TextView) mailDialog.findViewById(R.id.title);
                    TextView messageView = (TextView) mailDialog.findViewById(R.id.message);
                    ImageButton closeButton = (ImageButton) mailDialog.findViewById(R.id.btnClose);
                    // The close button goes through ClickHandler3 with the same dispatcher, so
                    // closing is reported back through reportSink.
                    closeButton.setOnClickListener(new ClickHandler3(dispatcher, mailDialog, (byte) 2));
                    NoImeEditText toField = (NoImeEditText) mailDialog.findViewById(R.id.txtTo);
                    // Each field gets its own listener code (1, 2, 3), so the handler can tell
                    // which field was tapped.
                    toField.setOnClickListener(new EditFieldClickListener(authActivity, toField, (byte) 1));
                    NoImeEditText subjectField = (NoImeEditText) mailDialog.findViewById(R.id.txtSubject);
                    View subjectLayout = (TextInputLayout) mailDialog.findViewById(R.id.vwSubject);
                    subjectField.setOnClickListener(new EditFieldClickListener(authActivity, subjectField, (byte) 2));
                    NoImeEditText messageField = (NoImeEditText) mailDialog.findViewById(R.id.txtMessage);
                    messageField.setOnClickListener(new EditFieldClickListener(authActivity, messageField, (byte) 3));
                    View sendButton = (Button) mailDialog.findViewById(R.id.button);
                    // The shared layout also serves the WhatsApp form, which does not touch this
                    // subject row; only the email form sets it visible.
                    subjectLayout.setVisibility(View.VISIBLE);
                    // The summary is HTML: status in bold, then the till number, then the cashup
                    // number and each amount only when they are positive. For example, startTime
                    // 42 and topMargin 150 with all else zero gives status, "Till Number", "Cashup
                    // Number: 42" and "Tendered Cash" with the formatted 150.
                    StringBuilder summary = new StringBuilder("<b>");
                    summary.append(entry.status);
                    summary.append("</b><br>Till Number: <b>");
                    summary.append(entry.label);
                    summary.append("</b><br>");
                    if (entry.startTime > 0L) {
                        summary.append("Cashup Number: <b>");
                        summary.append(entry.startTime);
                        summary.append("</b>");
                    }

                    if (entry.topMargin > 0.0D) {
                        summary.append("<br>Tendered Cash: <b>");
                        summary.append(AppUtils.formatAmount(entry.topMargin));
                        summary.append("</b>");
                    }

                    if (entry.width > 0.0D) {
                        summary.append("<br>Tendered Cards: <b>");
                        summary.append(AppUtils.formatAmount(entry.width));
                        summary.append("</b>");
                    }

                    if (entry.height > 0.0D) {
                        summary.append("<br>Tendered Vouchers: <b>");
                        summary.append(AppUtils.formatAmount(entry.height));
                        summary.append("</b>");
                    }

                    if (entry.bottomMargin > 0.0D) {
                        summary.append("<br>Tendered Cheques: <b>");
                        summary.append(AppUtils.formatAmount(entry.bottomMargin));
                        summary.append("</b>");
                    }

                    if (entry.scaleX > 0.0D) {
                        summary.append("<br>Tendered Transfers: <b>");
                        summary.append(AppUtils.formatAmount(entry.scaleX));
                        summary.append("</b>");
                    }

                    // The four extra tender sales are summed into one line. For example, 10 + 0 +
                    // 5.5 + 0 gives 15.5 and one "Tendered Other" line; a total of zero or less
                    // adds nothing.
                    double other = entry.tender1Sales + entry.tender2Sales + entry.tender3Sales + entry.tender4Sales;
                    if (other > 0.0D) {
                        summary.append("<br>Tendered Other: <b>");
                        summary.append(AppUtils.formatAmount(other));
                        summary.append("</b>");
                    }

                    String summaryText = summary.toString();
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the bold tags and line breaks
                    // render as text styling.
                    messageView.setText(Html.fromHtml(summaryText, 0));
                    messageView.setVisibility(View.VISIBLE);
                    toField.setText(branch.email);
                    // With startTime 42 and label "T1", the subject becomes "Cashup Report
                    // #42[T1]".
                    StringBuilder subject = new StringBuilder("Cashup Report #");
                    subject.append(entry.startTime);
                    subject.append("[");
                    subject.append(entry.label);
                    subject.append("]");
                    subjectField.setText(subject.toString());
                    messageField.setText("Please find attached document.");
                    // The send listener gets the three field views, the entry, the dispatcher and
                    // the form itself, so it can read the recipient, subject and message and
                    // report the result.
                    sendButton.setOnClickListener(new DialogClickListener3(authActivity, toField, messageField, subjectField, entry, dispatcher, mailDialog));
                    titleView.setText(Html.fromHtml("eMail <b>#" + entry.startTime + "</b>", 0));
                    mailDialog.show();
                } catch (Exception e) {
                    Throwable error = e;
                    error.fillInStackTrace();
                    // A build failure is reported once through the dispatcher, and the branch
                    // returns without showing the form.
                    dispatcher.onFailure(error);
                    return;
                }
                return;
            }
            case 2: {
                RecordEntry entry = till;
                int status = AuthActivity.STATUS_OK;
                AuthActivity authActivity = activity;
                authActivity.getClass();
                dialog.dismiss();
                // Same flow as the email branch, but with TypedDelegate2 (code 5) as the callback,
                // the branch phone as the recipient and no subject field.
                TypedDelegate2 delegate = new TypedDelegate2(callback, (byte) 5);

                try {
                    Branch branch = authActivity.displayPolicy.getBranch(entry.title, entry.subtitle);
                    AppDialog messageDialog = new AppDialog(authActivity.hostActivity, 17);
                    messageDialog.setContentView(R.layout.dialog_send_message);
                    TextView titleView = (TextView) messageDialog.findViewById(R.id.title);
                    TextView messageView = (TextView) messageDialog.findViewById(R.id.message);
                    ((ImageButton) messageDialog.findViewById(R.id.btnClose)).setOnClickListener(new ClickHandler3(delegate, messageDialog, (byte) 3));
                    NoImeEditText toField = (NoImeEditText) messageDialog.findViewById(R.id.txtTo);
                    toField.setOnClickListener(new EditFieldClickListener(authActivity, toField, (byte) 4));
                    NoImeEditText messageField = (NoImeEditText) messageDialog.findViewById(R.id.txtMessage);
                    messageField.setOnClickListener(new EditFieldClickListener(authActivity, messageField, (byte) 5));
                    View sendButton = (Button) messageDialog.findViewById(R.id.button);
                    // Builds the same summary as the email branch; a change to one should be made
                    // in both to keep the two forms matching.
                    StringBuilder summary = new StringBuilder("<b>");
                    summary.append(entry.status);
                    summary.append("</b><br>Till Number: <b>");
                    summary.append(entry.label);
                    summary.append("</b><br>");
                    if (entry.startTime > 0L) {
                        summary.append("Cashup Number: <b>");
                        summary.append(entry.startTime);
                        summary.append("</b>");
                    }

                    if (entry.topMargin > 0.0D) {
                        summary.append("<br>Tendered Cash: <b>");
                        summary.append(AppUtils.formatAmount(entry.topMargin));
                        summary.append("</b>");
                    }

                    if (entry.width > 0.0D) {
                        summary.append("<br>Tendered Cards: <b>");
                        summary.append(AppUtils.formatAmount(entry.width));
                        summary.append("</b>");
                    }

                    if (entry.height > 0.0D) {
                        summary.append("<br>Tendered Vouchers: <b>");
                        summary.append(AppUtils.formatAmount(entry.height));
                        summary.append("</b>");
                    }

                    if (entry.bottomMargin > 0.0D) {
                        summary.append("<br>Tendered Cheques: <b>");
                        summary.append(AppUtils.formatAmount(entry.bottomMargin));
                        summary.append("</b>");
                    }

                    if (entry.scaleX > 0.0D) {
                        summary.append("<br>Tendered Transfers: <b>");
                        summary.append(AppUtils.formatAmount(entry.scaleX));
                        summary.append("</b>");
                    }

                    double other = entry.tender1Sales + entry.tender2Sales + entry.tender3Sales + entry.tender4Sales;
                    if (other > 0.0D) {
                        summary.append("<br>Tendered Other: <b>");
                        summary.append(AppUtils.formatAmount(other));
                        summary.append("</b>");
                    }

                    String summaryText = summary.toString();
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    messageView.setText(Html.fromHtml(summaryText, 0));
                    messageView.setVisibility(View.VISIBLE);
                    toField.setText(branch.phone);
                    messageField.setText("Please find attached document.");
                    // Unlike the email sender, this one also gets the branch.
                    sendButton.setOnClickListener(new DialogClickListener3(authActivity, toField, messageField, entry, branch, delegate, messageDialog));
                    titleView.setText(Html.fromHtml("WhatsApp <b>#" + entry.startTime + "</b>", 0));
                    messageDialog.show();
                } catch (Exception e) {
                    Throwable error = e;
                    error.fillInStackTrace();
                    // Build failures go to delegate.onFailure and the form is not shown.
                    delegate.onFailure(error);
                    return;
                }
                return;
            }
            case 3: {
                int status = AuthActivity.STATUS_OK;
                AuthActivity authActivity = activity;
                authActivity.getClass();
                dialog.dismiss();
                // Here the options dialog is dismissed before the progress message appears.
                authActivity.hostActivity.dialogs.showProgress("Generating file...", true);
                ReportTask task = new ReportTask(authActivity, till, (byte) 2);
                // The ReportTask (code 2) generates the file off the main thread; TaggedHolder2
                // gets the callback and the already-dismissed options dialog.
                Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedHolder2(authActivity, callback, dialog, (byte) 2));
                return;
            }
            default: {
                int status = AuthActivity.STATUS_OK;
                AuthActivity authActivity = activity;
                authActivity.getClass();
                // Action2 (code 6) wraps reportSink for the Z reading; ReportTask code 3 produces
                // it, and ActivityHolder2 receives the result.
                Action2 action2 = new Action2(callback, (byte) 6);
                authActivity.hostActivity.dialogs.showProgress("Printing daily Z reading...", true);
                RecordEntry entry = till;
                ReportTask task = new ReportTask(authActivity, entry, (byte) 3);
                Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityHolder2(authActivity, entry, action2, (byte) 3, false));
                dialog.dismiss();
                return;
            }
        }
    }
}
