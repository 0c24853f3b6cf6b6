/*
 * Click handler whose byte type chooses one of six actions for a ReportViewerActivity, each first
 * dismissing the dialog passed at construction. Types 0 to 3 call exportReport with the four
 * combinations of its two booleans, while type 4 builds an email dialog and every other value
 * builds a WhatsApp dialog. Both dialogs look up a Branch from the activity's displayPolicy by the
 * template's id and title, prefill their fields from that branch and template, and hand the send
 * button to a JobHeaderSaveListener that receives the fields and the new dialog.
 */
package unnamed;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ReportActionListener implements View.OnClickListener
{
    /**
     * Chooses the case in onClick: 0 to 4 each have their own case, and any other value, including
     * a negative byte, opens the WhatsApp dialog.
     */
    public final byte type;
    public final ReportViewerActivity activity;
    public final AppDialog dialog;

    public ReportActionListener(final ReportViewerActivity activity, final AppDialog dialog, final byte type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            // Type 0 passes true, true; types 1 to 3 below pass false/true, true/false and
            // false/false.
            case 0: {
                final int default_FLAG = ReportViewerActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                this.activity.exportReport(true, true);
                break;
            }
            case 1: {
                final int default_FLAG2 = ReportViewerActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                this.activity.exportReport(false, true);
                break;
            }
            case 2: {
                final int default_FLAG3 = ReportViewerActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                this.activity.exportReport(true, false);
                break;
            }
            case 3: {
                final int default_FLAG4 = ReportViewerActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                this.activity.exportReport(false, false);
                break;
            }
            case 4: {
                final int default_FLAG5 = ReportViewerActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                final ReportViewerActivity reportActivity = this.activity;
                // The template supplies the lookup keys id and title, the header text, and the
                // default subject.
                final ReportTemplate jDocument = reportActivity.template;
                try {
                    // Any exception from findBranch or from building the dialog is caught, and
                    // a short message is shown to the user in place of the dialog.
                    final Branch branch = reportActivity.displayPolicy.findBranch(jDocument.id, jDocument.title);
                    // This new dialog is separate from this.dialog, which was dismissed above; its
                    // close button gets DialogDismissListener2 with code 13.
                    final AppDialog appDialog = new AppDialog(reportActivity.context, Gravity.CENTER);
                    appDialog.setContentView(R.layout.dialog_send_message);
                    final TextView textView = (TextView)appDialog.findViewById(R.id.title);
                    final TextView textView2 = (TextView)appDialog.findViewById(R.id.message);
                    ((ImageButton)appDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog, (byte) 13));
                    final NoImeEditText noImeEditText = (NoImeEditText)appDialog.findViewById(R.id.txtTo);
                    // Each editable field gets a ReportFieldClickListener bound to that field with
                    // its own code: 2 for recipient, 3 for subject and 4 for message.
                    noImeEditText.setOnClickListener(new ReportFieldClickListener(reportActivity, noImeEditText, (byte)2));
                    final NoImeEditText noImeEditText2 = (NoImeEditText)appDialog.findViewById(R.id.txtSubject);
                    final TextInputLayout textInputLayout = (TextInputLayout)appDialog.findViewById(R.id.vwSubject);
                    noImeEditText2.setOnClickListener(new ReportFieldClickListener(reportActivity, noImeEditText2, (byte)3));
                    final NoImeEditText noImeEditText3 = (NoImeEditText)appDialog.findViewById(R.id.txtMessage);
                    noImeEditText3.setOnClickListener(new ReportFieldClickListener(reportActivity, noImeEditText3, (byte)4));
                    final Button button = (Button)appDialog.findViewById(R.id.button);
                    // The subject row is made visible only in the email dialog; the WhatsApp case
                    // leaves its visibility as the layout sets it.
                    textInputLayout.setVisibility(View.VISIBLE);
                    // With source "Invoice" and url "A12" the header is <b>Invoice</b><br>Code:
                    // <b>A12</b><br>, which Html.fromHtml with flag 0 (legacy mode) renders with
                    // both values in bold.
                    final String header = new StringBuilder().append("<b>").append(jDocument.source).append("</b><br>Code: <b>").append(jDocument.url).append("</b><br>").toString();
                    final AppDialog sharedDialog = AppUtils.currentDialog;
                    textView2.setText(Html.fromHtml(header, 0));
                    textView2.setVisibility(View.VISIBLE);
                    // A null branch from findBranch makes this dereference throw, and the catch
                    // below turns that into the toast.
                    noImeEditText.setText(branch.email);
                    noImeEditText2.setText(jDocument.source);
                    noImeEditText3.setText("Please find attached document.");
                    // The email save listener gets the recipient, message and subject fields, the
                    // template, the new dialog and code 4.
                    button.setOnClickListener(new JobHeaderSaveListener(reportActivity, noImeEditText, noImeEditText3, noImeEditText2, jDocument, appDialog, (byte)4));
                    textView.setText(Html.fromHtml("eMail <b>" + jDocument.source + "</b>", 0));
                    // show runs last, so an exception anywhere while filling the dialog leaves
                    // only the toast on screen.
                    appDialog.show();
                }
                catch (Exception ex) {
                    // fillInStackTrace only refreshes the exception's trace; the user sees just
                    // the toast.
                    ex.fillInStackTrace();
                    Toast.makeText(reportActivity.context, "Unable to open the email dialog.", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Mirrors case 4 for WhatsApp: close code 12, field codes 0 and 1, no subject field,
            // and the recipient prefilled with the branch phone instead of its email.
            default: {
                final int default_FLAG6 = ReportViewerActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                final ReportViewerActivity reportActivity2 = this.activity;
                final ReportTemplate jDocument2 = reportActivity2.template;
                try {
                    final Branch branch2 = reportActivity2.displayPolicy.findBranch(jDocument2.id, jDocument2.title);
                    final AppDialog appDialog2 = new AppDialog(reportActivity2.context, Gravity.CENTER);
                    appDialog2.setContentView(R.layout.dialog_send_message);
                    final TextView textView3 = (TextView)appDialog2.findViewById(R.id.title);
                    final TextView textView4 = (TextView)appDialog2.findViewById(R.id.message);
                    ((ImageButton)appDialog2.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 12));
                    final NoImeEditText noImeEditText4 = (NoImeEditText)appDialog2.findViewById(R.id.txtTo);
                    noImeEditText4.setOnClickListener(new ReportFieldClickListener(reportActivity2, noImeEditText4, (byte)0));
                    final NoImeEditText noImeEditText5 = (NoImeEditText)appDialog2.findViewById(R.id.txtMessage);
                    noImeEditText5.setOnClickListener(new ReportFieldClickListener(reportActivity2, noImeEditText5, (byte)1));
                    final Button button2 = (Button)appDialog2.findViewById(R.id.button);
                    final String header2 = new StringBuilder().append("<b>").append(jDocument2.source).append("</b><br>Code: <b>").append(jDocument2.url).append("</b><br>").toString();
                    final AppDialog sharedDialog2 = AppUtils.currentDialog;
                    textView4.setText(Html.fromHtml(header2, 0));
                    textView4.setVisibility(View.VISIBLE);
                    noImeEditText4.setText(branch2.phone);
                    noImeEditText5.setText("Please find attached document.");
                    // Unlike the email case, this listener receives the Branch itself in place of
                    // a subject field, with code 3.
                    button2.setOnClickListener(new JobHeaderSaveListener(reportActivity2, noImeEditText4, noImeEditText5, jDocument2, branch2, appDialog2, (byte)3));
                    textView3.setText(Html.fromHtml("WhatsApp <b>" + jDocument2.source + "</b>", 0));
                    appDialog2.show();
                }
                catch (Exception ex2) {
                    ex2.fillInStackTrace();
                    Toast.makeText(reportActivity2.context, "Unable to open the WhatsApp dialog.", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
