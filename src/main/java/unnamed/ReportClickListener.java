/*
 * Handles taps on the buttons of three report screens, choosing the action first by which screen
 * the listener was built for and then by its mode byte. Each constructor sets only one target, and
 * onClick checks autoReports, then selectScreen, then falls back to the viewer activity. The menu
 * and save dialogs are both built from the dlg_profile_tasks layout, whose generic buttons are
 * relabelled and wired to follow-up listeners with their own codes. Failures while building or
 * acting are caught and shown through the screen's dialogs or a toast instead of propagating.
 */
package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.selects.SelectReportActivity;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;

public final class ReportClickListener implements View.OnClickListener {
    /**
     * Selects the action within a screen; values without their own branch take the default path.
     */
    public final byte mode;
    /**
     * The viewer target; it is null when the listener is built for either of the other screens.
     */
    public final ReportViewerActivity activity;

    /** SelectReportActivity's buttons: 0 power (close), 2 reset the search, 3 the search field (an entry dialog). */
    public final SelectReportActivity selectScreen;

    public ReportClickListener(ReportViewerActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.selectScreen = null;
    }

    public ReportClickListener(SelectReportActivity screen, byte mode) {
        this.mode = mode;
        this.activity = null;
        this.selectScreen = screen;
    }

    /** AutoReportsActivity's buttons: 0 power (close), 1 the menu (add a start- or end-of-day report, import). */
    public AutoReportsActivity autoReports;

    public ReportClickListener(AutoReportsActivity screen, byte mode) {
        this.mode = mode;
        this.activity = null;
        this.selectScreen = null;
        this.autoReports = screen;
    }

