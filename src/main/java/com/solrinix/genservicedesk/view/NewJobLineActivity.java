/*
 * Screen for adding one line to a job: a work entry, a stock item, a comment, or a trip (plain or
 * supplier). onCreate reads the caller's extras, opens the databases and calls bindViews, which
 * shows only the controls the task type needs and starts a background page load. updateLineDisplay
 * walks the line's required fields in a fixed order, marks each button done or missing, and opens
 * the picker or dialog for the first missing one. Once every field and the notes are set, it moves
 * on to confirmSave, which checks again, prices the line and asks whether to save; saveLine stamps
 * the final values and writes the line on an io thread. Every picker writes into the shared
 * jobLine, and all selection screens return through the one launcher registered in the
 * constructor.
 */
package com.solrinix.genservicedesk.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import unnamed.ActionClickListener5;
import unnamed.AccountDao;
import unnamed.AccountQueries;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CallbackDispatcher2;
import unnamed.CheckedChangeListener;
import unnamed.ClickHandler5;
import unnamed.Debtor;
import unnamed.DismissDialogListener;
import unnamed.ErrorLogger;
import unnamed.FocusListener;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.JobHeader;
import unnamed.JobLine;
import unnamed.JobLineClickListener3;
import unnamed.MultiCallbackHandler;
import unnamed.NewJobLineTask;
import unnamed.PickerClickHandler;
import unnamed.PrinterUtils;
import unnamed.ResultHandler;
import unnamed.SectionClickListener;
import unnamed.ServerTriggerHolder;
import unnamed.StockDatabase;
import unnamed.StockMaster;
import unnamed.StringUtils2;
import unnamed.StringHelpers;
import unnamed.SwitchedHandler;
import unnamed.TextRecord2;
import unnamed.Branch;
import unnamed.CrdMaster;
import unnamed.Vehicle;

import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

/**
 * Activity holding one job line under construction, plus the views, icons and repositories needed
 * to fill it step by step.
 */
public class NewJobLineActivity extends MyAppActivity {
    public static final int NO_TASK;
    /**
     * Type icons for each button, loaded once in bindViews; each button shows its type icon on the
     * left and a state marker on the right.
     */
    public Drawable stockIcon;
    public Drawable engineerIcon;
    public Drawable organizationIcon;
    public Drawable transactionIcon;
    public Drawable timeIcon;
    public Drawable timeCardIcon;
    public Drawable destinationIcon;
    public Drawable truckIcon;
    /**
     * One button per step of the line. bindViews hides the ones the task type does not use, and
     * each tap goes through a SectionClickListener that has its own code.
     */
    public Button stockButton;
    public Button billCodeButton;
    public Button technicianButton;
    public Button destinationButton;
    public Button vehicleButton;
    public Button lobButton;
    public Button transactionDateButton;
    public Button billableTimeButton;
    public Button totalTimeButton;
    public TextInputEditText serialEdit;
    public TextInputEditText notesEdit;
    public TextInputLayout notesLayout;
    public TextInputLayout serialLayout;
    public Button saveButton;
    public TextView headerText;
    public Switch tripRoundSwitch;
    public Switch plannedSwitch;
    /**
     * noEntryIcon marks a step that is still missing and doneIcon marks a finished one;
     * updateLineDisplay and confirmSave swap them on the right edge of each step button.
     */
    public Drawable noEntryIcon;
    public Drawable doneIcon;
    public Drawable calendarIcon;
    /**
     * Preferences giving the company (upperBlank) and branch that new lines and bill-code lookups
     * are keyed on. Created in onCreate, or in bindViews if it is still null there.
     */
    public AppPreferences session;
    /**
     * jobRepo answers the rate, vehicle, bill-code and travel-task queries. userRepo serves the
     * stock master lookup in saveLine, and branchRepo the creditor lookup for supplier trips.
     */
    public HubDatabase jobRepo;
    public StockDatabase userRepo;
    public AccountQueries branchRepo;
    /**
     * Technician passed under TECH. Its textL, upper-cased, and its textM become the id and name
     * of a freshly built line.
     */
    public TextRecord2 technician;
    /**
     * Parent job, taken from JOB or, failing that, TICKET. Its jobNo numbers a new line, and its
     * travelBillable flag ('Y', 'U' or anything else) steers the billing and destination rules.
     */
    public Job job;
    public Debtor debtor;
    public CrdMaster creditor;
    public Branch branch;
    /**
     * The line being built. It is passed in under JOBLINE when editing; otherwise
     * updateLineDisplay or confirmSave creates it on first use. Every picker and dialog writes
     * into this one object.
     */
    public JobLine jobLine;
    /**
     * Chooses the flow: WORK, STOCK, COMMENT, TRAVEL or SUP_TRAVEL. Any other value, including
     * this empty default when no TYPE extra is sent, ends in the Unknown Task error.
     */
    public String taskType = "";
    /**
     * Gate for updateLineDisplay, which returns at once while this is false. Every picker and
     * dialog opener sets it to true so the display is rebuilt after the user comes back.
     */
    public boolean reloadRequired = true;
    /**
     * Set from ROUND_TRIP. It picks the 2-Ways or 1-Way trip header and, when the job already has
     * a travel task, the state of the hidden round-trip switch.
     */
    public boolean roundTrip = false;
    /**
     * Set from TRACK_TASK. For WORK it makes the line a tracking task: date and time entry is
     * skipped, and the line is stamped with the current time when saved.
     */
    public boolean trackTask = false;
    public boolean dialogShowing = false;
    public AppDialog dialog;
    /**
     * Self reference assigned in onCreate before readIntentExtras. Dialogs, intents and icon loads
     * all pass it as their context, so none of them may run before that assignment.
     */
    public NewJobLineActivity activity = null;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Single launcher shared by every selection screen: technician, bill code, stock, creditor,
     * destination and vehicle. All of their results come back to the one MultiCallbackHandler
     * registered in the constructor.
     */
    public final ActivityResultLauncher<Intent> selectLauncher;

    static {
        NO_TASK = 0;
    }

