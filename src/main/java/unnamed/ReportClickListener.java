package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;

public final class ReportClickListener implements View.OnClickListener {
    public final byte mode;
    public final ReportViewerActivity activity;

    public ReportClickListener(ReportViewerActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                try {
                    this.activity.printReport();
                }
                catch(Exception e) {
                    Toast.makeText(this.activity.host, e.getMessage(), 1).show();
                }
                return;
            }
            case 1: {
                // Save options dialog
                try {
                    ReportDialog dialog = new ReportDialog(this.activity.host, 17);
                    dialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView titleView = (TextView) dialog.findViewById(R.id.title);
                    ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogCloseListener(dialog, (byte) 11));
                    Button pdfButton = (Button) dialog.findViewById(R.id.btn1);
                    Button excelButton = (Button) dialog.findViewById(R.id.btn2);
                    Button emailButton = (Button) dialog.findViewById(R.id.btn3);
                    Button whatsappButton = (Button) dialog.findViewById(R.id.btn4);
                    pdfButton.setVisibility(0);
                    excelButton.setVisibility(0);
                    emailButton.setVisibility(AppUtils.getString(SettingKeys.EMAIL, 58).isEmpty() ? 8 : 0);
                    whatsappButton.setVisibility(AppUtils.getString(SettingKeys.WHATSAPP, 197).equalsIgnoreCase("") ? 0 : 8);
                    pdfButton.setText(Html.fromHtml("PDF", 0));
                    excelButton.setText(Html.fromHtml("Excel", 0));
                    emailButton.setText(Html.fromHtml("eMail", 0));
                    whatsappButton.setText(Html.fromHtml("Whatsapp", 0));
                    pdfButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.activity.host, R.drawable.pdf_50), null, null);
                    excelButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.activity.host, R.drawable.excel_50), null, null);
                    emailButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.activity.host, R.drawable.mail_50), null, null);
                    whatsappButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.activity.host, R.drawable.whatsapp_50), null, null);
                    pdfButton.setOnClickListener(new ReportSaveListener(this.activity, dialog, (byte) 2));
                    excelButton.setOnClickListener(new ReportSaveListener(this.activity, dialog, (byte) 3));
                    emailButton.setOnClickListener(new ReportSaveListener(this.activity, dialog, (byte) 4));
                    whatsappButton.setOnClickListener(new ReportSaveListener(this.activity, dialog, (byte) 5));
                    titleView.setText(Html.fromHtml("Save <b>" + this.activity.report.title + "", 0));
                    dialog.show();
                }
                catch(Exception e) {
                    this.activity.host.dialogs.show(e.getMessage());
                }
                return;
            }
            case 2: {
                this.activity.refreshReport();
                return;
            }
            default: {
                AppUtils.closeScreen(this.activity.host);
            }
        }
    }
}
