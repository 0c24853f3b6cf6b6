/*
 * Handles a click on one entry of a till-history menu: the action byte chosen at construction
 * decides what happens to the given till record, and every branch dismisses the menu dialog. Print
 * actions show a status, run a ReportJob on the io scheduler and report back on the main thread to
 * TillHistoryListener; file actions do the same but report to FileResultObserver. Two actions
 * build an email or WhatsApp send dialog filled in from the record and its branch, and the rest
 * launch TillStatsActivity or TillPickUpsActivity through the activity's result launcher.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class TillHistoryMenuListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 10 have their own cases, and any other value
     * opens the REPORT statistics screen.
     */
    public final byte action;
    /**
     * Screen that owns the menu; it supplies hostActivity for dialogs and toasts, displayPolicy
     * for the branch lookup and resultLauncher for child screens.
     */
    public final TillHistoryActivity activity;
    /**
     * Till record the chosen action works on. Its fields fill the send dialogs, and it is passed
     * to each ReportJob and child screen.
     */
    public final RecordEntry till;
    /**
     * The menu popup. Every action dismisses it, and file actions still hand it to
     * FileResultObserver after it has been dismissed.
     */
    public final AppDialog menuDialog;

    /**
     * Takes the record before the dialog; the other constructor takes them in reverse order and
     * stores the same four fields.
     */
    public TillHistoryMenuListener(TillHistoryActivity tillHistoryActivity, RecordEntry recordEntry, AppDialog appDialog, byte b) {
        this.action = b;
        this.activity = tillHistoryActivity;
        this.till = recordEntry;
        this.menuDialog = appDialog;
    }

    public TillHistoryMenuListener(TillHistoryActivity tillHistoryActivity, AppDialog appDialog, RecordEntry recordEntry, byte b) {
        this.action = b;
        this.activity = tillHistoryActivity;
        this.menuDialog = appDialog;
        this.till = recordEntry;
    }

    /**
     * Click listeners run on the UI thread; long work is moved off it by the RxJava schedulers,
     * and only the dialog building runs inline.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        RecordEntry recordEntry = this.till;
        TillHistoryActivity tillHistoryActivity = this.activity;
        AppDialog appDialog = this.menuDialog;
        switch (b) {
            case 0:
                int i3 = TillHistoryActivity.DEFAULT_INDEX;
                // The status appears while the menu is still open; the menu is dismissed only
                // after the job has been subscribed.
                tillHistoryActivity.hostActivity.dialogs.showStatus("Printing till report...", true);
                ReportJob reportJob = new ReportJob(tillHistoryActivity, recordEntry, (byte) 4);
                // fromCallable runs the ReportJob on an io thread once subscribed. subscribe
                // returns at once, so the menu closes before printing finishes, and the success or
                // error reaches TillHistoryListener on the main thread.
                Single.fromCallable(reportJob).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TillHistoryListener(tillHistoryActivity, recordEntry, (byte) 0));
                appDialog.dismiss();
                return;
            case 1:
                int i4 = TillHistoryActivity.DEFAULT_INDEX;
                // Unlike the print actions, file actions close the menu before showing the status.
                appDialog.dismiss();
                tillHistoryActivity.hostActivity.dialogs.showStatus("Generating file...", true);
                ReportJob reportJob2 = new ReportJob(tillHistoryActivity, recordEntry, (byte) 1);
                // FileResultObserver gets kind 0 here, 1 for action 4 and 2 for action 6, paired
                // with ReportJob kinds 1, 0 and 2.
                Single.fromCallable(reportJob2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FileResultObserver(tillHistoryActivity, appDialog, (byte) 0));
                return;
            case 2:
                RecordEntry recordEntry2 = recordEntry;
                TillHistoryActivity tillHistoryActivity2 = tillHistoryActivity;
                int i5 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                // Any exception here, including one from the branch lookup, ends the action
                // with a short error message. The menu is already gone and no send dialog appears.
                try {
                    // The branch is looked up from the record's title and subtitle; its email
                    // fills the To field below.
                    Branch branch = tillHistoryActivity2.displayPolicy.getBranch(recordEntry2.title, recordEntry2.subtitle);
                    AppDialog appDialog2 = new AppDialog(tillHistoryActivity2.hostActivity, 17);
                    appDialog2.setContentView(R.layout.dialog_send_message);
                    TextView textView = (TextView) appDialog2.findViewById(R.id.title);
                    TextView textView2 = (TextView) appDialog2.findViewById(R.id.message);
                    ((ImageButton) appDialog2.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 17));
                    NoImeEditText noImeEditText = (NoImeEditText) appDialog2.findViewById(R.id.txtTo);
                    // Each editable field gets its own TillHistoryClickListener3 with a distinct
                    // kind: 0 for To, 1 for subject and 2 for message.
                    noImeEditText.setOnClickListener(new TillHistoryClickListener3(tillHistoryActivity2, noImeEditText, (byte) 0));
                    NoImeEditText noImeEditText2 = (NoImeEditText) appDialog2.findViewById(R.id.txtSubject);
                    TextInputLayout textInputLayout = (TextInputLayout) appDialog2.findViewById(R.id.vwSubject);
                    noImeEditText2.setOnClickListener(new TillHistoryClickListener3(tillHistoryActivity2, noImeEditText2, (byte) 1));
                    NoImeEditText noImeEditText3 = (NoImeEditText) appDialog2.findViewById(R.id.txtMessage);
                    noImeEditText3.setOnClickListener(new TillHistoryClickListener3(tillHistoryActivity2, noImeEditText3, (byte) 2));
                    Button button = (Button) appDialog2.findViewById(R.id.button);
                    // Only the email dialog shows the subject row; the WhatsApp variant never
                    // looks that row up.
                    textInputLayout.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    sb.append("<b>");
                    sb.append(recordEntry2.tillName);
                    sb.append("</b><br>");
                    sb.append("Till Number: <b>");
                    sb.append(recordEntry2.label);
                    sb.append("</b><br>");
                    // The cashup number and each tender line appear only when positive, so zero or
                    // negative amounts are left out. A record with startTime 42, cash 150 and
                    // nothing else gives the name, the till number, Cashup Number 42 and Tendered
                    // Cash only.
                    if (recordEntry2.startTime > 0) {
                        sb.append("Cashup Number: <b>");
                        sb.append(recordEntry2.startTime);
                        sb.append("</b>");
                    }
                    if (recordEntry2.topMargin > 0.0d) {
                        sb.append("<br>Tendered Cash: <b>");
                        sb.append(AppUtils.formatAmount(recordEntry2.topMargin));
                        sb.append("</b>");
                    }
                    if (recordEntry2.width > 0.0d) {
                        sb.append("<br>Tendered Cards: <b>");
                        sb.append(AppUtils.formatAmount(recordEntry2.width));
                        sb.append("</b>");
                    }
                    if (recordEntry2.height > 0.0d) {
                        sb.append("<br>Tendered Vouchers: <b>");
                        sb.append(AppUtils.formatAmount(recordEntry2.height));
                        sb.append("</b>");
                    }
                    if (recordEntry2.bottomMargin > 0.0d) {
                        sb.append("<br>Tendered Cheques: <b>");
                        sb.append(AppUtils.formatAmount(recordEntry2.bottomMargin));
                        sb.append("</b>");
                    }
                    if (recordEntry2.scaleX > 0.0d) {
                        sb.append("<br>Tendered Transfers: <b>");
                        sb.append(AppUtils.formatAmount(recordEntry2.scaleX));
                        sb.append("</b>");
                    }
                    // The four remaining tenders are summed into one line, so 10 + 0 + 5 + 0 gives
                    // a single Tendered Other of 15, and a negative part can cancel a positive
                    // one.
                    double d = recordEntry2.tender1Sales + recordEntry2.tender2Sales + recordEntry2.tender3Sales + recordEntry2.tender4Sales;
                    if (d > 0.0d) {
                        sb.append("<br>Tendered Other: <b>");
                        sb.append(AppUtils.formatAmount(d));
                        sb.append("</b>");
                    }
                    String message = sb.toString();
                    AppDialog activeDialog = AppUtils.currentDialog;
                    // FROM_HTML_MODE_LEGACY turns the b and br tags into bold text and line breaks
                    // in the view.
                    textView2.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                    textView2.setVisibility(View.VISIBLE);
                    noImeEditText.setText(branch.email);
                    // The subject reads Cashup Report #startTime[label], so cashup 42 on till 3
                    // gives Cashup Report #42[3].
                    noImeEditText2.setText("Cashup Report #" + recordEntry2.startTime + "[" + recordEntry2.label + "]");
                    noImeEditText3.setText("Please find attached document.");
                    // JobHeaderSaveListener kind 5 receives the field views, not their text, along
                    // with the record and this dialog.
                    button.setOnClickListener(new JobHeaderSaveListener(tillHistoryActivity2, noImeEditText, noImeEditText3, noImeEditText2, recordEntry2, appDialog2, (byte) 5));
                    // The title shows the cashup number even when that number is 0 and was left
                    // out of the body.
                    textView.setText(Html.fromHtml("eMail <b>#" + recordEntry2.startTime + "</b>", Html.FROM_HTML_MODE_LEGACY));
                    // The send dialog is shown only after every view is filled, as the last step
                    // inside the try.
                    appDialog2.show();
                    return;
                } catch (Exception e) {
                    // fillInStackTrace only refreshes the exception's trace; nothing is logged or
                    // rethrown before the toast.
                    e.fillInStackTrace();
                    Toast.makeText(tillHistoryActivity2.hostActivity, "Unable to open eMail dialog", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                RecordEntry recordEntry3 = recordEntry;
                TillHistoryActivity tillHistoryActivity3 = tillHistoryActivity;
                int i6 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                // As with email, any exception here ends in a short toast, and the menu is already
                // closed.
                try {
                    Branch branch2 = tillHistoryActivity3.displayPolicy.getBranch(recordEntry3.title, recordEntry3.subtitle);
                    AppDialog appDialog3 = new AppDialog(tillHistoryActivity3.hostActivity, 17);
                    appDialog3.setContentView(R.layout.dialog_send_message);
                    TextView textView3 = (TextView) appDialog3.findViewById(R.id.title);
                    TextView textView4 = (TextView) appDialog3.findViewById(R.id.message);
                    ((ImageButton) appDialog3.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog3, (byte) 18));
                    NoImeEditText noImeEditText4 = (NoImeEditText) appDialog3.findViewById(R.id.txtTo);
                    // Kinds 3 and 4 mark this dialog's To and message fields, apart from the email
                    // dialog's 0 to 2.
                    noImeEditText4.setOnClickListener(new TillHistoryClickListener3(tillHistoryActivity3, noImeEditText4, (byte) 3));
                    NoImeEditText noImeEditText5 = (NoImeEditText) appDialog3.findViewById(R.id.txtMessage);
                    noImeEditText5.setOnClickListener(new TillHistoryClickListener3(tillHistoryActivity3, noImeEditText5, (byte) 4));
                    Button button2 = (Button) appDialog3.findViewById(R.id.button);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("<b>");
                    sb2.append(recordEntry3.tillName);
                    sb2.append("</b><br>");
                    sb2.append("Till Number: <b>");
                    sb2.append(recordEntry3.label);
                    sb2.append("</b><br>");
                    if (recordEntry3.startTime > 0) {
                        sb2.append("Cashup Number: <b>");
                        sb2.append(recordEntry3.startTime);
                        sb2.append("</b>");
                    }
                    if (recordEntry3.topMargin > 0.0d) {
                        sb2.append("<br>Tendered Cash: <b>");
                        sb2.append(AppUtils.formatAmount(recordEntry3.topMargin));
                        sb2.append("</b>");
                    }
                    if (recordEntry3.width > 0.0d) {
                        sb2.append("<br>Tendered Cards: <b>");
                        sb2.append(AppUtils.formatAmount(recordEntry3.width));
                        sb2.append("</b>");
                    }
                    if (recordEntry3.height > 0.0d) {
                        sb2.append("<br>Tendered Vouchers: <b>");
                        sb2.append(AppUtils.formatAmount(recordEntry3.height));
                        sb2.append("</b>");
                    }
                    if (recordEntry3.bottomMargin > 0.0d) {
                        sb2.append("<br>Tendered Cheques: <b>");
                        sb2.append(AppUtils.formatAmount(recordEntry3.bottomMargin));
                        sb2.append("</b>");
                    }
                    if (recordEntry3.scaleX > 0.0d) {
                        sb2.append("<br>Tendered Transfers: <b>");
                        sb2.append(AppUtils.formatAmount(recordEntry3.scaleX));
                        sb2.append("</b>");
                    }
                    // Same summing and positive-only rule as the email body.
                    double d2 = recordEntry3.tender1Sales + recordEntry3.tender2Sales + recordEntry3.tender3Sales + recordEntry3.tender4Sales;
                    if (d2 > 0.0d) {
                        sb2.append("<br>Tendered Other: <b>");
                        sb2.append(AppUtils.formatAmount(d2));
                        sb2.append("</b>");
                    }
                    String message2 = sb2.toString();
                    AppDialog activeDialog2 = AppUtils.currentDialog;
                    textView4.setText(Html.fromHtml(message2, Html.FROM_HTML_MODE_LEGACY));
                    textView4.setVisibility(View.VISIBLE);
                    // The recipient is the branch phone instead of its email, and this dialog has
                    // no subject field.
                    noImeEditText4.setText(branch2.phone);
                    noImeEditText5.setText("Please find attached document.");
                    // Kind 6 also gets the branch itself, which the email sender's listener does
                    // not receive.
                    button2.setOnClickListener(new JobHeaderSaveListener(tillHistoryActivity3, noImeEditText4, noImeEditText5, recordEntry3, branch2, appDialog3, (byte) 6));
                    textView3.setText(Html.fromHtml("WhatsApp <b>#" + recordEntry3.startTime + "</b>", Html.FROM_HTML_MODE_LEGACY));
                    appDialog3.show();
                    return;
                } catch (Exception e2) {
                    e2.fillInStackTrace();
                    Toast.makeText(tillHistoryActivity3.hostActivity, "Unable to open WhatsApp dialog", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                int i7 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                tillHistoryActivity.hostActivity.dialogs.showStatus("Generating file...", true);
                // ReportJob kind 0 is paired with FileResultObserver kind 1; those classes decide
                // what the kinds mean.
                ReportJob reportJob3 = new ReportJob(tillHistoryActivity, recordEntry, (byte) 0);
                Single.fromCallable(reportJob3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FileResultObserver(tillHistoryActivity, appDialog, (byte) 1));
                return;
            case 5:
                int i8 = TillHistoryActivity.DEFAULT_INDEX;
                // Same order as action 0: status first, then subscribe, then dismiss;
                // TillHistoryListener gets kind 1 here instead of 0.
                tillHistoryActivity.hostActivity.dialogs.showStatus("Printing daily Z reading...", true);
                ReportJob reportJob4 = new ReportJob(tillHistoryActivity, recordEntry, (byte) 3);
                Single.fromCallable(reportJob4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TillHistoryListener(tillHistoryActivity, recordEntry, (byte) 1));
                appDialog.dismiss();
                return;
            case 6:
                int i9 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                tillHistoryActivity.hostActivity.dialogs.showStatus("Generating file...", true);
                // ReportJob kind 2 is paired with FileResultObserver kind 2.
                ReportJob reportJob5 = new ReportJob(tillHistoryActivity, recordEntry, (byte) 2);
                Single.fromCallable(reportJob5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FileResultObserver(tillHistoryActivity, appDialog, (byte) 2));
                return;
            case 7:
                int i10 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                // The record goes under POSTILLMASTER and TYPE names the statistics view; actions
                // 8, 9 and the default reuse this with PAYOUTS, PAYINS and REPORT.
                Intent intent = new Intent(tillHistoryActivity.hostActivity, TillStatsActivity.class);
                intent.putExtra("POSTILLMASTER", recordEntry);
                intent.putExtra("TYPE", "SALES");
                // Launching through resultLauncher returns the child's result to the history
                // activity.
                tillHistoryActivity.resultLauncher.launch(intent);
                return;
            case 8:
                int i11 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                Intent intent2 = new Intent(tillHistoryActivity.hostActivity, TillStatsActivity.class);
                intent2.putExtra("POSTILLMASTER", recordEntry);
                intent2.putExtra("TYPE", "PAYOUTS");
                tillHistoryActivity.resultLauncher.launch(intent2);
                return;
            case 9:
                int i12 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                Intent intent3 = new Intent(tillHistoryActivity.hostActivity, TillStatsActivity.class);
                intent3.putExtra("POSTILLMASTER", recordEntry);
                intent3.putExtra("TYPE", "PAYINS");
                tillHistoryActivity.resultLauncher.launch(intent3);
                return;
            case 10:
                int i13 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                // The pick-ups screen gets the record but no TYPE extra.
                Intent intent4 = new Intent(tillHistoryActivity.hostActivity, TillPickUpsActivity.class);
                intent4.putExtra("POSTILLMASTER", recordEntry);
                tillHistoryActivity.resultLauncher.launch(intent4);
                return;
            // Reached by any action outside 0 to 10.
            default:
                int i14 = TillHistoryActivity.DEFAULT_INDEX;
                appDialog.dismiss();
                Intent intent5 = new Intent(tillHistoryActivity.hostActivity, TillStatsActivity.class);
                intent5.putExtra("POSTILLMASTER", recordEntry);
                intent5.putExtra("TYPE", "REPORT");
                tillHistoryActivity.resultLauncher.launch(intent5);
                return;
        }
    }
}
