/*
 * Handles the save button of three dialogs, chosen by the mode each constructor sets: a print
 * template form (mode 0), a travel job line (mode 1) and scale settings (mode 3, handled by the
 * default branch). Each constructor packs its own widgets into the same generic fields, and
 * onClick casts them back according to the mode. It then validates the input, writes it to the
 * owner's database or system parameters and reports through the owner's dialogs. Whether the
 * dialog closes after a failure differs by mode and by failure.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.text.Editable;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.io.File;
import java.util.Objects;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class SaveClickListener implements View.OnClickListener {
    // Selects which dialog this listener saves; the view and object slots below hold different things per mode.
    public final byte mode;
    /**
     * First text input: the template body in mode 0, the distance in mode 1, the first typed
     * number in mode 3.
     */
    public final TextInputEditText firstInput;
    /**
     * Second text input: the template cmx value, the job line address1, or the second typed
     * number.
     */
    public final TextInputEditText secondInput;
    /**
     * thirdView, fourthView and fifthView are typed as View so that each mode can store text
     * inputs or spinners in them; onClick casts them back.
     */
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    /**
     * The activity or fragment that owns the dialog. Its database, parameter and dialog helpers do
     * the saving and show the messages.
     */
    public final Object owner;
    /**
     * The object being edited (a FormItem or JobLine) or, in mode 3, the spinner whose value is
     * logged as the baud rate.
     */
    public final Object model;
    public final Object firstExtra;
    /**
     * Typed as KeyEvent.Callback, which spinners and text inputs both satisfy as Views, so every
     * mode can store a widget here.
     */
    public final KeyEvent.Callback secondExtra;
    /**
     * The dialog being saved. It is dismissed on success and on some failure paths.
     */
    public final AppDialog dialog;

    /**
     * Mode 1: the distance input, the job line, the address inputs, and two inputs that are later
     * copied into endLng and endLat.
     */
    public SaveClickListener(TicketLinesActivity ticketLinesActivity2, TextInputEditText textInputEditText, JobLine jobLine2, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputEditText textInputEditText5, TextInputEditText textInputEditText6, TextInputEditText textInputEditText7, AppDialog createTaskDialog) {
        this.mode = (byte) 1;
        this.owner = ticketLinesActivity2;
        this.firstInput = textInputEditText;
        this.model = jobLine2;
        this.secondInput = textInputEditText2;
        this.thirdView = textInputEditText3;
        this.fourthView = textInputEditText4;
        this.fifthView = textInputEditText5;
        this.firstExtra = textInputEditText6;
        this.secondExtra = textInputEditText7;
        this.dialog = createTaskDialog;
    }

    /**
     * Mode 3: spinners for scale type, serial path, baud rate, report type and weight, two numeric
     * inputs, and the USB device spinner.
     */
    public SaveClickListener(WeighProductActivity weighProductActivity, Spinner spinner, Spinner spinner2, Spinner spinner3, Spinner spinner4, Spinner spinner5, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, Spinner spinner6, AppDialog scaleDialog) {
        this.mode = (byte) 3;
        this.owner = weighProductActivity;
        this.firstExtra = spinner;
        this.secondExtra = spinner2;
        this.model = spinner3;
        this.thirdView = spinner4;
        this.fourthView = spinner5;
        this.firstInput = textInputEditText;
        this.secondInput = textInputEditText2;
        this.fifthView = spinner6;
        this.dialog = scaleDialog;
    }

    /**
     * Mode 0: the template being created, text inputs for its body, cmx, cmy, code and
     * description, and spinners for label type and density.
     */
    public SaveClickListener(TemplatesFragment templatesFragment, FormItem formItem, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, Spinner spinner, Spinner spinner2, TextInputEditText textInputEditText4, TextInputEditText textInputEditText5, AppDialog createTemplateDialog) {
        this.mode = (byte) 0;
        this.owner = templatesFragment;
        this.model = formItem;
        this.firstInput = textInputEditText;
        this.secondInput = textInputEditText2;
        this.thirdView = textInputEditText3;
        this.firstExtra = spinner;
        this.secondExtra = spinner2;
        this.fourthView = textInputEditText4;
        this.fifthView = textInputEditText5;
        this.dialog = createTemplateDialog;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 have their own branches; every other value, including 3, reaches the scale
        // settings branch.
        switch (this.mode) {
            case (byte) 0: {
                TemplatesFragment templatesFragment = (TemplatesFragment) this.owner;
                FormItem formItem = (FormItem) this.model;
                TextInputEditText footerInput = (TextInputEditText) this.thirdView;
                Spinner typeSpinner = (Spinner) this.firstExtra;
                Spinner statusSpinner = (Spinner) this.secondExtra;
                TextInputEditText codeInput = (TextInputEditText) this.fourthView;
                TextInputEditText descriptionInput = (TextInputEditText) this.fifthView;
                try {
                    // Fields are written to formItem before validation, so a rejected click still
                    // leaves the typed values on the model.
                    formItem.body = String.valueOf(this.firstInput.getText());
                    // parseAmount, normalize and the spinner reads may throw, for example when no
                    // item is selected. The catch below shows the message and leaves the dialog
                    // open.
                    formItem.cmx = AppUtils.parseAmount(String.valueOf(this.secondInput.getText()));
                    formItem.cmy = AppUtils.parseAmount(String.valueOf(footerInput.getText()));
                    formItem.labelType = AppUtils.normalize(typeSpinner.getSelectedItem().toString());
                    formItem.density = AppUtils.normalize(statusSpinner.getSelectedItem().toString());
                    formItem.code = String.valueOf(codeInput.getText());
                    formItem.description = String.valueOf(descriptionInput.getText());
                    // An empty description is replaced with "Unknown" rather than rejected. An
                    // empty code stops the save with an error on that input, before any database
                    // access.
                    if (formItem.description.isEmpty()) {
                        formItem.description = "Unknown";
                    }
                    if (formItem.code.isEmpty()) {
                        codeInput.setError("Please enter a code.");
                        codeInput.requestFocus();
                        return;
                    }
                    // A stored template with a non-null code under this code counts as a duplicate
                    // and blocks the save.
                    FormItem existing = templatesFragment.database.findPrintTemplateByCode(formItem.code);
                    if (existing != null && existing.code != null) {
                        codeInput.setError("Code Already Exists!");
                        codeInput.requestFocus();
                        return;
                    }
                    // Only a successful save reloads the list and closes the dialog; a failed save
                    // keeps the dialog open for another try.
                    if (templatesFragment.database.saveSysPrintTemplate(formItem)) {
                        templatesFragment.activity.dialogs.info("Template saved.");
                        templatesFragment.loadTemplates();
                        this.dialog.dismiss();
                    } else {
                        templatesFragment.activity.dialogs.error("Couldn't save the template. Please try again.");
                    }
                } catch (Exception e) {
                    templatesFragment.activity.dialogs.error(e.getMessage());
                    e.fillInStackTrace();
                }
                return;
            }
            case (byte) 1: {
                TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) this.owner;
                JobLine jobLine2 = (JobLine) this.model;
                TextInputEditText streetInput = (TextInputEditText) this.thirdView;
                TextInputEditText townInput = (TextInputEditText) this.fourthView;
                TextInputEditText regionInput = (TextInputEditText) this.fifthView;
                TextInputEditText phoneInput = (TextInputEditText) this.firstExtra;
                TextInputEditText emailInput = (TextInputEditText) this.secondExtra;
                int i = TicketLinesActivity.DEFAULT_CODE;
                // requireNonNull throws before any field changes if the input has no text object,
                // and that exception is not caught here.
                Editable distanceText = this.firstInput.getText();
                Objects.requireNonNull(distanceText);
                double toDouble = AppUtils.parseAmount(distanceText.toString());
                this.firstInput.setError(null);
                jobLine2.address1 = ErrorLogger.textOf(this.secondInput);
                // A non-empty travelBillable requires a distance above 0; otherwise the address
                // must be filled in instead. Only one of the two checks applies.
                if (!ticketLinesActivity.job.travelBillable.equalsIgnoreCase("")) {
                    if (toDouble <= 0.0d) {
                        this.firstInput.setError("Enter valid distance!");
                        return;
                    }
                } else if (jobLine2.address1.isEmpty()) {
                    this.secondInput.setError("Enter valid address!");
                    this.secondInput.requestFocus();
                    return;
                }
                jobLine2.address2 = ErrorLogger.textOf(streetInput);
                jobLine2.address3 = ErrorLogger.textOf(townInput);
                jobLine2.address4 = ErrorLogger.textOf(regionInput);
                jobLine2.endLng = ErrorLogger.textOf(phoneInput);
                jobLine2.endLat = ErrorLogger.textOf(emailInput);
                jobLine2.odometerKm = toDouble;
                // The travel fee comes from the database, looked up by company, branch and
                // distance.
                double fee = ticketLinesActivity.database.getValueOrDefault(jobLine2.companyCode, jobLine2.branchCode, toDouble);
                jobLine2.travelRate = fee;
                jobLine2.quantity = 1.0d;
                // A tripHours value below 1 makes remaining negative; the negated test below also
                // treats NaN as below.
                double remaining = jobLine2.tripHours - 1.0d;
                double price = jobLine2.slaRate;
                // A positive slaRate flags the line Y. The line is then charged the SLA rate when
                // tripHours is under 1 and the fee otherwise; e.g. slaRate 350 with tripHours 0.5
                // gives 350, and tripHours 2 gives the fee.
                if (price > 0.0d) {
                    jobLine2.slaFlag = "Y";
                    if (!(remaining >= 0.0d)) {
                        jobLine2.exclAmount = price;
                        jobLine2.inclAmount = price;
                    } else {
                        if (fee == 0.0d) {
                            // A zero fee is looked up again with the stored odometer reading
                            // before it is charged.
                            fee = ticketLinesActivity.database.getValueOrDefault(jobLine2.companyCode, jobLine2.branchCode, jobLine2.odometerKm);
                            jobLine2.travelRate = fee;
                        }
                        jobLine2.exclAmount = fee;
                        jobLine2.inclAmount = fee;
                        price = fee;
                    }
                } else {
                    // Without a positive slaRate the line is flagged N and charged the fee.
                    jobLine2.slaFlag = "N";
                    if (fee == 0.0d) {
                        fee = ticketLinesActivity.database.getValueOrDefault(jobLine2.companyCode, jobLine2.branchCode, jobLine2.odometerKm);
                        jobLine2.travelRate = fee;
                    }
                    jobLine2.exclAmount = fee;
                    jobLine2.inclAmount = fee;
                    price = fee;
                }
                // A nonzero vatPercent raises only the inclusive amount; e.g. price 200 at 15
                // gives 230, while the exclusive amount stays at 200.
                double discount = jobLine2.vatPercent;
                if (discount != 0.0d) {
                    jobLine2.inclAmount = ((discount / 100.0d) + 1.0d) * price;
                }
                // On success an audit row is logged with the job number and task id, then the
                // header is refreshed and background work is started.
                if (ticketLinesActivity.database.saveJobDetail(jobLine2)) {
                    ticketLinesActivity.database.logAudit(jobLine2.companyCode, jobLine2.branchCode, "SVMJOBLINE", "UPDATE", "", ErrorLogger.concat(new StringBuilder(), jobLine2.jobNumber, ""), "", "", "", ErrorLogger.concat(new StringBuilder(), jobLine2.jobNumber, ""), ErrorLogger.concat(new StringBuilder(), jobLine2.taskId, ""));
                    ticketLinesActivity.updateHeader();
                    ticketLinesActivity.runInBackground();
                } else {
                    ticketLinesActivity.dialogs.error("Failed to save task!");
                }
                // The dialog closes whether or not the save succeeded.
                this.dialog.dismiss();
                return;
            }
            default: {
                WeighProductActivity edit2Activity = (WeighProductActivity) this.owner;
                Spinner spinner = (Spinner) this.firstExtra;
                Spinner spinner2 = (Spinner) this.secondExtra;
                Spinner spinner3 = (Spinner) this.model;
                Spinner spinner4 = (Spinner) this.thirdView;
                Spinner spinner5 = (Spinner) this.fourthView;
                Spinner spinner6 = (Spinner) this.fifthView;
                int i2 = WeighProductActivity.DEFAULT_MODE;
                String cleanOption;
                String absolutePath;
                String cleanOption2;
                String cleanOption3;
                String cleanOption4;
                int toInt;
                int toInt2;
                try {
                    // A missing selection becomes an empty string instead of failing. The serial
                    // path spinner's item is cast to File, and any other item type throws a
                    // ClassCastException that is caught below.
                    cleanOption = AppUtils.normalize(spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : "");
                    absolutePath = spinner2.getSelectedItem() != null ? ((File) spinner2.getSelectedItem()).getAbsolutePath() : "";
                    cleanOption2 = AppUtils.normalize(spinner3.getSelectedItem() != null ? spinner3.getSelectedItem().toString() : "");
                    cleanOption3 = AppUtils.normalize(spinner4.getSelectedItem() != null ? spinner4.getSelectedItem().toString() : "");
                    cleanOption4 = AppUtils.normalize(spinner5.getSelectedItem() != null ? spinner5.getSelectedItem().toString() : "");
                    Log.i("USB", "Scale Type:" + cleanOption);
                    Log.i("USB", "Scale Serial Path:" + absolutePath);
                    Log.i("USB", "Scale BAUD Rate:" + cleanOption2);
                    Log.i("USB", "Scale REPORT TYPE:" + cleanOption3);
                    Log.i("USB", "Scale WEIGHT:" + cleanOption4);
                    // Both numbers are parsed inside the try, so any exception while reading or
                    // parsing shows an error and closes the dialog before anything is saved.
                    toInt = AppUtils.toInt(this.firstInput.getText().toString());
                    toInt2 = AppUtils.toInt(this.secondInput.getText().toString());
                } catch (Exception e) {
                    edit2Activity.dialogs.error(e.getMessage());
                    this.dialog.dismiss();
                    return;
                }
                // The USB device is read separately, so a failed read leaves it null instead of
                // aborting. The SERIAL branch never uses it.
                UsbDevice usbDevice;
                try {
                    usbDevice = (UsbDevice) spinner6.getSelectedItem();
                } catch (Exception e) {
                    e.fillInStackTrace();
                    usbDevice = null;
                }
                try {
                    // Only the normalized types USB and SERIAL are saved. Any other type returns
                    // silently and leaves the dialog open.
                    switch (cleanOption) {
                        case "USB":
                            // A null device throws here, and the outer catch turns that into an
                            // error message and a closed dialog.
                            String valueOf = String.valueOf(usbDevice.getProductId());
                            String valueOf2 = String.valueOf(usbDevice.getVendorId());
                            // The chosen device is assigned and the scale restarted before any
                            // parameter is written, so the restart happens even if a later write
                            // fails.
                            edit2Activity.usbDevice = usbDevice;
                            edit2Activity.stopScale();
                            edit2Activity.startScale();
                            // Parameters are written one at a time in this fixed order. The first
                            // failure shows its message and returns, which keeps the earlier
                            // writes and leaves the dialog open.
                            if (!edit2Activity.displayPolicy.updateSysParamValue(65, cleanOption)) {
                                edit2Activity.dialogs.error("Couldn't save Scale Type. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(66, valueOf)) {
                                edit2Activity.dialogs.error("Couldn't save USB Device. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(67, valueOf2)) {
                                edit2Activity.dialogs.error("Couldn't save USB Device. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(69, cleanOption2)) {
                                edit2Activity.dialogs.error("Couldn't save Serial Port Baud Rate. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(75, cleanOption4)) {
                                edit2Activity.dialogs.error("Couldn't save Scale Weight. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(76, String.valueOf(toInt2))) {
                                edit2Activity.dialogs.error("Couldn't save Report Type. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(78, String.valueOf(toInt))) {
                                edit2Activity.dialogs.error("Couldn't save Read Timeout. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(77, cleanOption3)) {
                                edit2Activity.dialogs.error("Couldn't save Report Type. Please try again.");
                                return;
                            } else {
                                // Once every write succeeds, the globals are reinitialized from
                                // the host activity and the current ids. A success dialog then
                                // closes this dialog through DialogCloseListener with flag 1.
                                AppGlobals.initialize(edit2Activity.hostActivity, AppGlobals.accountId, AppGlobals.storeId);
                                edit2Activity.dialogs.showSuccessDialog("Scale Settings saved.", new DialogCloseListener(edit2Activity, this.dialog, (byte) 1));
                                return;
                            }
                        case "SERIAL":
                            // SERIAL saves the serial path instead of the device ids and does not
                            // touch the running scale; its closing listener gets flag 0.
                            if (!edit2Activity.displayPolicy.updateSysParamValue(65, cleanOption)) {
                                edit2Activity.dialogs.error("Couldn't save Scale Type. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(68, absolutePath)) {
                                edit2Activity.dialogs.error("Couldn't save Serial Port Printer Path. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(69, cleanOption2)) {
                                edit2Activity.dialogs.error("Couldn't save Serial Port Baud Rate. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(75, cleanOption4)) {
                                edit2Activity.dialogs.error("Couldn't save Scale Weight. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(76, String.valueOf(toInt2))) {
                                edit2Activity.dialogs.error("Couldn't save Report Type. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(78, String.valueOf(toInt))) {
                                edit2Activity.dialogs.error("Couldn't save Read Timeout. Please try again.");
                                return;
                            } else if (!edit2Activity.displayPolicy.updateSysParamValue(77, cleanOption3)) {
                                edit2Activity.dialogs.error("Couldn't save Report Type. Please try again.");
                                return;
                            } else {
                                AppGlobals.initialize(edit2Activity.hostActivity, AppGlobals.accountId, AppGlobals.storeId);
                                edit2Activity.dialogs.showSuccessDialog("Scale Settings saved.", new DialogCloseListener(edit2Activity, this.dialog, (byte) 0));
                                return;
                            }
                        default:
                            return;
                    }
                } catch (Exception e) {
                    // An exception during the writes also closes the dialog, unlike a write that
                    // simply returns false.
                    edit2Activity.dialogs.error(e.getMessage());
                    this.dialog.dismiss();
                }
                return;
            }
        }
    }
}