    /**
     * AndroidX requires result callbacks to be registered before the activity reaches STARTED.
     * That is why the launcher is registered here, at construction, rather than when a picker is
     * opened.
     */
    public NewJobLineActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        this.selectLauncher = this.registerForActivityResult(config, new MultiCallbackHandler(this, (byte) 8));
    }

    /**
     * Appends the trip destination as HTML: only the non-empty address lines, then longitude,
     * latitude, the round-trip flag, travel kilometres and the travel rate. SLA rate and trip
     * balance follow when slaRate is above zero. Callers wrap the result in Html.fromHtml for the
     * destination button.
     */
    public final void appendSummary(StringBuilder sb) {
        if (!jobLine.address1.isEmpty()) sb.append("Address #1: <b>").append(jobLine.address1).append("</b><br>");
        if (!jobLine.address2.isEmpty()) sb.append("Address #2: <b>").append(jobLine.address2).append("</b><br>");
        if (!jobLine.address3.isEmpty()) sb.append("Address #3: <b>").append(jobLine.address3).append("</b><br>");
        if (!jobLine.address4.isEmpty()) sb.append("Address #4: <b>").append(jobLine.address4).append("</b><br>");
        sb.append("Longitude: <b>");
        StringUtils2.appendLabeled(sb, jobLine.longitude, "</b><br>", "Latitude: <b>");
        StringUtils2.appendLabeled(sb, jobLine.latitude, "</b><br>", "Round Trip: <b>");
        // Only 'Y', in any case, prints YES; any other value, such as 'N' or an empty string,
        // prints NO.
        sb.append(jobLine.roundTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");

        // This is not display only. Building the summary bills the whole distance (billableKm, as
        // the sales order does) and reprices travelRate, so any caller that shows the destination
        // also changes the line's stored billable KM and rate.
        jobLine.billableKm = jobLine.odometerKm;
        sb.append("Travel KM: <b>").append(AppUtils.formatNumber(jobLine.odometerKm)).append("</b><br>");

        // The rate is looked up in jobRepo by company, branch and the billable kilometres assigned
        // just above. The kilometres must therefore be set before this lookup, or the rate would
        // be keyed on the previous figure.
        jobLine.travelRate = jobRepo.getValueOrDefault(jobLine.companyCode, jobLine.branchCode, jobLine.billableKm);
        sb.append("Travel Rate: <b>");
        PrinterUtils.appendDouble(jobLine.travelRate, sb, "</b>");

        // The SLA lines appear only for a positive slaRate; a zero or negative rate ends the
        // summary after the travel rate.
        if (jobLine.slaRate > 0.0) {
            sb.append("<br/>SLA Rate: <b>").append(AppUtils.formatNumber(jobLine.slaRate)).append("</b>");
            sb.append("<br/>Trip Balance: <b>").append(AppUtils.formatNumber(jobLine.tripHours)).append("</b>");
        }
    }

    /**
     * Rebuilds the button captions from jobLine and drives the user to the next missing step. Each
     * task type checks its fields in a fixed order. The first empty one gets a Click To Select
     * caption with the no-entry icon, its picker opens, and later fields are not examined. When
     * every field is filled it derives the billing amounts, then focuses the notes if they are
     * empty or hands over to confirmSave.
     */
    public final void updateLineDisplay() {
        Drawable noEntry = noEntryIcon;
        Drawable done = doneIcon;

        // Skips the whole rebuild, including the automatic picker launches below, while
        // reloadRequired is false.
        if (!reloadRequired) return;

        // A new line gets the job number, the technician and a default billable flag of 'N'. A
        // line that arrived as JOBLINE keeps the values it was passed with.
        if (jobLine == null) {
            jobLine = new JobLine();
            jobLine.jobNumber = job.jobNo;
            // The rates are looked up under the line's company and branch, which the save
            // (NewJobLineTask) stamps from the same session.
            jobLine.companyCode = session.upperBlank;
            jobLine.branchCode = session.branch;
            jobLine.technicianId = technician.textL.toUpperCase();
            jobLine.technicianName = technician.textM;
            jobLine.billableFlag = "N";
        }
        jobLine.lineType = taskType;
        // Notes are copied from the field on every pass and cut to 1024 characters. They are not
        // trimmed here, unlike in confirmSave and saveLine, so text made only of spaces counts as
        // notes at this stage.
        jobLine.notes = AppUtils.truncate(1024, Objects.requireNonNull(notesEdit.getText()).toString());
        // The switch states are copied onto the line as 'Y' or 'N' on each rebuild, so the last
        // switch position always wins.
        jobLine.roundTrip = tripRoundSwitch.isChecked() ? "Y" : "N";
        jobLine.planned = plannedSwitch.isChecked() ? "Y" : "N";

        // Only an empty flag is filled from the job, and only when the job's travelBillable is
        // 'Y'. New lines start at 'N', so this applies to lines passed in with a blank flag.
        if (jobLine.billableFlag.isEmpty() && job.travelBillable.equalsIgnoreCase("Y")) {
            jobLine.billableFlag = job.travelBillable;
        }

        // A Java string switch matches case-sensitively, so 'work' in lower case falls through to
        // the default branch.
        switch (taskType) {

            // WORK order: technician, line of business, bill code, then, unless tracking, job
            // date, total time and billable time. Each step is nested inside the previous one
            // being done.
            case "WORK":
                if (jobLine.technicianId == null || jobLine.technicianId.isEmpty()) {
                    technicianButton.setText(Html.fromHtml("Click To Select Technician", 0));
                    technicianButton.setCompoundDrawablesWithIntrinsicBounds(engineerIcon, null, noEntry, null);
                    showTechnicianPicker();
                } else {
                    technicianButton.setText(jobLine.technicianName);
                    technicianButton.setCompoundDrawablesWithIntrinsicBounds(engineerIcon, null, done, null);

                    if (jobLine.lineOfBusinessCode.isEmpty()) {
                        lobButton.setText(Html.fromHtml("Click To Select Line Of Business", 0));
                        lobButton.setCompoundDrawablesWithIntrinsicBounds(organizationIcon, null, noEntry, null);
                        showLineOfBusinessPicker();
                    } else {
                        lobButton.setText(Html.fromHtml("Line Of Business:<br/><b>" + jobLine.lineOfBusiness + "</b>", 0));
                        lobButton.setCompoundDrawablesWithIntrinsicBounds(organizationIcon, null, done, null);

                        if (jobLine.billCode.isEmpty()) {
                            billCodeButton.setText(Html.fromHtml("Click To Select Bill Code", 0));
                            billCodeButton.setCompoundDrawablesWithIntrinsicBounds(transactionIcon, null, noEntry, null);
                            showBillCodePicker();
                        } else {
                            StringBuilder billSb = new StringBuilder();
                            billSb.append("Bill Code: <b>").append(jobLine.billCode).append("</b><br/>");
                            // An override stock code, when present, is shown instead of the base
                            // stock code.
                            if (jobLine.stockCodeOverride.isEmpty()) {
                                billSb.append("Stock Code: <b>").append(jobLine.stockCode).append("</b><br/>");
                            } else {
                                billSb.append("Stock Code: <b>").append(jobLine.stockCodeOverride).append("</b><br/>");
                            }
                            billSb.append("Desc: <b>").append(jobLine.description).append("</b><br/>");
                            billSb.append("Rate: <b>");
                            PrinterUtils.appendDouble(jobLine.workRate, billSb, "</b><br/>");

                            // The SLA rate and the remaining SLA hours are shown only when an
                            // hourly SLA rate is set.
                            if (jobLine.slaHourRate > 0.0) {
                                billSb.append("SLA Rate: <b>");
                                PrinterUtils.appendDouble(jobLine.slaHourRate, billSb, "</b><br/>");
                                billSb.append("SLA Hours Balance: <b>").append(AppUtils.formatNumber(jobLine.balanceHours)).append("</b><br/>");
                            }

                            billSb.append("VAT Code: <b>").append(jobLine.taxCode).append(" [");
                            PrinterUtils.appendDouble(jobLine.vatPercent, billSb, "%]</b><br/>");
                            billCodeButton.setText(Html.fromHtml(billSb.toString(), 0));
                            billCodeButton.setCompoundDrawablesWithIntrinsicBounds(transactionIcon, null, done, null);

                            // A tracking task has no date or times to collect, so after the bill
                            // code it goes straight to the notes check.
                            if (!trackTask) {
                                if (jobLine.jobDate == null || jobLine.jobDate.isEmpty()) {
                                    transactionDateButton.setText(Html.fromHtml("Click To Select Job Date", 0));
                                    transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, noEntry, null);
                                    showDatePicker();
                                } else {
                                    transactionDateButton.setText(Html.fromHtml("Job Date:<br/><b>" + jobLine.jobDate + "</b>", 0));
                                    transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, done, null);

                                    if (jobLine.totalTime.isEmpty()) {
                                        totalTimeButton.setText(Html.fromHtml("Click To Select Total Time", 0));
                                        totalTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeIcon, null, noEntry, null);
                                        showTotalTimeDialog();
                                    } else {
                                        totalTimeButton.setText(Html.fromHtml("Time Spent:<br/><b>" + jobLine.totalTime + "</b>", 0));
                                        totalTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeIcon, null, done, null);

                                        if (jobLine.billableTime.isEmpty()) {
                                            billableTimeButton.setText(Html.fromHtml("Click To Select Billable Time", 0));
                                            billableTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeCardIcon, null, noEntry, null);
                                            showBillableTimeDialog();
                                        } else {
                                            billableTimeButton.setText(Html.fromHtml("Billable Time:<br/><b>" + jobLine.billableTime + "</b>", 0));
                                            billableTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeCardIcon, null, done, null);

                                            // Both times are parsed into minutes. Non-billable
                                            // time is worked minus billed, floored at zero, then
                                            // formatted and cut to 8 characters. For example, 2:00
                                            // worked and 1:30 billed gives 30 minutes, while 1:00
                                            // worked and 1:30 billed gives 0.
                                            long billedMin = AppUtils.parseDuration(jobLine.billableTime);
                                            long workedMin = AppUtils.parseDuration(jobLine.totalTime);
                                            long nonBillMin = workedMin - billedMin;
                                            if (nonBillMin < 0) nonBillMin = 0;
                                            jobLine.nonBillableTime = AppUtils.truncate(8, AppUtils.formatTime(nonBillMin));

                                            // Zero billed minutes means nothing to charge, so the
                                            // quantity and both amounts are cleared.
                                            if (billedMin == 0) {
                                                jobLine.quantity = 0;
                                                jobLine.inclAmount = 0;
                                                jobLine.exclAmount = 0;
                                            } else {
                                                // Quantity is the billed hours minus the SLA hours
                                                // balance, or the full billed hours when the balance
                                                // is larger. For example, 90 billed minutes is 1.5
                                                // h: with balanceHours 1.0 the quantity is 0.5; with
                                                // balanceHours 2.0 the difference is -0.5, so the
                                                // quantity stays 1.5.
                                                double qty = billedMin / 60.0;
                                                double diff = qty - jobLine.balanceHours;
                                                if (diff < 0) diff = qty;
                                                jobLine.quantity = diff;

                                                // The amounts hold the unit rate, not a total. They
                                                // take the SLA hourly rate when it is positive,
                                                // otherwise the bill code's work rate, and quantity
                                                // carries the hours.
                                                if (jobLine.slaHourRate > 0.0) {
                                                    jobLine.slaFlag = "Y";
                                                    jobLine.inclAmount = jobLine.slaHourRate;
                                                    jobLine.exclAmount = jobLine.slaHourRate;
                                                } else {
                                                    jobLine.slaFlag = "N";
                                                    jobLine.inclAmount = jobLine.workRate;
                                                    jobLine.exclAmount = jobLine.workRate;
                                                }

                                                // The inclusive amount adds VAT to the exclusive
                                                // one. For example, excl 200 at 15% gives 200 × 1.15
                                                // = 230; a VAT of zero leaves incl equal to excl.
                                                if (jobLine.vatPercent != 0.0) {
                                                    jobLine.inclAmount = (jobLine.vatPercent / 100.0 + 1.0) * jobLine.exclAmount;
                                                }
                                            }

                                            // Empty notes keep the user on the notes field.
                                            // Otherwise the completed line moves straight on to
                                            // the save prompt.
                                            if (jobLine.notes.isEmpty()) {
                                                notesEdit.requestFocus();
                                            } else {
                                                confirmSave();
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (jobLine.notes.isEmpty()) {
                                    notesEdit.requestFocus();
                                } else {
                                    confirmSave();
                                }
                            }
                        }
                    }
                }
                break;

            // STOCK order: transaction date first, then the stock item. The amounts and quantity
            // shown are whatever the stock selection or quantity editor stored on the line.
            case "STOCK":
                if (jobLine.jobDate == null || jobLine.jobDate.isEmpty()) {
                    transactionDateButton.setText(Html.fromHtml("Click To Select Transaction Date", 0));
                    transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, noEntry, null);
                    showDatePicker();
                } else {
                    transactionDateButton.setText(jobLine.jobDate);
                    transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, done, null);

                    if (jobLine.stockCode.isEmpty()) {
                        stockButton.setText(Html.fromHtml("Click To Select Stock", 0));
                        stockButton.setCompoundDrawablesWithIntrinsicBounds(stockIcon, null, noEntry, null);
                        // Passing true makes showStockPicker open the stock list directly instead
                        // of the quantity editor.
                        showStockPicker(true);
                    } else {
                        StringBuilder stockSb = new StringBuilder();
                        if (jobLine.stockCodeOverride.isEmpty()) {
                            stockSb.append("Code: <b>").append(jobLine.stockCode).append("</b><br/>");
                        } else {
                            stockSb.append("Code: <b>").append(jobLine.stockCodeOverride).append("</b><br/>");
                        }
                        stockSb.append("Desc #1: <b>").append(jobLine.stockDescription).append("</b><br/>");
                        stockSb.append("VAT Code: <b>").append(jobLine.taxCode).append(" [");
                        PrinterUtils.appendDouble(jobLine.vatPercent, stockSb, "%]</b><br/>");
                        stockSb.append("Excl.: <b>").append(AppUtils.formatAmount(jobLine.exclAmount)).append("</b><br/>");
                        stockSb.append("Incl.: <b>").append(AppUtils.formatAmount(jobLine.inclAmount)).append("</b><br/>");
                        stockSb.append("Quantity.: <b>").append(AppUtils.formatNumber(jobLine.quantity, 2)).append("</b><br/>");
                        stockButton.setText(Html.fromHtml(stockSb.toString(), 0));
                        stockButton.setCompoundDrawablesWithIntrinsicBounds(stockIcon, null, done, null);

                        if (jobLine.notes.isEmpty()) {
                            notesEdit.requestFocus();
                        } else {
                            confirmSave();
                        }
                    }
                }
                break;

            // COMMENT needs only a date and text. Once dated, the line is given bill code '11' and
            // the description COMMENT, the same values confirmSave sets.
            case "COMMENT":
                if (jobLine.jobDate == null || jobLine.jobDate.isEmpty()) {
                    transactionDateButton.setText(Html.fromHtml("Click To Select Transaction Date", 0));
                    transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, noEntry, null);
                    showDatePicker();
                } else {
                    transactionDateButton.setText(jobLine.jobDate);
                    transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, done, null);
                    jobLine.billCode = "11";
                    jobLine.stockDescription = "COMMENT";
                    jobLine.stockDescription2 = "";

                    if (jobLine.notes.isEmpty()) {
                        notesEdit.requestFocus();
                    } else {
                        confirmSave();
                    }
                }
                break;

            // Both trip types share this flow: technician, then destination (or supplier for
            // SUP_TRAVEL), then bill code, then the vehicle and its mileage.
            case "TRAVEL":
            case "SUP_TRAVEL":
                if (jobLine.technicianId == null || jobLine.technicianId.isEmpty()) {
                    technicianButton.setText(Html.fromHtml("Click To Select Technician", 0));
                    technicianButton.setCompoundDrawablesWithIntrinsicBounds(engineerIcon, null, noEntry, null);
                    showTechnicianPicker();
                } else {
                    technicianButton.setText(jobLine.technicianName);
                    technicianButton.setCompoundDrawablesWithIntrinsicBounds(engineerIcon, null, done, null);

                    if (taskType.equalsIgnoreCase("SUP_TRAVEL")) {
                        // A supplier account already on the line is resolved to its creditor
                        // record. Once creditor is set the lookup is skipped, so it runs at most
                        // until it succeeds.
                        if (creditor == null && !jobLine.supplierAccount.isEmpty()) {
                            creditor = branchRepo.getCrdMaster(jobLine.companyCode, 0, jobLine.branchCode, jobLine.supplierAccount);
                        }
                        if (creditor == null) {
                            destinationButton.setText(Html.fromHtml("Click To Select <b>Supplier</b>", 0));
                            destinationButton.setCompoundDrawablesWithIntrinsicBounds(destinationIcon, null, noEntry, null);
                            showCreditorPicker();
                            // Returning here stops the cascade; the rebuild resumes after the
                            // creditor picker comes back and reloadRequired is set.
                            return;
                        }
                        // The supplier caption puts the creditor's account and name ahead of the
                        // destination summary. appendSummary also reprices the travel rate on the
                        // line.
                        StringBuilder supplierSb = ErrorLogger.builderOf("Account: <b>");
                        supplierSb.append(creditor.account).append("</b><br>");
                        supplierSb.append("Name: <b>").append(creditor.name).append("</b><br>");
                        appendSummary(supplierSb);
                        destinationButton.setText(Html.fromHtml(supplierSb.toString(), 0));
                        destinationButton.setCompoundDrawablesWithIntrinsicBounds(destinationIcon, null, done, null);
                    } else if (jobLine.odometerKm <= 0.0) {
                        if (!job.travelBillable.equalsIgnoreCase("U")) {
                            destinationButton.setText(Html.fromHtml("Click To Select <b>Destination</b>", 0));
                            destinationButton.setCompoundDrawablesWithIntrinsicBounds(destinationIcon, null, noEntry, null);
                            showDestinationPicker();
                            return;
                        } else {
                            if (jobLine.address1.isEmpty()) {
                                destinationButton.setText(Html.fromHtml("Click To Select <b>Destination</b>", 0));
                                destinationButton.setCompoundDrawablesWithIntrinsicBounds(destinationIcon, null, noEntry, null);
                                showDestinationPicker();
                                return;
                            }
                            StringBuilder destSb = new StringBuilder();
                            appendSummary(destSb);
                            destinationButton.setText(Html.fromHtml(destSb.toString(), 0));
                            destinationButton.setCompoundDrawablesWithIntrinsicBounds(destinationIcon, null, done, null);
                        }
                    } else {
                        StringBuilder destSb = new StringBuilder();
                        appendSummary(destSb);
                        destinationButton.setText(Html.fromHtml(destSb.toString(), 0));
                        destinationButton.setCompoundDrawablesWithIntrinsicBounds(destinationIcon, null, done, null);
                    }

                    // Reached only once the destination step is complete, because every incomplete
                    // branch above returns.
                    if (jobLine.billCode.isEmpty()) {
                        billCodeButton.setText(Html.fromHtml("Click To Select Bill Code", 0));
                        billCodeButton.setCompoundDrawablesWithIntrinsicBounds(transactionIcon, null, noEntry, null);
                        showBillCodePicker();
                        return;
                    }

                    StringBuilder billSb = new StringBuilder();
                    billSb.append("Bill Code: <b>").append(jobLine.billCode).append("</b><br/>");
                    if (!jobLine.travelCode.isEmpty()) {
                        billSb.append("Travel Code: <b>").append(jobLine.travelCode).append("</b><br/>");
                    }
                    billSb.append("VAT Code: <b>").append(jobLine.taxCode).append(" [");
                    PrinterUtils.appendDouble(jobLine.vatPercent, billSb, "%]</b><br/>");
                    billSb.append("Desc: <b>").append(jobLine.description).append("</b><br/>");
                    billCodeButton.setText(Html.fromHtml(billSb.toString(), 0));
                    billCodeButton.setCompoundDrawablesWithIntrinsicBounds(transactionIcon, null, done, null);

                    if (jobLine.vehicleCode.isEmpty()) {
                        vehicleButton.setText(Html.fromHtml("Click To Select <b>Vehicle</b>", 0));
                        vehicleButton.setCompoundDrawablesWithIntrinsicBounds(truckIcon, null, noEntry, null);
                        showVehiclePicker();
                    } else {
                        // A positive mileage on the line means the vehicle reading has been
                        // captured. Otherwise the stored vehicle is looked up and its mileage
                        // editor opened, falling back to the vehicle list when jobRepo has no
                        // record of the code.
                        if (jobLine.mileage > 0.0) {
                            StringBuilder travelSb = new StringBuilder("Vehicle: <b>");
                            String travelText = PrinterUtils.joinText(StringHelpers.concat(jobLine.vehicleCode, "</b><br>", travelSb), "Current KM: <b>").append(jobLine.mileage).append("</b>").toString();
                            vehicleButton.setText(Html.fromHtml(travelText, 0));
                            vehicleButton.setCompoundDrawablesWithIntrinsicBounds(truckIcon, null, done, null);

                            // The trip is billed as one unit of the bill code's travel code, and
                            // any override code is cleared.
                            jobLine.stockCode = jobLine.travelCode;
                            jobLine.stockCodeOverride = "";
                            // With a positive slaRate, a trip balance of at least one hour makes
                            // the trip free: tripHours 2 gives trip 1 and zero amounts, while
                            // tripHours 0.5 gives trip -0.5 and charges slaRate. Without SLA the
                            // travel rate set by appendSummary is charged.
                            double trip = jobLine.tripHours - 1.0;
                            jobLine.quantity = 1.0;

                            if (jobLine.slaRate > 0.0) {
                                jobLine.slaFlag = "Y";
                                if (trip >= 0.0) {
                                    jobLine.inclAmount = 0;
                                    jobLine.exclAmount = 0;
                                } else {
                                    jobLine.inclAmount = jobLine.slaRate;
                                    jobLine.exclAmount = jobLine.slaRate;
                                }
                            } else {
                                jobLine.slaFlag = "N";
                                jobLine.inclAmount = jobLine.travelRate;
                                jobLine.exclAmount = jobLine.travelRate;
                            }

                            // VAT is applied the same way as for work lines; for example, excl 300
                            // at 15% gives incl 345.
                            if (jobLine.vatPercent != 0.0) {
                                jobLine.inclAmount = (jobLine.vatPercent / 100.0 + 1.0) * jobLine.exclAmount;
                            }

                            if (jobLine.notes.isEmpty()) {
                                notesEdit.requestFocus();
                            } else {
                                confirmSave();
                            }
                        } else {
                            Vehicle vehicle = jobRepo.getVehicle(jobLine.companyCode, jobLine.vehicleCode);
                            if (vehicle != null) {
                                showEditVehicleDialog(vehicle);
                            } else {
                                showVehiclePicker();
                            }
                        }
                    }
                }
                break;

            // Any unrecognised task type shows the Unknown Task error dialog; what happens next
            // depends on the holder passed as its callback.
            default:
                dialogs.showErrorDialog(true, "Unknown Task", new ServerTriggerHolder(this, (byte) 0));
                break;
        }
    }

    /**
     * Copies the caller's extras into fields. Each key is read only when present, so absent keys
     * leave the defaults: empty task type, null technician, job and line, and both flags false.
     * JOB wins over TICKET when both are sent.
     */
    public final void readIntentExtras() {
        Intent intent = this.getIntent();
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("TYPE")) {
                taskType = extras.getString("TYPE");
            }
            if (extras.containsKey("TECH")) {
                technician = (TextRecord2) extras.get("TECH");
            }
            if (extras.containsKey("JOB")) {
                job = (Job) extras.get("JOB");
            } else if (extras.containsKey("TICKET")) {
                job = (Job) extras.get("TICKET");
            }
            if (extras.containsKey("JOBLINE")) {
                jobLine = (JobLine) extras.get("JOBLINE");
            }
            if (extras.containsKey("ROUND_TRIP")) {
                roundTrip = extras.getBoolean("ROUND_TRIP", false);
            }
            if (extras.containsKey("TRACK_TASK")) {
                trackTask = extras.getBoolean("TRACK_TASK", false);
            }
        }
        // When AppGlobals reports it is configured, the shared globals are re-initialised with the
        // stored account and store ids. This call uses activity, which is why onCreate assigns
        // that field first.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(this.activity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    /**
     * Lets the user edit the trip destination: kilometres, four address lines and coordinates, all
     * prefilled from jobLine. The confirm handler is given every field and the dialog, so reading
     * and storing the values happens in that handler.
     */
    public final void showTravelDialog() {
        reloadRequired = true;
        AppDialog dialog1 = new AppDialog(activity, 17);
        dialog1.setContentView(R.layout.dlg_travel_km);
        TextView title = dialog1.findViewById(R.id.title);
        ImageButton closeBtn = dialog1.findViewById(R.id.btnClose);
        TextInputEditText txtKm = dialog1.findViewById(R.id.txtKM);
        TextInputLayout vwKm = dialog1.findViewById(R.id.vwKM);
        TextInputEditText txtAddr1 = dialog1.findViewById(R.id.txtAddress1);
        TextInputLayout vwAddr1 = dialog1.findViewById(R.id.vwAddress1);
        TextInputEditText txtAddr2 = dialog1.findViewById(R.id.txtAddress2);
        TextInputLayout vwAddr2 = dialog1.findViewById(R.id.vwAddress2);
        TextInputEditText txtAddr3 = dialog1.findViewById(R.id.txtAddress3);
        TextInputLayout vwAddr3 = dialog1.findViewById(R.id.vwAddress3);
        TextInputEditText txtAddr4 = dialog1.findViewById(R.id.txtAddress4);
        TextInputLayout vwAddr4 = dialog1.findViewById(R.id.vwAddress4);
        TextInputEditText txtLon = dialog1.findViewById(R.id.txtLongitude);
        TextInputLayout vwLon = dialog1.findViewById(R.id.vwLongitude);
        TextInputEditText txtLat = dialog1.findViewById(R.id.txtLatitude);
        TextInputLayout vwLat = dialog1.findViewById(R.id.vwLatitude);
        Button confirmBtn = dialog1.findViewById(R.id.button);
        closeBtn.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 11));
        if (title != null) {
            title.setText("Edit Destination");
        }
        txtLat.setText(String.valueOf(jobLine.latitude));
        txtLon.setText(String.valueOf(jobLine.longitude));
        txtAddr1.setText(jobLine.address1);
        txtAddr2.setText(jobLine.address2);
        txtAddr3.setText(jobLine.address3);
        txtAddr4.setText(jobLine.address4);
        vwKm.setHint("Travel Distance(KM)");
        txtKm.setText(String.valueOf(jobLine.odometerKm));
        // For jobs whose travelBillable is not 'U', a known distance is locked and a zero one is
        // left editable and focused. For 'U' jobs the distance field is left as laid out and focus
        // goes to the first address line.
        if (!job.travelBillable.equalsIgnoreCase("U")) {
            if (jobLine.odometerKm > 0.0) {
                txtKm.setEnabled(false);
                txtKm.setFocusable(false);
            } else {
                txtKm.setEnabled(true);
                txtKm.setFocusable(true);
                txtKm.requestFocus();
            }
        } else {
            txtAddr1.requestFocus();
        }
        confirmBtn.setOnClickListener(new ClickHandler5(this, txtKm, txtAddr1, txtAddr2, txtAddr3, txtAddr4, txtLat, txtLon, dialog1, (byte) 3));
        dialog1.show();
    }

    /**
     * Quantity editor for a chosen stock item, built on the edit-quantity layout. It shows the
     * code (override first), the description and the inclusive amount, prefills the current
     * quantity, and offers Change Stock to pick another item. Confirm passes the text field, its
     * layout and the dialog to the handler.
     */
    public final void showEditStockDialog() {
        reloadRequired = true;
        AppDialog dialog1 = new AppDialog(activity, 17);
        dialog1.setContentView(R.layout.dialog_edit_line_qty);
        TextView message = dialog1.findViewById(R.id.message);
        TextView title = dialog1.findViewById(R.id.title);
        ImageButton closeBtn = dialog1.findViewById(R.id.btnClose);
        TextInputEditText txtQty = dialog1.findViewById(R.id.txtQty);
        TextInputLayout vwQty = dialog1.findViewById(R.id.vwQty);
        Button changeStockBtn = dialog1.findViewById(R.id.buttonChangeStock);
        Button confirmBtn = dialog1.findViewById(R.id.button);
        closeBtn.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 0));
        if (title != null) {
            title.setText("Edit Stock");
        }
        txtQty.setText(String.valueOf(jobLine.quantity));
        vwQty.setHint("Quantity");
        changeStockBtn.setText("Change Stock");
        txtQty.requestFocus();
        changeStockBtn.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 1));
        confirmBtn.setOnClickListener(new ActionClickListener5(this, txtQty, vwQty, dialog1, (byte) 7));
        StringBuilder messageSb = new StringBuilder();
        if (jobLine.stockCodeOverride.isEmpty()) {
            messageSb.append("Code: <b>").append(jobLine.stockCode).append("</b><br/>");
        } else {
            messageSb.append("Code: <b>").append(jobLine.stockCodeOverride).append("</b><br/>");
        }
        messageSb.append("Desc #1: <b>").append(jobLine.stockDescription).append("</b><br/>");
        messageSb.append("Incl.: <b>").append(AppUtils.formatAmount(jobLine.inclAmount)).append("</b><br/>");
        message.setText(Html.fromHtml(messageSb.toString(), 0));
        dialog1.show();
    }

    /**
     * Reuses the same layout to confirm a vehicle's current mileage before a trip. The field is
     * prefilled from the vehicle record, not from the line, and make, model and VIN appear only
     * when non-empty. The confirm handler is given the vehicle record along with the field;
     * updateLineDisplay treats a positive line mileage as this step being done.
     */
    public final void showEditVehicleDialog(Vehicle vehicle) {
        reloadRequired = true;
        AppDialog dialog1 = new AppDialog(activity, 17);
        dialog1.setContentView(R.layout.dialog_edit_line_qty);
        TextView message = dialog1.findViewById(R.id.message);
        TextView title = dialog1.findViewById(R.id.title);
        ImageButton closeBtn = dialog1.findViewById(R.id.btnClose);
        TextInputEditText txtQty = dialog1.findViewById(R.id.txtQty);
        TextInputLayout vwQty = dialog1.findViewById(R.id.vwQty);
        Button changeStockBtn = dialog1.findViewById(R.id.buttonChangeStock);
        Button confirmBtn = dialog1.findViewById(R.id.button);
        closeBtn.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 9));
        if (title != null) {
            title.setText("Edit Vehicle Mileage");
        }
        changeStockBtn.setText("Change Vehicle");
        vwQty.setHint("Current Mileage");
        txtQty.setText(String.valueOf(vehicle.mileage));
        txtQty.requestFocus();
        changeStockBtn.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 10));
        confirmBtn.setOnClickListener(new ActionClickListener5(this, txtQty, vehicle, dialog1, (byte) 10));
        StringBuilder messageSb = new StringBuilder();
        messageSb.append("Register No.: <b>").append(vehicle.registration).append("</b><br/>");
        messageSb.append("Desc: <b>").append(vehicle.description).append("</b><br/>");
        if (!vehicle.make.isEmpty()) {
            messageSb.append("Make: <b>").append(vehicle.make).append("</b><br/>");
        }
        if (!vehicle.model.isEmpty()) {
            messageSb.append("Model: <b>").append(vehicle.model).append("</b><br/>");
        }
        if (!vehicle.vinNo.isEmpty()) {
            messageSb.append("VIN No.: <b>").append(vehicle.vinNo).append("</b><br/>");
        }
        AppDialog dialogStyle = AppUtils.currentDialog;
        message.setText(Html.fromHtml(messageSb.toString(), 0));
        dialog1.show();
    }

    /**
     * Ends the screen with RESULT_OK and Status '0'. The back button uses it too, so the caller
     * receives the same result whether or not a line was saved.
     */
    public final void finishWithStatus() {
        Intent result = new Intent();
        result.putExtra("Status", "0");
        this.setResult(RESULT_OK, result);
        activity.finish();
    }

    /**
     * Final gate before saving. It repeats updateLineDisplay's per-type checks but returns at the
     * first gap after reopening that step's picker, then prices the line. Only when everything
     * passes does it show a Save / Not Now prompt. Because updateLineDisplay can call it, a
     * missing field here reopens the same picker the cascade would have opened.
     */
    public final void confirmSave() {
        Drawable noEntry = noEntryIcon;
        if (jobLine == null) {
            jobLine = new JobLine();
            jobLine.jobNumber = job.jobNo;
            // The rates are looked up under the line's company and branch, which the save
            // (NewJobLineTask) stamps from the same session.
            jobLine.companyCode = session.upperBlank;
            jobLine.branchCode = session.branch;
            jobLine.technicianId = technician.textL.toUpperCase();
            jobLine.technicianName = technician.textM;
            jobLine.billableFlag = "N";
        }
        jobLine.lineType = taskType;
        // Here the notes are trimmed, so text made only of spaces counts as empty in the checks
        // below.
        jobLine.notes = AppUtils.truncate(1024, Objects.requireNonNull(notesEdit.getText()).toString().trim());
        if (jobLine.billableFlag.isEmpty() && job.travelBillable.equalsIgnoreCase("Y")) {
            jobLine.billableFlag = job.travelBillable;
        }

        switch (taskType) {

            case "WORK":
                if (jobLine.technicianId == null || jobLine.technicianId.isEmpty()) {
                    technicianButton.setText(Html.fromHtml("Click To Select Technician", 0));
                    technicianButton.setCompoundDrawablesWithIntrinsicBounds(engineerIcon, null, noEntry, null);
                    showTechnicianPicker();
                    return;
                }
                if (jobLine.lineOfBusinessCode.isEmpty()) {
                    lobButton.setText(Html.fromHtml("Click To Select Line Of Business", 0));
                    lobButton.setCompoundDrawablesWithIntrinsicBounds(organizationIcon, null, noEntry, null);
                    showLineOfBusinessPicker();
                    return;
                }
                if (jobLine.billCode.isEmpty()) {
                    billCodeButton.setText(Html.fromHtml("Click To Select Bill Code", 0));
                    billCodeButton.setCompoundDrawablesWithIntrinsicBounds(transactionIcon, null, noEntry, null);
                    showBillCodePicker();
                    return;
                }
                // Non-tracking work needs a date, a total time and a billable time before it can
                // be priced.
                if (!trackTask) {
                    if (jobLine.jobDate == null || jobLine.jobDate.isEmpty()) {
                        transactionDateButton.setText(Html.fromHtml("Click To Select Job Date", 0));
                        transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, noEntry, null);
                        showDatePicker();
                        return;
                    }
                    if (jobLine.totalTime.isEmpty()) {
                        totalTimeButton.setText(Html.fromHtml("Click To Select Total Time", 0));
                        totalTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeIcon, null, noEntry, null);
                        showTotalTimeDialog();
                        return;
                    }
                    if (jobLine.billableTime.isEmpty()) {
                        billableTimeButton.setText(Html.fromHtml("Click To Select Billable Time", 0));
                        billableTimeButton.setCompoundDrawablesWithIntrinsicBounds(timeCardIcon, null, noEntry, null);
                        showBillableTimeDialog();
                        return;
                    }
                    // Priced as in updateLineDisplay, except that non-billable minutes are stored
                    // as worked minus billed with no floor, and a negative SLA balance counts as
                    // zero. For example, 90 billed minutes with balance 1.0 gives quantity 0.5;
                    // with balance -1.0 the balance becomes 0 and the quantity is 1.5.
                    long billedMin2 = AppUtils.parseDuration(jobLine.billableTime);
                    long workedMin2 = AppUtils.parseDuration(jobLine.totalTime);
                    jobLine.nonBillableTime = AppUtils.truncate(8, AppUtils.formatTime(workedMin2 - billedMin2));
                    if (billedMin2 == 0) {
                        jobLine.quantity = 0;
                        jobLine.inclAmount = 0;
                        jobLine.exclAmount = 0;
                    } else {
                        double qty2 = billedMin2 / 60.0;
                        double slaHoursBalance2 = jobLine.balanceHours;
                        if (slaHoursBalance2 < 0.0) slaHoursBalance2 = 0.0;
                        // With qty 1.5 and a balance of 2.0, qty is not greater than the balance,
                        // so the full 1.5 hours is billed.
                        double diff2 = qty2 > slaHoursBalance2 ? qty2 - slaHoursBalance2 : qty2;
                        if (diff2 < 0.0) diff2 = qty2;
                        jobLine.quantity = diff2;
                        if (jobLine.slaHourRate > 0.0) {
                            jobLine.slaFlag = "Y";
                            jobLine.inclAmount = jobLine.slaHourRate;
                            jobLine.exclAmount = jobLine.slaHourRate;
                        } else {
                            jobLine.slaFlag = "N";
                            // When there is no SLA and no work rate yet, the bill code is fetched
                            // again by company, branch, technician and code, and its fields refill
                            // the line before pricing. If the lookup finds nothing the rate stays
                            // 0, so both amounts are 0.
                            if (jobLine.workRate == 0.0) {
                                JobHeader bc = jobRepo.findBillCode(jobLine.companyCode, jobLine.branchCode, jobLine.technicianId, jobLine.billCode);
                                if (bc != null) {
                                    jobLine.billCode = bc.phone;
                                    jobLine.stockCode = bc.notes;
                                    jobLine.description = bc.email;
                                    jobLine.travelCode = bc.reference;
                                    jobLine.billableFlag = bc.deviceSerial;
                                    jobLine.workRate = bc.total;
                                }
                            }
                            jobLine.inclAmount = jobLine.workRate;
                            jobLine.exclAmount = jobLine.workRate;
                        }
                        if (jobLine.vatPercent != 0.0) {
                            jobLine.inclAmount = (jobLine.vatPercent / 100.0 + 1.0) * jobLine.exclAmount;
                        }
                    }
                }
                // Billed minutes above worked minutes stop the save with an explanatory error; for
                // example, 1:00 worked with 1:30 billed is rejected.
                long totalMin2 = AppUtils.parseDuration(jobLine.totalTime);
                long billedCheck2 = AppUtils.parseDuration(jobLine.billableTime);
                if (billedCheck2 > totalMin2) {
                    dialogs.showError("Sorry, Time You Worked Is <b>" + jobLine.totalTime + "</b> and Time You Are Billing Is <b>" + jobLine.billableTime + "</b>....Please Billable Time Should Be Less Than Or Equal To Hours Worked?");
                    return;
                }
                // Any worked time requires a description of the work. The check after it also
                // catches work recorded with no time.
                if (totalMin2 > 0L && jobLine.notes.isEmpty()) {
                    dialogs.showError("Sorry, What Did You Do in <b>" + jobLine.totalTime + "</b>?");
                    notesEdit.requestFocus();
                    return;
                }
                notesEdit.setError(null);
                if (jobLine.notes.isEmpty()) {
                    notesEdit.requestFocus();
                    notesEdit.setError("Please enter notes!");
                    return;
                }
                break;

            // COMMENT sets its fixed code and description again, then requires non-empty trimmed
            // text.
            case "COMMENT":
                if (jobLine.jobDate == null || jobLine.jobDate.isEmpty()) {
                    transactionDateButton.setText(Html.fromHtml("Click To Select Transaction Date", 0));
                    transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, noEntry, null);
                    showDatePicker();
                    return;
                }
                jobLine.billCode = "11";
                jobLine.stockDescription = "COMMENT";
                jobLine.stockDescription2 = "";
                notesEdit.setError(null);
                if (jobLine.notes.isEmpty()) {
                    notesEdit.requestFocus();
                    notesEdit.setError("Please enter comments!");
                    return;
                }
                break;

            // STOCK needs only a date and a stock code here; its amounts come from the stock
            // selection and are not recomputed.
            case "STOCK":
                if (jobLine.jobDate == null || jobLine.jobDate.isEmpty()) {
                    transactionDateButton.setText(Html.fromHtml("Click To Select Transaction Date", 0));
                    transactionDateButton.setCompoundDrawablesWithIntrinsicBounds(calendarIcon, null, noEntry, null);
                    showDatePicker();
                    return;
                }
                if (jobLine.stockCode.isEmpty()) {
                    stockButton.setText(Html.fromHtml("Click To Select Stock", 0));
                    stockButton.setCompoundDrawablesWithIntrinsicBounds(stockIcon, null, noEntry, null);
                    showStockPicker(true);
                    return;
                }
                break;

            // Travel first requires a branch, whose coordinates become the line's site position.
            // It then checks technician, destination coordinates, bill code and vehicle, in that
            // order.
            case "TRAVEL":
            case "SUP_TRAVEL":
                if (branch == null) {
                    dialogs.showError("Whoops, Invalid Branch");
                    return;
                }
                jobLine.siteLatitude = branch.latitude;
                jobLine.siteLongitude = branch.longitude;
                if (jobLine.technicianId == null || jobLine.technicianId.isEmpty()) {
                    technicianButton.setText(Html.fromHtml("Click To Select Technician", 0));
                    technicianButton.setCompoundDrawablesWithIntrinsicBounds(engineerIcon, null, noEntry, null);
                    showTechnicianPicker();
                    return;
                }
                // Here the destination is judged by its coordinates, whereas updateLineDisplay
                // judges it by distance or address line.
                if (jobLine.latitude == null || jobLine.latitude.isEmpty()
                        || jobLine.longitude == null || jobLine.longitude.isEmpty()) {
                    destinationButton.setText(Html.fromHtml("Click To Select <b>Destination</b>", 0));
                    destinationButton.setCompoundDrawablesWithIntrinsicBounds(destinationIcon, null, noEntry, null);
                    showDestinationPicker();
                    return;
                }
                if (jobLine.billCode.isEmpty()) {
                    billCodeButton.setText(Html.fromHtml("Click To Select Bill Code", 0));
                    billCodeButton.setCompoundDrawablesWithIntrinsicBounds(transactionIcon, null, noEntry, null);
                    showBillCodePicker();
                    return;
                }
                if (jobLine.vehicleCode.isEmpty()) {
                    vehicleButton.setText(Html.fromHtml("Click To Select <b>Vehicle</b>", 0));
                    vehicleButton.setCompoundDrawablesWithIntrinsicBounds(truckIcon, null, noEntry, null);
                    showVehiclePicker();
                    return;
                }
                // The travel rate is recomputed from the distance, so it does not depend on the
                // destination summary having been drawn. Pricing then follows the same SLA rules
                // as the display.
                jobLine.billableKm = jobLine.odometerKm;
                jobLine.travelRate = jobRepo.getValueOrDefault(jobLine.companyCode, jobLine.branchCode, jobLine.billableKm);
                jobLine.quantity = 1.0;
                double trip2 = jobLine.tripHours - 1.0;
                if (jobLine.slaRate > 0.0) {
                    jobLine.slaFlag = "Y";
                    if (trip2 >= 0.0) {
                        jobLine.inclAmount = 0;
                        jobLine.exclAmount = 0;
                    } else {
                        jobLine.inclAmount = jobLine.slaRate;
                        jobLine.exclAmount = jobLine.slaRate;
                    }
                } else {
                    jobLine.slaFlag = "N";
                    jobLine.inclAmount = jobLine.travelRate;
                    jobLine.exclAmount = jobLine.travelRate;
                }
                if (jobLine.vatPercent != 0.0) {
                    jobLine.inclAmount = (jobLine.vatPercent / 100.0 + 1.0) * jobLine.exclAmount;
                }
                // A trip is stamped as starting now: date, time and start timestamp come from the
                // global formats, and the end time is blank.
                jobLine.jobDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
                jobLine.time = ErrorLogger.formatNow(AppGlobals.timeFormat);
                jobLine.endTime = "";
                jobLine.startTime = ErrorLogger.formatNow(AppGlobals.dateTimeFormat);
                break;

            default:
                dialogs.showErrorDialog(true, "Unknown Task", new ServerTriggerHolder(this, (byte) 0));
                return;
        }

        // Every type that passed its checks reaches this prompt. NOT NOW only dismisses the
        // dialog, while YES and the close button go to listeners that are given this activity.
        AppDialog dialog1 = new AppDialog(activity, 17);
        dialog1.setContentView(R.layout.dialog_query);
        TextView title = dialog1.findViewById(R.id.title);
        TextView message = dialog1.findViewById(R.id.message);
        ImageButton closeButton = (ImageButton) dialog1.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 7));
        Button saveBtn = (Button) dialog1.findViewById(R.id.btnYes);
        Button cancelBtn = (Button) dialog1.findViewById(R.id.btnNo);
        cancelBtn.setOnClickListener(new DismissDialogListener(dialog1, (byte) 20));
        saveBtn.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 8));
        cancelBtn.setText("[NOT NOW]");
        saveBtn.setText("[YES]");
        title.setText("Save");
        message.setText(Html.fromHtml("Do you want to <b>Save</b> the job line?", 0));
        dialog1.show();
    }

    /**
     * Fills in the last derived fields and writes the line. The save button is hidden first so it
     * cannot be tapped again mid-save, and every early return makes it visible again. The write
     * runs as NewJobLineTask on an io thread, and its result is delivered to ResultHandler on the
     * main thread.
     */
    public final void saveLine() {
        saveButton.setVisibility(View.GONE);

        dialogs.showStatus("Saving....", true);

        jobLine.planned = plannedSwitch.isChecked() ? "Y" : "N";
        jobLine.roundTrip = tripRoundSwitch.isChecked() ? "Y" : "N";
        jobLine.notes = AppUtils.truncate(1024, Objects.requireNonNull(notesEdit.getText()).toString().trim());
        // The device position from AppGlobals is recorded. When no site position was set (trips
        // get the branch coordinates in confirmSave), it also becomes the site position.
        jobLine.latitudeText = String.valueOf(AppGlobals.latitude);
        jobLine.longitudeText = String.valueOf(AppGlobals.longitude);

        if (jobLine.siteLatitude.isEmpty() || jobLine.siteLongitude.isEmpty()) {
            jobLine.siteLatitude = String.valueOf(AppGlobals.latitude);
            jobLine.siteLongitude = String.valueOf(AppGlobals.longitude);
        }

        if (taskType.equalsIgnoreCase("TRAVEL") || taskType.equalsIgnoreCase("SUP_TRAVEL")) {
            if (taskType.equalsIgnoreCase("SUP_TRAVEL")) {
                // A supplier trip cannot be saved without a creditor, whose account and name are
                // copied onto the line here.
                if (creditor != null) {
                    jobLine.supplierAccount = creditor.account;
                    jobLine.supplierName = creditor.name;
                } else {
                    saveButton.setVisibility(View.VISIBLE);
                    dialogs.showError("Sorry, Missing Creditor Profile");
                    return;
                }
            }
            if (jobLine.vehicleCode.isEmpty()) {
                saveButton.setVisibility(View.VISIBLE);
                dialogs.showError("Sorry, Missing Vehicle Profile");
                return;
            }
            // The travel code is resolved to a stock master. When found, its code, link code,
            // descriptions and tax code replace the line's values, and VAT is looked up from that
            // tax code. When not found, stockCode stays as the travel code and the earlier tax
            // values remain.
            jobLine.stockCode = jobLine.travelCode;
            jobLine.stockCodeOverride = "";
            StockMaster stock = userRepo.getMaster(jobLine.companyCode, jobLine.branchCode, jobLine.stockCode);
            if (stock != null) {
                jobLine.stockCode = stock.stockCode;
                jobLine.stockCodeOverride = stock.linkCode;
                jobLine.stockDescription = stock.description;
                jobLine.stockDescription2 = stock.description2;
                jobLine.taxCode = stock.taxCode;
                jobLine.vatPercent = AppUtils.lookupRate(jobRepo, jobLine.taxCode);
            }
            // Travel lines are timestamped now and billed as a single unit, overriding any values
            // set earlier.
            jobLine.jobDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
            jobLine.time = ErrorLogger.formatNow(AppGlobals.timeFormat);
            jobLine.endTime = "";
            jobLine.startTime = ErrorLogger.formatNow(AppGlobals.dateTimeFormat);
            jobLine.quantity = 1.0;
        }

        // Work lines must have notes. A tracking task is also stamped with the current time as its
        // start.
        if (taskType.equalsIgnoreCase("WORK")) {
            if (trackTask) {
                jobLine.jobDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
                jobLine.time = ErrorLogger.formatNow(AppGlobals.timeFormat);
                jobLine.endTime = "";
                jobLine.startTime = ErrorLogger.formatNow(AppGlobals.dateTimeFormat);
                if (jobLine.notes.isEmpty()) {
                    dialogs.showError("What are you working on?");
                    notesEdit.requestFocus();
                    saveButton.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                if (jobLine.notes.isEmpty()) {
                    dialogs.showError("What did you work on?");
                    notesEdit.requestFocus();
                    saveButton.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        // Every type must have a date by now: travel and tracking work received today's date
        // above, and the other types from the date picker.
        if (jobLine.jobDate.isEmpty()) {
            dialogs.showError("Missing Transaction Date");
            saveButton.setVisibility(View.VISIBLE);
            return;
        }
        // A missing time of day defaults to the current time.
        if (jobLine.time.isEmpty()) {
            jobLine.time = ErrorLogger.formatNow(AppGlobals.timeFormat);
        }
        NewJobLineTask saveTask = new NewJobLineTask(this, (byte) 0);
        Single.fromCallable(saveTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, (byte) 11));
    }

    /**
     * Opens the bill code list filtered for the line's technician, whose record is fetched by
     * session company and branch. TRAVELBILLABLE is sent as '' for 'U' jobs, 'Y' for 'Y' and 'N'
     * for any other value, and is omitted when the flag is null.
     */
    public final void showBillCodePicker() {
        // Nothing can be selected until a line exists.
        if (jobLine == null) return;
        reloadRequired = true;
        HubDatabase hubDb = jobRepo;
        String company = session.upperBlank;
        String branch = session.branch;
        TextRecord2 tech = hubDb.getTechMaster(company, branch, jobLine.technicianId);
        Intent intent = new Intent(activity, SelectTechBillCodesActivity.class);
        intent.putExtra("TECHNICIAN", tech);
        intent.putExtra("SELECTABLE", true);
        intent.putExtra("TYPE", "FILTER");
        intent.putExtra("ACCOUNT", job.account);
        if (job != null && job.travelBillable != null) {
            if (job.travelBillable.equalsIgnoreCase("U")) {
                intent.putExtra("TRAVELBILLABLE", "");
            } else if (job.travelBillable.equalsIgnoreCase("Y")) {
                intent.putExtra("TRAVELBILLABLE", "Y");
            } else {
                intent.putExtra("TRAVELBILLABLE", "N");
            }
        }
        selectLauncher.launch(intent);
    }

    /**
     * Supplier picker for SUP_TRAVEL lines, forced online and opened in filter mode.
     */
    public final void showCreditorPicker() {
        reloadRequired = true;
        Intent intent = new Intent(activity, SelectCreditorActivity.class);
        intent.putExtra("FORCE_ONLINE", true);
        intent.putExtra("TYPE", "FILTER");
        selectLauncher.launch(intent);
    }

    /**
     * Without a distance, the debtor's addresses are offered and manual entry is allowed. With a
     * distance already set, the user is first asked whether to edit the existing destination, and
     * the yes and no buttons lead to their listeners.
     */
    public final void showDestinationPicker() {
        reloadRequired = true;
        if (jobLine.odometerKm <= 0.0) {
            Intent intent = new Intent(activity, SelectDEBAddressActivity.class);
            intent.putExtra("DEBTOR", debtor);
            intent.putExtra("ALLOW_MANUAL_ADDRESS", true);
            intent.putExtra("FORCE_ONLINE", true);
            intent.putExtra("TYPE", "FILTER");
            selectLauncher.launch(intent);
        } else {
            AppDialog dialog1 = new AppDialog(activity, 17);
            dialog1.setContentView(R.layout.dialog_query);
            TextView title = (TextView) dialog1.findViewById(R.id.title);
            TextView message = (TextView) dialog1.findViewById(R.id.message);
            ImageButton closeButton = (ImageButton) dialog1.findViewById(R.id.btnClose);
            closeButton.setOnClickListener(new DismissDialogListener(dialog1, (byte) 19));
            Button okButton = (Button) dialog1.findViewById(R.id.btnYes);
            Button cancelButton = (Button) dialog1.findViewById(R.id.btnNo);
            cancelButton.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 3));
            okButton.setOnClickListener(new JobLineClickListener3(this, dialog1, (byte) 4));
            cancelButton.setText(this.getString(R.string.no));
            okButton.setText(this.getString(R.string.yes));
            AppDialog dialogStyle = AppUtils.currentDialog;
            message.setText(ErrorLogger.applyTitle("Destination", 0, title, "You have already selected a destination for this Job.<br><br>Do you want to edit the destination?", 0));
            dialog1.show();
        }
    }

    /**
     * Loads the line-of-business choices on an io thread through NewJobLineTask and hands the
     * result to CallbackDispatcher2 on the main thread. Status messages are shown while it runs.
     */
    public final void showLineOfBusinessPicker() {
        reloadRequired = true;

        String msg = "Getting Line Of Business Types....";
        dialogs.showStatus(msg, true);
        msg = "Getting Line Of Business....";
        dialogs.showStatus(msg, true);
        NewJobLineTask task = new NewJobLineTask(this, (byte) 1);
        Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher2(this, (byte) 3));
    }

    /**
     * With selectable true the stock list always opens. With false it opens only when no stock is
     * chosen yet; otherwise the quantity editor is shown for the current item.
     */
    public final void showStockPicker(boolean selectable) {
        reloadRequired = true;
        ActivityResultLauncher<Intent> launchSummary = selectLauncher;
        if (selectable) {
            Intent intent = new Intent(activity, ViewItemsActivity.class);
            intent.putExtra("SELECTABLE", true);
            launchSummary.launch(intent);
        } else {
            if (jobLine.stockCode.isEmpty()) {
                // Show selection picker for stock
                Intent intent = new Intent(activity, ViewItemsActivity.class);
                intent.putExtra("SELECTABLE", true);
                launchSummary.launch(intent);
            } else {
                showEditStockDialog();
            }
        }
    }

    /**
     * Technician picker in filter mode; its result arrives through the shared launcher.
     */
    public final void showTechnicianPicker() {
        reloadRequired = true;
        Intent intent = new Intent(activity, SelectTechnicianActivity.class);
        intent.putExtra("TYPE", "FILTER");
        selectLauncher.launch(intent);
    }

    /**
     * Hours run 0 to 23 and minutes 0 to 59, both wrapping. When the line has a work rate, the
     * pickers start at the total time, read as hours:minutes from jobLine.totalTime; for example,
     * '2:30' preselects 2 and 30. A missing or malformed value is logged and leaves 0:00.
     */
    public final void showBillableTimeDialog() {
        reloadRequired = true;
        AppDialog dialog = new AppDialog(activity, 17);
        dialog.setContentView(R.layout.dialog_select_time);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btnClose);
        NumberPicker hoursPicker = (NumberPicker) dialog.findViewById(R.id.tHours);
        NumberPicker minutesPicker = (NumberPicker) dialog.findViewById(R.id.tMin);
        int selectedHour = 0;
        int selectedMinute = 0;
        try {
            if (jobLine.workRate > 0.0) {
                String totalTime = jobLine.totalTime;
                String[] parts = totalTime.split(":");
                selectedHour = AppUtils.toInt(parts[0]);
                selectedMinute = AppUtils.toInt(parts[1]);
            }
        } catch (Exception err) {
            Log.e("GENESIS-SYSTEMS", "SelectTimeBillable: failed to parse current billable time from '" + jobLine.totalTime + "': " + err.getMessage(), err);
        }
        minutesPicker.setMaxValue(59);
        minutesPicker.setMinValue(0);
        minutesPicker.setWrapSelectorWheel(true);
        hoursPicker.setMaxValue(23);
        hoursPicker.setMinValue(0);
        hoursPicker.setWrapSelectorWheel(true);
        hoursPicker.setValue(selectedHour);
        minutesPicker.setValue(selectedMinute);
        final Button confirmBtn = (Button) dialog.findViewById(R.id.button);
        closeButton.setOnClickListener(new JobLineClickListener3(this, dialog, (byte) 6));
        hoursPicker.requestFocus();
        confirmBtn.setOnClickListener(new ActionClickListener5(this, hoursPicker, minutesPicker, dialog, (byte) 9));
        title.setText("Billable Time");
        message.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Two 24-hour pickers for start and end time. The confirm handler receives both pickers and
     * the dialog.
     */
    public final void showTotalTimeDialog() {
        reloadRequired = true;
        AppDialog dialog = new AppDialog(activity, 17);
        dialog.setContentView(R.layout.dialog_calc_time);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btnClose);
        TimePicker timeStart = (TimePicker) dialog.findViewById(R.id.edtTimeStart);
        TimePicker timeEnd = (TimePicker) dialog.findViewById(R.id.edtTimeEnd);
        timeEnd.setIs24HourView(true);
        timeStart.setIs24HourView(true);
        final Button confirmBtn = (Button) dialog.findViewById(R.id.button);
        closeButton.setOnClickListener(new JobLineClickListener3(this, dialog, (byte) 2));
        confirmBtn.setOnClickListener(new ActionClickListener5(this, timeStart, timeEnd, dialog, (byte) 8));
        title.setText("Total Time");
        dialog.show();
    }

    /**
     * Preselects the line's date, parsed as yyyy/MM/dd, or today when none is set. Calendar months
     * are zero-based, as DatePicker.updateDate expects, so no adjustment is needed.
     */
    public final void showDatePicker() {
        reloadRequired = true;
        AppDialog dialog = new AppDialog(activity, 17);
        dialog.setContentView(R.layout.dialog_date);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btnClose);
        DatePicker calendarView = (DatePicker) dialog.findViewById(R.id.vwCal);
        Date utcDate = new Date();
        if (jobLine.jobDate != null && !jobLine.jobDate.isEmpty()) {
            utcDate = AppUtils.parseDate("yyyy/MM/dd", jobLine.jobDate);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(utcDate);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        calendarView.updateDate(year, month, day);
        final Button confirmButton = (Button) dialog.findViewById(R.id.button);
        closeButton.setOnClickListener(new JobLineClickListener3(this, dialog, (byte) 5));
        confirmButton.setOnClickListener(new PickerClickHandler(this, calendarView, dialog, (byte) 15));
        title.setText("Transaction Date");
        message.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Vehicle picker, forced online and in filter mode.
     */
    public final void showVehiclePicker() {
        reloadRequired = true;
        Intent intent = new Intent(activity, SelectVehicleActivity.class);
        intent.putExtra("FORCE_ONLINE", true);
        intent.putExtra("TYPE", "FILTER");
        selectLauncher.launch(intent);
    }

    /**
     * Looks up the controls, shows only those the task type uses, wires the listeners, loads the
     * icons and starts the background page load. headerText, jobRepo, job and the flags must
     * already be set, which onCreate does before calling this.
     */
    public final void bindViews() {
        plannedSwitch = findViewById(R.id.swtIsPlanned);
        tripRoundSwitch = findViewById(R.id.swtIsTripRound);
        transactionDateButton = findViewById(R.id.btnTransactionDate);
        stockButton = findViewById(R.id.btnStock);
        billCodeButton = findViewById(R.id.btnBillCode);
        technicianButton = findViewById(R.id.btnTechnician);
        lobButton = findViewById(R.id.btnLOB);
        billableTimeButton = findViewById(R.id.btnTimeBillable);
        totalTimeButton = findViewById(R.id.btnTotalTime);
        serialEdit = findViewById(R.id.txtSerial);
        notesEdit = findViewById(R.id.txtNotes);
        notesLayout = findViewById(R.id.vwNotes);
        serialLayout = findViewById(R.id.vwSerial);
        saveButton = findViewById(R.id.btnSave);
        destinationButton = findViewById(R.id.btnDestination);
        vehicleButton = findViewById(R.id.btnVehicle);

        switch (taskType) {

            case "WORK": {
                // A tracking task hides the date and time buttons and relabels save as Start Task;
                // normal work shows them and uses Submit.
                if (trackTask) {
                    AppDialog dialogStyle = AppUtils.currentDialog;
                    headerText.setText(Html.fromHtml("<b>New Tracking Task</b>", 0));
                    billableTimeButton.setVisibility(View.GONE);
                    totalTimeButton.setVisibility(View.GONE);
                    transactionDateButton.setVisibility(View.GONE);
                    saveButton.setText("Start Task");
                } else {
                    AppDialog dialogStyle = AppUtils.currentDialog;
                    headerText.setText(Html.fromHtml("<b>New Work</b>", 0));
                    transactionDateButton.setVisibility(View.VISIBLE);
                    billableTimeButton.setVisibility(View.VISIBLE);
                    totalTimeButton.setVisibility(View.VISIBLE);
                    saveButton.setText("Submit");
                }
                stockButton.setVisibility(View.GONE);
                technicianButton.setVisibility(View.VISIBLE);
                billCodeButton.setVisibility(View.VISIBLE);
                lobButton.setVisibility(View.VISIBLE);
                destinationButton.setVisibility(View.GONE);
                vehicleButton.setVisibility(View.GONE);
                tripRoundSwitch.setVisibility(View.GONE);
                notesLayout.setHint("Notes");
                break;
            }

            // A comment keeps only the date button, left as laid out, and the notes field, which
            // is relabelled Comment.
            case "COMMENT": {
                AppDialog dialogStyle = AppUtils.currentDialog;
                headerText.setText(Html.fromHtml("<b>New Comment</b>", 0));
                stockButton.setVisibility(View.GONE);
                technicianButton.setVisibility(View.GONE);
                billCodeButton.setVisibility(View.GONE);
                lobButton.setVisibility(View.GONE);
                billableTimeButton.setVisibility(View.GONE);
                totalTimeButton.setVisibility(View.GONE);
                serialLayout.setVisibility(View.GONE);
                destinationButton.setVisibility(View.GONE);
                vehicleButton.setVisibility(View.GONE);
                tripRoundSwitch.setVisibility(View.GONE);
                notesLayout.setHint("Comment");
                break;
            }

            case "STOCK": {
                AppDialog dialogStyle = AppUtils.currentDialog;
                headerText.setText(Html.fromHtml("<b>New Stock</b>", 0));
                stockButton.setVisibility(View.VISIBLE);
                technicianButton.setVisibility(View.GONE);
                billCodeButton.setVisibility(View.GONE);
                lobButton.setVisibility(View.GONE);
                billableTimeButton.setVisibility(View.GONE);
                totalTimeButton.setVisibility(View.GONE);
                destinationButton.setVisibility(View.GONE);
                vehicleButton.setVisibility(View.GONE);
                tripRoundSwitch.setVisibility(View.GONE);
                notesLayout.setHint("Notes");
                break;
            }

            case "TRAVEL":
            case "SUP_TRAVEL": {
                boolean isSupTravel = taskType.equalsIgnoreCase("SUP_TRAVEL");
                if (isSupTravel) {
                    if (roundTrip) {
                        AppDialog dialogStyle = AppUtils.currentDialog;
                        headerText.setText(Html.fromHtml("<b>2-Ways Supplier Trip</b>", 0));
                    } else {
                        AppDialog dialogStyle = AppUtils.currentDialog;
                        headerText.setText(Html.fromHtml("<b>1-Way Supplier Trip</b>", 0));
                    }
                } else {
                    if (roundTrip) {
                        AppDialog dialogStyle = AppUtils.currentDialog;
                        headerText.setText(Html.fromHtml("<b>2-Ways Trip</b>", 0));
                    } else {
                        AppDialog dialogStyle = AppUtils.currentDialog;
                        headerText.setText(Html.fromHtml("<b>1-Way Trip</b>", 0));
                    }
                }
                stockButton.setVisibility(View.GONE);
                technicianButton.setVisibility(View.VISIBLE);
                billCodeButton.setVisibility(View.VISIBLE);
                destinationButton.setVisibility(View.VISIBLE);
                vehicleButton.setVisibility(View.VISIBLE);
                lobButton.setVisibility(View.GONE);
                billableTimeButton.setVisibility(View.GONE);
                totalTimeButton.setVisibility(View.GONE);
                transactionDateButton.setVisibility(View.GONE);

                // The round-trip switch is always hidden for trips. When the job has no travel
                // task yet it is forced on; otherwise it follows ROUND_TRIP.
                boolean hasTravelTask = jobRepo.hasTravelTask(job.jobNo, job.company, job.branch);
                if (!hasTravelTask) {
                    tripRoundSwitch.setChecked(true);
                    tripRoundSwitch.setVisibility(View.GONE);
                } else {
                    tripRoundSwitch.setVisibility(View.GONE);
                    tripRoundSwitch.setChecked(roundTrip);
                }
                serialLayout.setVisibility(View.GONE);
                notesLayout.setHint("Notes");
                saveButton.setText("Start Trip");
                break;
            }

            default: {
                AppDialog dialogStyle = AppUtils.currentDialog;
                headerText.setText(Html.fromHtml("<b>New Line</b>", 0));
                stockButton.setVisibility(View.GONE);
                technicianButton.setVisibility(View.GONE);
                destinationButton.setVisibility(View.GONE);
                vehicleButton.setVisibility(View.GONE);
                billCodeButton.setVisibility(View.GONE);
                lobButton.setVisibility(View.GONE);
                billableTimeButton.setVisibility(View.GONE);
                totalTimeButton.setVisibility(View.GONE);
                serialLayout.setVisibility(View.GONE);
                tripRoundSwitch.setVisibility(View.GONE);
                notesLayout.setHint("Notes");
                break;
            }
        }

        // Each SectionClickListener gets a distinct code telling it which step's action to run.
        transactionDateButton.setOnClickListener(new SectionClickListener(this, (byte) 5));
        stockButton.setOnClickListener(new SectionClickListener(this, (byte) 6));
        billCodeButton.setOnClickListener(new SectionClickListener(this, (byte) 7));
        billableTimeButton.setOnClickListener(new SectionClickListener(this, (byte) 8));
        technicianButton.setOnClickListener(new SectionClickListener(this, (byte) 9));
        vehicleButton.setOnClickListener(new SectionClickListener(this, (byte) 10));
        destinationButton.setOnClickListener(new SectionClickListener(this, (byte) 0));
        lobButton.setOnClickListener(new SectionClickListener(this, (byte) 1));
        totalTimeButton.setOnClickListener(new SectionClickListener(this, (byte) 2));
        saveButton.setOnClickListener(new SectionClickListener(this, (byte) 3));
        serialEdit.setOnFocusChangeListener(new FocusListener(this, (byte) 0));
        notesEdit.setOnFocusChangeListener(new FocusListener(this, (byte) 1));
        tripRoundSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 0));

        // Icons for the button captions. updateLineDisplay and confirmSave read these fields, so
        // they must be loaded before either one runs.
        noEntryIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_no_entry_48px);
        doneIcon = AppUtils.loadDrawable(activity, R.drawable.done_32);
        calendarIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_calendar_plus_48px);
        stockIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_scan_stock_48px);
        engineerIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_engineer_48px);
        organizationIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_organization_48px);
        transactionIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_transaction_48px);
        timeIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_time_48px);
        timeCardIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_time_card_48px);
        destinationIcon = AppUtils.loadDrawable(activity, R.drawable.destination_48);
        truckIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_truck_48px);

        try {
            String msg = "Please wait...";
            dialogs.showStatus(msg, true);
            // When the client address data is missing, the globals are re-initialised from the
            // stored preferences, which are created here if needed.
            if (AppGlobals.client == null || AppGlobals.client.street == null || AppGlobals.client.suburb == null) {
                if (session == null) {
                    session = new AppPreferences(activity);
                }
                AppGlobals.initialize(activity, session.appId, session.appModule);
            }
            // Page data loads on an io thread through NewJobLineTask and is delivered to
            // ServerTriggerHolder on the main thread. An exception thrown while starting the load
            // is logged and does not close the screen.
            NewJobLineTask task = new NewJobLineTask(this, (byte) 2);
            Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServerTriggerHolder(this, (byte) 1));
        } catch (Throwable e) {
            Log.e("GENESIS-SYSTEMS", "SetupPage: " + e.getMessage(), e);
        }
    }

    /**
     * Back always finishes with the OK result, and no unsaved-changes prompt is shown.
     */
    @Override
    public final void onBackPressed() {
        finishWithStatus();
    }

    /**
     * Order matters: activity must be set before readIntentExtras, and the extras, preferences,
     * databases and headerText must all exist before bindViews uses them. Any exception is logged
     * and shown as a toast, leaving the screen open with whatever was set up before the failure.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_new_job_line);
        try {
            this.initViews();
            this.activity = this;
            this.readIntentExtras();
            this.session = new AppPreferences(this);
            this.jobRepo = HubDatabase.getInstance(this);
            this.userRepo = StockDatabase.getInstance(this);
            this.branchRepo = AccountQueries.getInstance(this);
            Button btnBack = this.findViewById(R.id.btnBack);
            this.headerText = this.findViewById(R.id.txtHeader);
            btnBack.setOnClickListener(new SectionClickListener(this, (byte) 4));
            this.bindViews();
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "NewJobLineActivity onCreate: " + e.getMessage(), e);
            Toast.makeText(this, "Failed to open job line screen: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clearing the composite disposes its subscriptions. A dialog still showing is dismissed so
     * its window does not outlive the activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.disposables.clear();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }
}
