/*
 * Handles clicks from a ticket line's action menu: the actionType byte given at construction
 * selects one of twelve branches, each acting on the stored job line within the given
 * TicketLinesActivity. Picker branches set activity.selectedLine and launch a selection screen
 * through the activity's cameraLauncher, so the result can be tied back to this line. Edit
 * branches close the menu and open a fresh AppDialog whose submit button hands the entered value
 * to a separate listener. One branch loads line-of-business data on an I/O thread and delivers it
 * on the main thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.util.Calendar;
import java.util.Date;

import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class TicketLineActionListener implements View.OnClickListener {
    /**
     * Values 0 to 10 each have their own branch in onClick; any other value falls through to the
     * default vehicle picker.
     */
    public final byte actionType;
    public final TicketLinesActivity activity;
    /**
     * The menu dialog; most branches dismiss it before acting, and the picker branches 3, 6, 10
     * and default dismiss it after launching.
     */
    public final AppDialog dialog;
    public final JobLine ticketLine;

    public TicketLineActionListener(TicketLinesActivity ticketLinesActivity, JobLine jobLine, AppDialog appDialog, byte b) {
        this.actionType = b;
        this.activity = ticketLinesActivity;
        this.ticketLine = jobLine;
        this.dialog = appDialog;
    }

    /**
     * Sets the same four fields as the other constructor; only the order of the dialog and line
     * parameters differs.
     */
    public TicketLineActionListener(TicketLinesActivity ticketLinesActivity, AppDialog appDialog, JobLine jobLine, byte b) {
        this.actionType = b;
        this.activity = ticketLinesActivity;
        this.dialog = appDialog;
        this.ticketLine = jobLine;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.actionType;
        JobLine jobLine = this.ticketLine;
        TicketLinesActivity ticketLinesActivity = this.activity;
        // The AppDialog is handled as a plain Dialog because this method only calls dismiss() on
        // it.
        Dialog dialog = this.dialog;
        switch (b) {
            // Vehicle picker in FILTER mode, forced online; selectedLine is set before the launch
            // so the returned vehicle can be applied to this line.
            case 0:
                dialog.dismiss();
                ticketLinesActivity.selectedLine = jobLine;
                Intent intent = new Intent(ticketLinesActivity.currentActivity, SelectVehicleActivity.class);
                intent.putExtra("TYPE", "FILTER");
                intent.putExtra("FORCE_ONLINE", true);
                ticketLinesActivity.cameraLauncher.launch(intent);
                return;
            case 1:
                dialog.dismiss();
                ticketLinesActivity.selectedLine = jobLine;
                // Item picker in selectable mode, launched for the selected line.
                Intent intent2 = new Intent(ticketLinesActivity.currentActivity, ViewItemsActivity.class);
                intent2.putExtra("SELECTABLE", true);
                ticketLinesActivity.cameraLauncher.launch(intent2);
                return;
            // Date editor for the line's transaction date.
            case 2:
                dialog.dismiss();
                final AppDialog appDialog = new AppDialog(ticketLinesActivity.currentActivity, 17);
                appDialog.setContentView(R.layout.dialog_date);
                TextView textView = (TextView) appDialog.findViewById(R.id.message);
                TextView textView2 = (TextView) appDialog.findViewById(R.id.title);
                ImageButton imageButton = (ImageButton) appDialog.findViewById(R.id.btnClose);
                final DatePicker datePicker = (DatePicker) appDialog.findViewById(R.id.vwCal);
                Date date = new Date();
                final JobLine jobLine2 = jobLine;
                String str = jobLine2.jobDate;
                // The picker starts at jobDate parsed as yyyy/MM/dd, or at the current date when
                // jobDate is null or empty.
                if (str != null && !str.isEmpty()) {
                    date = AppUtils.parseDate("yyyy/MM/dd", jobLine2.jobDate);
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is
                // zero-based, which matches DatePicker.updateDate, so a March date passes month 2.
                datePicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
                final Button button = (Button) appDialog.findViewById(R.id.button);
                imageButton.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 7));
                // Submit passes the activity, picker, line and dialog to ActionClickListener5 with
                // selector 18; the close button only dismisses.
                button.setOnClickListener(new ActionClickListener5(ticketLinesActivity, datePicker, jobLine2, (Dialog) appDialog, (byte) 18));
                textView2.setText("Transaction Date");
                textView.setVisibility(View.GONE);
                appDialog.show();
                return;
            case 3:
                // Technician picker in FILTER mode for this line.
                ticketLinesActivity.selectedLine = jobLine;
                Intent intent3 = new Intent(ticketLinesActivity.currentActivity, SelectTechnicianActivity.class);
                intent3.putExtra("TYPE", "FILTER");
                ticketLinesActivity.cameraLauncher.launch(intent3);
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                final JobLine jobLine3 = jobLine;
                // Notes editing needs a customer on the line: an empty customerCode shows an error
                // and opens nothing, and a null customerCode would throw here.
                if (jobLine3.customerCode.isEmpty()) {
                    ticketLinesActivity.dialogs.showError("Task Does Not Have Customer Assigned To It!");
                    return;
                }
                final AppDialog appDialog2 = new AppDialog(ticketLinesActivity.currentActivity, 17);
                appDialog2.setContentView(R.layout.dialog_mail_header);
                ImageButton imageButton2 = (ImageButton) appDialog2.findViewById(R.id.btnClose);
                TextView textView3 = (TextView) appDialog2.findViewById(R.id.message);
                TextInputEditText textInputEditText = (TextInputEditText) appDialog2.findViewById(R.id.txtSubject);
                View findViewById = appDialog2.findViewById(R.id.vwSubject);
                final TextInputEditText textInputEditText2 = (TextInputEditText) appDialog2.findViewById(R.id.txtNotes);
                Button button2 = (Button) appDialog2.findViewById(R.id.btnSubmit);
                TextView textView4 = (TextView) appDialog2.findViewById(R.id.title);
                Switch tripSwitch = (Switch) appDialog2.findViewById(R.id.swtIsTrip);
                // The mail-header layout is reused for notes, so its message, trip switch and
                // subject container are hidden and the notes field is left as the visible input.
                textView3.setVisibility(View.GONE);
                tripSwitch.setVisibility(View.GONE);
                findViewById.setVisibility(View.GONE);
                // The notes field starts with the line's current notes.
                textInputEditText2.setText(jobLine3.notes);
                // The title shows the task id in bold; taskId 42 gives "Task(42) Notes".
                textView4.setText(Html.fromHtml("<b>Task(" + jobLine3.taskId + ") Notes</b>", Html.FROM_HTML_MODE_LEGACY));
                textInputEditText.requestFocus();
                imageButton2.setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 6));
                // SaveTaskClickListener gets the notes field and the dialog so it can read the
                // edited text on submit.
                button2.setOnClickListener(new SaveTaskClickListener(ticketLinesActivity, jobLine3, textInputEditText2, appDialog2, (byte) 1));
                appDialog2.show();
                return;
            case 5:
                ticketLinesActivity.selectedLine = jobLine;
                // Setting 143 from the last item settings names the stock code handled as
                // toll-gate fees, with TRANSPORT used when the setting is empty; the comparison
                // below ignores case.
                String setting = AppUtils.getString(AppGlobals.lastItemSettings, 143);
                if (setting.isEmpty()) {
                    setting = "TRANSPORT";
                }
                if (setting.equalsIgnoreCase(jobLine.stockCode)) {
                    AppDialog appDialog3 = new AppDialog(ticketLinesActivity.currentActivity, 17);
                    appDialog3.setContentView(R.layout.dialog_edit_line_qty);
                    TextView textView5 = (TextView) appDialog3.findViewById(R.id.message);
                    TextView textView6 = (TextView) appDialog3.findViewById(R.id.title);
                    ImageButton imageButton3 = (ImageButton) appDialog3.findViewById(R.id.btnClose);
                    final TextInputEditText textInputEditText3 = (TextInputEditText) appDialog3.findViewById(R.id.txtQty);
                    TextInputLayout textInputLayout = (TextInputLayout) appDialog3.findViewById(R.id.vwQty);
                    Button button3 = (Button) appDialog3.findViewById(R.id.buttonChangeStock);
                    final Button button4 = (Button) appDialog3.findViewById(R.id.button);
                    imageButton3.setOnClickListener(new DialogDismissListener2(appDialog3, (byte) 11));
                    // Only the title is null-checked; the other views are assumed to exist in
                    // dialog_edit_line_qty.
                    if (textView6 != null) {
                        textView6.setText("Toll Gate Fees");
                    }
                    textInputLayout.setHint("");
                    button3.setVisibility(View.GONE);
                    // The field starts with the selected line's quantity as text and selects all
                    // of it on focus, so typing replaces the old value.
                    textInputEditText3.setText("" + ticketLinesActivity.selectedLine.quantity);
                    textInputEditText3.setSelectAllOnFocus(true);
                    textInputEditText3.requestFocus();
                    // TollGateFeeClickListener reads the entered amount from the field and
                    // receives the dialog.
                    button4.setOnClickListener(new TollGateFeeClickListener(ticketLinesActivity, textInputEditText3, appDialog3, (byte) 1));
                    textView5.setText("Please enter all toll gate fees, if possible take photos of slips.");
                    appDialog3.show();
                } else {
                    // Any other stock code goes to the activity's general line editor.
                    ticketLinesActivity.showEditLineDialog(jobLine);
                }
                // The menu closes on both paths, after the new dialog has been opened.
                dialog.dismiss();
                return;
            case 6:
                // Bill-code picker: the technician record for the line's technicianId is read from
                // the local database using the preferences' upperBlank and branch values.
                ticketLinesActivity.selectedLine = jobLine;
                AppPreferences appPreferences = ticketLinesActivity.preferences;
                TextRecord2 techMaster = ticketLinesActivity.database.getTechMaster(appPreferences.upperBlank, appPreferences.branch, jobLine.technicianId);
                Intent intent4 = new Intent(ticketLinesActivity.currentActivity, SelectTechBillCodesActivity.class);
                intent4.putExtra("TECHNICIAN", techMaster);
                intent4.putExtra("SELECTABLE", true);
                intent4.putExtra("TYPE", "FILTER");
                // The job account goes with the technician so the picker can filter bill codes in
                // FILTER mode.
                intent4.putExtra("ACCOUNT", ticketLinesActivity.job.account);
                Job job = ticketLinesActivity.job;
                // TRAVELBILLABLE is added only when both job and job.travelBillable are non-null.
                if (job != null) {
                    String str2 = job.travelBillable;
                    if (str2 != null) {
                        if (str2.equalsIgnoreCase("")) {
                            intent4.putExtra("TRAVELBILLABLE", "");
                        } else if (ticketLinesActivity.job.travelBillable.equalsIgnoreCase("")) {
                            intent4.putExtra("TRAVELBILLABLE", "");
                        } else {
                            intent4.putExtra("TRAVELBILLABLE", "");
                        }
                    }
                }
                ticketLinesActivity.cameraLauncher.launch(intent4);
                dialog.dismiss();
                return;
            case 7:
                // Shows a status message, then runs LineOfBusinessLoader on an I/O thread and
                // delivers its result on the main thread to TypedDelegate along with this line, so
                // the UI is not blocked while it loads.
                dialog.dismiss();
                ticketLinesActivity.dialogs.showStatus("Getting Line Of Business....", true);
                Single.fromCallable(new LineOfBusinessLoader(ticketLinesActivity, (byte) 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedDelegate(ticketLinesActivity, jobLine, (byte) 20));
                return;
            // Total-time editor built on the shared time-picker layout.
            case 8:
                dialog.dismiss();
                final AppDialog appDialog4 = new AppDialog(ticketLinesActivity.currentActivity, 17);
                appDialog4.setContentView(R.layout.dialog_select_time);
                TextView textView7 = (TextView) appDialog4.findViewById(R.id.title);
                TextView textView8 = (TextView) appDialog4.findViewById(R.id.message);
                ImageButton imageButton4 = (ImageButton) appDialog4.findViewById(R.id.btnClose);
                final NumberPicker numberPicker = (NumberPicker) appDialog4.findViewById(R.id.tHours);
                final NumberPicker numberPicker2 = (NumberPicker) appDialog4.findViewById(R.id.tMin);
                final JobLine jobLine4 = jobLine;
                int i = 0;
                int i2 = 0;
                // totalTime is split on ':' into hours and minutes, so "02:30" gives 2 and 30. If
                // totalTime is null or has no ':', the exception is logged; hours keep any value
                // already parsed and minutes stay 0.
                try {
                    String[] parts = jobLine4.totalTime.split(":");
                    i = AppUtils.toInt(parts[0]);
                    i2 = AppUtils.toInt(parts[1]);
                } catch (Exception e) {
                    ErrorLogger.logError(e, "Error Time");
                }
                // Ranges are set before setValue so the parsed values land inside the pickers;
                // hours run 0 to 23 and minutes 0 to 59, and both wheels wrap.
                numberPicker2.setMaxValue(59);
                numberPicker2.setMinValue(0);
                numberPicker2.setWrapSelectorWheel(true);
                numberPicker.setMaxValue(23);
                numberPicker.setMinValue(0);
                numberPicker.setWrapSelectorWheel(true);
                numberPicker.setValue(i);
                numberPicker2.setValue(i2);
                final Button button5 = (Button) appDialog4.findViewById(R.id.button);
                imageButton4.setOnClickListener(new DialogDismissListener2(appDialog4, (byte) 10));
                numberPicker.requestFocus();
                // This constructor takes the pickers before the line; case 9 uses the one that
                // takes the line first.
                button5.setOnClickListener(new TimeSubmitListener(ticketLinesActivity, numberPicker, numberPicker2, jobLine4, appDialog4));
                textView7.setText("Total Time");
                textView8.setVisibility(View.GONE);
                appDialog4.show();
                return;
            // Billable-time editor, matching case 8 but reading and seeding from billableTime;
            // jobLine5 and jobLine6 both hold the same line.
            case 9:
                final JobLine jobLine5 = jobLine;
                dialog.dismiss();
                final AppDialog appDialog5 = new AppDialog(ticketLinesActivity.currentActivity, 17);
                appDialog5.setContentView(R.layout.dialog_select_time);
                TextView textView9 = (TextView) appDialog5.findViewById(R.id.title);
                TextView textView10 = (TextView) appDialog5.findViewById(R.id.message);
                ImageButton imageButton5 = (ImageButton) appDialog5.findViewById(R.id.btnClose);
                final NumberPicker numberPicker3 = (NumberPicker) appDialog5.findViewById(R.id.tHours);
                final NumberPicker numberPicker4 = (NumberPicker) appDialog5.findViewById(R.id.tMin);
                final JobLine jobLine6 = jobLine;
                int i3 = 0;
                int i4 = 0;
                // Same parsing as case 8: a null or colon-less billableTime is logged, and the
                // unparsed parts stay at 0.
                try {
                    String[] parts2 = jobLine6.billableTime.split(":");
                    i3 = AppUtils.toInt(parts2[0]);
                    i4 = AppUtils.toInt(parts2[1]);
                } catch (Exception e2) {
                    ErrorLogger.logError(e2, "Error Time");
                }
                numberPicker4.setMaxValue(59);
                numberPicker4.setMinValue(0);
                numberPicker4.setWrapSelectorWheel(true);
                numberPicker3.setMaxValue(23);
                numberPicker3.setMinValue(0);
                numberPicker3.setWrapSelectorWheel(true);
                numberPicker3.setValue(i3);
                numberPicker4.setValue(i4);
                final Button button6 = (Button) appDialog5.findViewById(R.id.button);
                imageButton5.setOnClickListener(new DialogDismissListener2(appDialog5, (byte) 9));
                numberPicker3.requestFocus();
                // Submit passes the line, both pickers and the dialog so the listener can combine
                // hours and minutes on confirm.
                button6.setOnClickListener(new TimeSubmitListener(ticketLinesActivity, jobLine5, numberPicker3, numberPicker4, appDialog5));
                textView9.setText("Billable Time");
                textView10.setVisibility(View.GONE);
                appDialog5.show();
                return;
            // Delivery-address picker for this line.
            case 10:
                ticketLinesActivity.selectedLine = jobLine;
                AccountQueries accountDao = ticketLinesActivity.account;
                AppPreferences session = ticketLinesActivity.preferences;
                // The debtor for the job account is read for the current period; yearMonthFormat
                // formats today's date, and that text is turned into an int.
                Debtor debMaster = accountDao.getDebMaster(session.upperBlank, session.branch, AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date())), ticketLinesActivity.job.account, "");
                Intent intent5 = new Intent(ticketLinesActivity.currentActivity, SelectDEBAddressActivity.class);
                intent5.putExtra("DEBTOR", debMaster);
                intent5.putExtra("FORCE_ONLINE", true);
                // The address picker is forced online and also allows a manually typed address.
                intent5.putExtra("ALLOW_MANUAL_ADDRESS", true);
                intent5.putExtra("TYPE", "FILTER");
                ticketLinesActivity.cameraLauncher.launch(intent5);
                dialog.dismiss();
                return;
            // Any other actionType opens the vehicle picker like case 0, but closes the menu after
            // the launch.
            default:
                ticketLinesActivity.selectedLine = jobLine;
                Intent intent6 = new Intent(ticketLinesActivity.currentActivity, SelectVehicleActivity.class);
                intent6.putExtra("FORCE_ONLINE", true);
                intent6.putExtra("TYPE", "FILTER");
                ticketLinesActivity.cameraLauncher.launch(intent6);
                dialog.dismiss();
                return;
        }
    }
}
