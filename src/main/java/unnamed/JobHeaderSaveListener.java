/*
 * Serves the submit buttons of several unrelated dialogs from one class: each constructor fills
 * the shared fields its dialog needs and leaves the rest null, and onClick dispatches on kind to
 * the job save, the report send, the cash-up send or the till master save. The send and till paths
 * validate while the form is still open, and then every path dismisses it and shows a busy status.
 * The send and till work runs on an I/O thread and its answer comes back on the main thread; the
 * mail and cash-up paths answer with a SparseArray whose key 0 is "0" on success and whose key 1
 * holds the message.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * Submit button of a details dialog, selected by kind. Kind 1: MainActivity's job-details dialog
 * (JobActionClickListener kind 5): the subject, notes and travel flag are put on the job, which is
 * saved (with its change record) by MainActivity.loadJobDetails.
 */
public final class JobHeaderSaveListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, so it has to agree with the constructor used: a kind routed
     * to another dialog's branch casts target or record to the wrong type or reads a field left
     * null.
     */
    public final byte kind;
    /**
     * The owning screen, kept as Object because it may be a MainActivity, TillMastersFragment,
     * ReportViewerActivity or TillHistoryActivity; each branch casts it back.
     */
    public final Object target;
    /**
     * The Job, the RecordEntry till or master, or the ReportTemplate the dialog acts on; for the
     * till master dialog, null means a new master is created on save.
     */
    public final Object record;
    /**
     * Holds the job notes, the till description or the message body, depending on the dialog.
     */
    public final TextInputEditText notesField;
    /**
     * Holds the job subject, the till number for kind 7 or the mail subject; the WhatsApp forms
     * leave it null, so only their mail branches read it.
     */
    public final TextInputEditText subjectField;
    /**
     * The travel-billable choice of the job dialog; null in every other constructor.
     */
    public final Spinner optionSpinner;
    public final AppDialog dialog;
    /**
     * The admin-till switch of the till master dialog (kind 7) only.
     */
    public final Switch optionSwitch;
    // The send forms (kinds 3 and 4): the recipient field and, for WhatsApp, the branch.
    public final TextInputEditText toField;
    /**
     * Sending branch of the WhatsApp forms; null for the job, till master and e-mail constructors.
     */
    public final Branch branch;

    /**
     * Job-details dialog: any kind outside 3 to 9 reaches onClick's default branch, which needs
     * the notes, subject and spinner set here.
     */
    public JobHeaderSaveListener(MainActivity activity, Job job, TextInputEditText notesField,
                                 TextInputEditText subjectField, Spinner optionSpinner, AppDialog dialog, byte kind) {
        this.kind = kind;
        this.target = activity;
        this.record = job;
        this.notesField = notesField;
        this.subjectField = subjectField;
        this.optionSpinner = optionSpinner;
        this.dialog = dialog;
        this.optionSwitch = null;
        this.toField = null;
        this.branch = null;
    }

    /**
     * Kind 7: TillMastersFragment's till master dialog (a null master is a new one): the till
     * number is required and unique for a new master; the description and the admin-till switch
     * are put on it and TillMasterTask 0 saves it in the background with its TILL UPDATE trigger
     * (TillMastersCallback2 0 shows the answer).
     */
    public JobHeaderSaveListener(TillMastersFragment fragment, RecordEntry master, TextInputEditText descriptionField,
                                 Switch adminSwitch, TextInputEditText codeField, AppDialog dialog, byte kind) {
        this.kind = kind;
        this.target = fragment;
        this.record = master;
        this.notesField = descriptionField;
        this.subjectField = codeField;
        this.optionSpinner = null;
        this.optionSwitch = adminSwitch;
        this.dialog = dialog;
        this.toField = null;
        this.branch = null;
    }

    /**
     * Kind 4: ReportViewerActivity's e-mail form (ReportActionListener 4): Send mails the report
     * (its rows as a CSV file) to the addresses in the To field (comma or semicolon separated),
     * with the subject and message of the form.
     */
    public JobHeaderSaveListener(ReportViewerActivity activity, TextInputEditText toField, TextInputEditText messageField,
                                 TextInputEditText subjectField, ReportTemplate template, AppDialog dialog, byte kind) {
        this.kind = kind;
        this.target = activity;
        this.record = template;
        this.toField = toField;
        this.notesField = messageField;
        this.subjectField = subjectField;
        this.branch = null;
        this.dialog = dialog;
        this.optionSpinner = null;
        this.optionSwitch = null;
    }

    /**
     * Kind 3: ReportViewerActivity's WhatsApp form (ReportActionListener's default): Send shares
     * the report with the number in the To field through the genChat prepaid PDF message, from the
     * report's branch.
     */
    public JobHeaderSaveListener(ReportViewerActivity activity, TextInputEditText toField, TextInputEditText messageField,
                                 ReportTemplate template, Branch branch, AppDialog dialog, byte kind) {
        this.kind = kind;
        this.target = activity;
        this.record = template;
        this.toField = toField;
        this.notesField = messageField;
        this.subjectField = null;
        this.branch = branch;
        this.dialog = dialog;
        this.optionSpinner = null;
        this.optionSwitch = null;
    }

    /**
     * Kinds 5 (e-mail) and 6 (WhatsApp): TillHistoryActivity's send forms of a till's cash-up
     * report (TillHistoryMenuListener); kinds 9 (e-mail) and 8 (WhatsApp): the same forms of
     * TillMastersFragment (TillMasterActionListener). Send: see sendCashUp.
     */
    public JobHeaderSaveListener(TillHistoryActivity activity, TextInputEditText toField, TextInputEditText messageField,
                                 TextInputEditText subjectField, RecordEntry till, AppDialog dialog, byte kind) {
        // E-mail form of the history screen: no branch is passed, since mailCashUp looks up the
        // till's branch itself.
        this((Object) activity, toField, messageField, subjectField, till, null, dialog, kind);
    }

    public JobHeaderSaveListener(TillHistoryActivity activity, TextInputEditText toField, TextInputEditText messageField,
                                 RecordEntry till, Branch branch, AppDialog dialog, byte kind) {
        // WhatsApp form of the history screen, which has no subject field, so null is passed for
        // it.
        this((Object) activity, toField, messageField, null, till, branch, dialog, kind);
    }

    public JobHeaderSaveListener(TillMastersFragment fragment, TextInputEditText toField, TextInputEditText messageField,
                                 TextInputEditText subjectField, RecordEntry till, AppDialog dialog, byte kind) {
        this((Object) fragment, toField, messageField, subjectField, till, null, dialog, kind);
    }

    public JobHeaderSaveListener(TillMastersFragment fragment, TextInputEditText toField, TextInputEditText messageField,
                                 RecordEntry till, Branch branch, AppDialog dialog, byte kind) {
        this((Object) fragment, toField, messageField, null, till, branch, dialog, kind);
    }

    /**
     * Shared by the four cash-up constructors; the spinner and switch stay null because sendCashUp
     * never reads them.
     */
    private JobHeaderSaveListener(Object screen, TextInputEditText toField, TextInputEditText messageField,
                                  TextInputEditText subjectField, RecordEntry till, Branch branch, AppDialog dialog, byte kind) {
        this.kind = kind;
        this.target = screen;
        this.record = till;
        this.toField = toField;
        this.notesField = messageField;
        this.subjectField = subjectField;
        this.branch = branch;
        this.dialog = dialog;
        this.optionSpinner = null;
        this.optionSwitch = null;
    }

    /** Kinds 3 and 4: checks the recipient, then sends off the main thread; MultiCallbackHandler 21 shows the answer. */
    private void sendReport() {
        ReportViewerActivity activity = (ReportViewerActivity) target;
        ReportTemplate template = (ReportTemplate) record;
        // The form is read on the main thread before anything is scheduled, because the callables
        // run on an I/O thread where views must not be touched.
        String to = String.valueOf(toField.getText()).trim();
        String message = String.valueOf(notesField.getText()).trim();
        if (to.isEmpty()) {
            // An empty To field leaves the dialog open with an error on that field; the wording
            // follows the form's channel.
            toField.setError(kind == 4 ? "Please enter an e-mail address." : "Please enter a phone number.");
            toField.requestFocus();
            return;
        }
        // Dismissing only after the check means a failed check never loses what was typed.
        dialog.dismiss();
        activity.hostActivity.dialogs.showStatus("Sending <b>" + template.source + "</b>...", true);
        if (kind == 4) {
            String subject = String.valueOf(subjectField.getText()).trim();
            Single.fromCallable(() -> mailReport(activity, template, to, subject, message))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiCallbackHandler(activity, (byte) 21));
        } else {
            // The PDF is written inside the callable, so it is built on the I/O thread;
            // branch.phone is the sending number given to the WhatsApp constructor.
            Single.fromCallable(() -> PrepaidApi.sendPrepaidPdfChat(branch.phone, to, template.source, message, new PdfReportBuilder(activity).writePdf()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiCallbackHandler(activity, (byte) 21));
        }
    }

    /** The report's headers and rows as EXPORTS/EM_REPORT_<code>.csv, mailed through the settings' SMTP server. */
    private static SparseArray mailReport(ReportViewerActivity activity, ReportTemplate template, String to, String subject,
                                          String message) throws Exception {
        // The name depends only on the template code, so each send of the same report overwrites
        // the earlier export, which FileWriter truncates first.
        File file = new File(AppGlobals.exportsDir, "EM_REPORT_" + template.code + ".csv");
        try (FileWriter writer = new FileWriter(file)) {
            // Headers and rows are each optional; with both null the mail still goes out with an
            // empty CSV.
            if (activity.headers != null) {
                writer.write(csvLine(activity.headers));
            }
            if (activity.rows != null) {
                for (String[] row : activity.rows) {
                    writer.write(csvLine(row));
                }
            }
        }
        ArrayList<File> attachments = new ArrayList<>();
        attachments.add(file);
        Branch reportBranch = activity.displayPolicy.findBranch(template.id, template.title);
        MailSender sender = new MailSender(activity.hostActivity);
        sender.sendMail(reportBranch, to.split("[,;]"), new String[0], "", subject, message, attachments);
        SparseArray result = new SparseArray<>();
        // Success is judged only by the sender's last status text starting with "Email sent", and
        // that text is returned as the message either way.
        result.put(0, sender.lastResult.startsWith("Email sent") ? "0" : "X");
        result.put(1, sender.lastResult);
        return result;
    }

    private static String csvLine(String[] values) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                line.append(',');
            }
            // Each value is quoted with inner quotes doubled and null written as empty, so {a, say
            // "hi", null} becomes "a","say ""hi""","".
            line.append('"').append(values[i] == null ? "" : values[i].replace("\"", "\"\"")).append('"');
        }
        // Each line ends with a newline, so lines written one after another give one CSV record
        // per line.
        return line.append('\n').toString();
    }

    /**
     * Kinds 5, 6, 8 and 9: checks the recipient, then sends the till's cash-up report off the main
     * thread: by e-mail (5, 9) as the cash-up report PDF through the settings' SMTP server, by
     * WhatsApp (6, 8) through the genChat prepaid PDF message (SendReportTask 3 for the history
     * screen, its default for the till masters). The screen's dialogs show the answer.
     */
    private void sendCashUp() {
        // Tells which screen owns the form, which decides where status and answers appear and
        // which task type the WhatsApp send gets.
        boolean history = target instanceof TillHistoryActivity;
        DialogHost dialogs = history ? ((TillHistoryActivity) target).hostActivity.dialogs : ((TillMastersFragment) target).activity.dialogs;
        RecordEntry till = (RecordEntry) record;
        boolean mail = kind == 5 || kind == 9;
        String to = String.valueOf(toField.getText()).trim();
        String message = String.valueOf(notesField.getText()).trim();
        if (to.isEmpty()) {
            toField.setError(mail ? "Please enter an e-mail address." : "Please enter a phone number.");
            toField.requestFocus();
            return;
        }
        dialog.dismiss();
        dialogs.showStatus("Sending Cashup Report <b>#" + till.startTime + "</b>...", true);
        java.util.concurrent.Callable<SparseArray> job;
        if (mail) {
            String subject = String.valueOf(subjectField.getText()).trim();
            // Only the mail branch reads subjectField, which the WhatsApp constructors leave null;
            // it is read now, on the main thread.
            job = () -> mailCashUp(till, to, subject, message);
        } else {
            // Type 3 is passed for the history screen and 4 for the till masters.
            job = new SendReportTask(target, till, branch, to, message, history ? (byte) 3 : (byte) 4);
        }
        // Both branches share one subscriber: the busy status is cleared first, then key 1's
        // message is shown as success when key 0 is exactly "0" and as an error otherwise.
        Single.fromCallable(job)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dialogs.showStatus("", false);
                    if (AppUtils.getString(result, 0).equals("0")) {
                        dialogs.showSuccess(AppUtils.getString(result, 1));
                    } else {
                        dialogs.showError(AppUtils.getString(result, 1));
                    }
                }, error -> {
                    dialogs.showStatus("", false);
                    dialogs.showError(error.getMessage());
                });
    }

    /** The cash-up report PDF of the till (as ReportJob 1 builds it), mailed to the recipients. */
    private SparseArray mailCashUp(RecordEntry till, String to, String subject, String message) throws Exception {
        android.content.Context context;
        HubDatabase db;
        DocumentDb docs;
        StockDatabase stock;
        // Both screens hold the same helpers under different field names, so each is taken from
        // whichever screen owns the form.
        if (target instanceof TillHistoryActivity) {
            TillHistoryActivity activity = (TillHistoryActivity) target;
            context = activity.hostActivity;
            db = activity.displayPolicy;
            docs = activity.barcodeScanner;
            stock = activity.receiptPrinter;
        } else {
            TillMastersFragment fragment = (TillMastersFragment) target;
            context = fragment.hostActivity;
            db = fragment.database;
            docs = fragment.barcodeScanner;
            stock = fragment.departmentRepository;
        }
        // The till's title and subtitle find the branch used both for building the report and as
        // the mail sender settings.
        Branch tillBranch = db.findBranch(till.title, till.subtitle);
        // Cashback and its fees are summed for the till session keyed by title, subtitle, label
        // and start time, with empty filter arrays.
        double cashback = docs.sumTillCashback(till.title, till.subtitle, till.label, till.startTime, new String[0], new String[0]);
        double cashbackFees = docs.sumTillCashbackFees(till.title, till.subtitle, till.label, till.startTime, new String[0], new String[0]);
        // The same payout search runs twice, with an empty type filter for payIns and "POSDBR" for
        // payOuts.
        ArrayList payIns = docs.searchPosPayouts(till.title, till.subtitle, till.label, till.startTime, "", new java.util.HashMap());
        ArrayList payOuts = docs.searchPosPayouts(till.title, till.subtitle, till.label, till.startTime, "POSDBR", new java.util.HashMap());
        File pdf = new File(AppGlobals.pdfDir, "CASHUP_" + till.startTime + ".pdf");
        // The old file is removed first so the existence check after the build reflects this build
        // alone, not a report left from an earlier send.
        if (pdf.exists()) {
            pdf.delete();
        }
        ReportGenerator.buildCashUpReport(context, db, docs, stock, pdf.getPath(), tillBranch, till, payIns, payOuts, cashback, cashbackFees);
        SparseArray result = new SparseArray<>();
        // A missing file after the build counts as failure: key 0 gets "X" and no mail is sent.
        if (!pdf.exists()) {
            result.put(0, "X");
            result.put(1, "The cash-up report could not be generated.");
            return result;
        }
        ArrayList<File> attachments = new ArrayList<>();
        attachments.add(pdf);
        MailSender sender = new MailSender(context);
        // Mailed and judged like the report export: success only when the sender's status starts
        // with "Email sent".
        sender.sendMail(tillBranch, to.split("[,;]"), new String[0], "", subject, message, attachments);
        result.put(0, sender.lastResult.startsWith("Email sent") ? "0" : "X");
        result.put(1, sender.lastResult);
        return result;
    }

    /**
     * Kind 7: checks the till number, creates the master if none was given, copies the form onto
     * it and saves it on an I/O thread.
     */
    private void saveTillMaster() {
        TillMastersFragment fragment = (TillMastersFragment) target;
        String code = String.valueOf(subjectField.getText()).trim();
        String description = String.valueOf(notesField.getText()).trim();
        // A missing till number shows an error but leaves the dialog open, since dismiss comes
        // later.
        if (code.isEmpty()) {
            fragment.activity.dialogs.showError("Enter the till number.");
            return;
        }
        RecordEntry master = (RecordEntry) record;
        if (master == null) {
            // Uniqueness is checked only for new masters, by the client's street, suburb and the
            // till number; an existing master's number is never changed here.
            if (fragment.database.existsPosTillMaster(AppGlobals.client.street, AppGlobals.client.suburb, code)) {
                fragment.activity.dialogs.showError("Till <b>" + code + "</b> already exists.");
                return;
            }
            // A new master is created with the typed number and given status "C".
            master = fragment.database.createTillMaster(AppGlobals.client.street, 0, AppGlobals.client.suburb, code);
            master.status = "C";
        }
        master.tillName = description;
        master.adminTill = optionSwitch.isChecked() ? "Y" : "N";
        dialog.dismiss();
        fragment.activity.dialogs.showStatus("Saving Till Master <b>" + code + "</b>...", true);
        // TillMasterTask 0 does the write on the I/O thread and TillMastersCallback2 0 takes its
        // answer on the main thread.
        Single.fromCallable(new TillMasterTask(fragment, master, (byte) 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TillMastersCallback2(fragment, (byte) 0));
    }

    @Override
    public void onClick(View view) {
        // Kinds 3 to 9 have their own branches; every other kind, including 1, is treated as the
        // job-details dialog.
        switch (kind) {
            case 3:
            case 4:
                sendReport();
                return;
            case 7:
                saveTillMaster();
                return;
            case 5:
            case 6:
            case 8:
            case 9:
                sendCashUp();
                return;
            default: {
                MainActivity activity = (MainActivity) target;
                Job job = (Job) record;
                // The job object is changed in place before saving, so the caller's instance
                // already holds the new values even if the save fails.
                job.subject = String.valueOf(subjectField.getText()).trim();
                job.notes = String.valueOf(notesField.getText()).trim();
                // The spinner's order is the one JobActionClickListener selects by: Y, N, other.
                int position = optionSpinner.getSelectedItemPosition();
                // Position 0 maps to "Y", 1 to "N" and anything else to "U", including -1 when
                // nothing is selected.
                job.travelBillable = position == 0 ? "Y" : position == 1 ? "N" : "U";
                dialog.dismiss();
                activity.dialogs.showStatus("Saving Job #" + job.jobNo + "...", true);
                // The second argument is the success message: for job 42 it reads "Job #42 Details
                // Saved".
                activity.loadJobDetails(job, "Job #" + job.jobNo + " Details Saved");
                return;
            }
        }
    }
}