    @Override
    public final void onClick(View view) {
        // The order of these checks decides the routing, and autoReports is tested first.
        if (autoReports != null) {
            // Any non-zero mode, not only 1, opens the menu.
            if (mode == 0) {
                autoReports.finishWithStatus();
                return;
            }
            try {
                AppDialog dialog = new AppDialog(autoReports.hostActivity, 17);
                dialog.setContentView(R.layout.dlg_profile_tasks);
                ((TextView) dialog.findViewById(R.id.title)).setText(Html.fromHtml("<b>Menu</b>", 0));
                ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 11));
                Button sodButton = (Button) dialog.findViewById(R.id.btn1);
                Button eodButton = (Button) dialog.findViewById(R.id.btn2);
                Button importButton = (Button) dialog.findViewById(R.id.btn3);
                // Only three actions exist here, so the fourth layout button is hidden.
                dialog.findViewById(R.id.btn4).setVisibility(View.GONE);
                sodButton.setText(Html.fromHtml("Add Start Of Day Report", 0));
                eodButton.setText(Html.fromHtml("Add End Of Day Report", 0));
                importButton.setText(Html.fromHtml("Import Auto Reports", 0));
                // The follow-up codes are 0 for start of day, 2 for end of day and 1 for import,
                // which is not button order.
                sodButton.setOnClickListener(new ReportMenuClickListener(autoReports, dialog, (byte) 0));
                eodButton.setOnClickListener(new ReportMenuClickListener(autoReports, dialog, (byte) 2));
                importButton.setOnClickListener(new ReportMenuClickListener(autoReports, dialog, (byte) 1));
                dialog.show();
            } catch (Exception e) {
                // Errors go to the host activity's dialogs, not to a toast.
                autoReports.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        if (selectScreen != null) {
            try {
                switch (mode) {
                    case 0:
                        selectScreen.finishWithStatus();
                        return;
                    case 2:
                        // Clears both the stored search text and the field before reloading, so
                        // the reload sees no search text.
                        selectScreen.searchText = "";
                        selectScreen.wordsEdit.setText("");
                        selectScreen.loadRecords(1);
                        return;
                    // Every mode other than 0 and 2 opens the entry dialog.
                    default:
                        AppUtils.showInputDialog(selectScreen, selectScreen.wordsEdit, true, new ResultListener4() {
                            @Override
                            public void onResult(SparseArray result) {
                                // Takes the entry from key 2 of the result array and reloads with
                                // the same loadRecords(1) call that the reset uses.
                                selectScreen.searchText = AppUtils.getString(result, 2);
                                selectScreen.loadRecords(1);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                selectScreen.dialogs.showError(error.getMessage());
                            }
                        });
                }
            } catch (Exception e) {
                selectScreen.dialogs.showError(e.getMessage());
            }
            return;
        }
        // On the viewer screen, 0 shares, 1 offers save formats, and 2 or any other value closes
        // the screen.
        switch(this.mode) {
            case 0: {
                try {
                    this.activity.showShareDialog();
                }
                catch(Exception e) {
                    // Share failures appear as a long toast on the host rather than in a dialog.
                    Toast.makeText(this.activity.host, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 1: {
                // Save options dialog
                try {
                    AppDialog dialog = new AppDialog(this.activity.host, 17);
                    dialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView titleView = (TextView) dialog.findViewById(R.id.title);
                    ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 11));
                    Button pdfButton = (Button) dialog.findViewById(R.id.btn1);
                    Button excelButton = (Button) dialog.findViewById(R.id.btn2);
                    Button emailButton = (Button) dialog.findViewById(R.id.btn3);
                    Button whatsappButton = (Button) dialog.findViewById(R.id.btn4);
                    pdfButton.setVisibility(View.VISIBLE);
                    excelButton.setVisibility(View.VISIBLE);
                    // The visibility values are the View constants: 8 is GONE and 0 is VISIBLE.
                    // The email option appears only when posSettings entry 58 is non-empty.
                    emailButton.setVisibility(AppUtils.getString(AppGlobals.posSettings, 58).isEmpty() ? 8 : 0);
                    // equalsIgnoreCase("") matches only the empty string, so the fourth option
                    // shows only when generalSettings entry 197 is empty, the opposite of the
                    // email test.
                    whatsappButton.setVisibility(AppUtils.getString(AppGlobals.generalSettings, 197).equalsIgnoreCase("") ? 0 : 8);
                    pdfButton.setText(Html.fromHtml("PDF", 0));
                    excelButton.setText(Html.fromHtml("Excel", 0));
                    emailButton.setText(Html.fromHtml("eMail", 0));
                    whatsappButton.setText(Html.fromHtml("Whatsapp", 0));
                    // Passing the drawable as the second argument places each icon above its
                    // label.
                    pdfButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.activity.host, R.drawable.pdf_50), null, null);
                    excelButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.activity.host, R.drawable.excel_50), null, null);
                    emailButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.activity.host, R.drawable.mail_50), null, null);
                    whatsappButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.activity.host, R.drawable.whatsapp_50), null, null);
                    // The four save formats map to follow-up codes 2 to 5 in button order.
                    pdfButton.setOnClickListener(new ReportActionListener(this.activity, dialog, (byte) 2));
                    excelButton.setOnClickListener(new ReportActionListener(this.activity, dialog, (byte) 3));
                    emailButton.setOnClickListener(new ReportActionListener(this.activity, dialog, (byte) 4));
                    whatsappButton.setOnClickListener(new ReportActionListener(this.activity, dialog, (byte) 5));
                    // The title is "Save" followed by the template's source in bold.
                    titleView.setText(Html.fromHtml("Save <b>" + this.activity.template.source + "", 0));
                    dialog.show();
                }
                catch(Exception e) {
                    // This branch uses dialogs.show, while the other branches call showError.
                    this.activity.host.dialogs.show(e.getMessage());
                }
                return;
            }
            case 2: {
                AppUtils.closeScreen(this.activity.host);
                return;
            }
            default: {
                AppUtils.closeScreen(this.activity.host);
            }
        }
    }
}
