/*
 * Checks the email form's three fields. It then renders the pick-up slip on an io thread, finds
 * the PDF it wrote by name and time, and saves a mail trigger pointing at that file. The dialog is
 * dismissed and a progress shown before the background work starts. The result map comes back on
 * the main thread to the callback, and exceptions go to its onFailure.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.io.File;
import java.util.Date;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Send button of the pick-up slip's email form (PostPickupClickListener 1). The three fields are
 * required; the slip is rendered as a PDF (as PickupImageTask does) and queued as a mail with that
 * file attached (MailTrigger, status "0": MailService/MailWorker send it). The outcome
 * ({0: status, 1: message}) goes to the callback.
 */
public final class SendEmailClickListener implements View.OnClickListener {
    public final PostPickupActivity activity;
    public final NoImeEditText toField;
    public final NoImeEditText messageField;
    public final NoImeEditText subjectField;
    public final TillPickup slip;
    public final Branch branch;
    /**
     * Receives the outcome on the main thread, or any exception thrown during the background work.
     */
    public final ResultListener4 callback;
    public final AppDialog dialog;

    public SendEmailClickListener(PostPickupActivity activity, NoImeEditText toField, NoImeEditText messageField, NoImeEditText subjectField,
                                  TillPickup slip, Branch branch, ResultListener4 callback, AppDialog dialog) {
        this.activity = activity;
        this.toField = toField;
        this.messageField = messageField;
        this.subjectField = subjectField;
        this.slip = slip;
        this.branch = branch;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String to = ErrorLogger.textOf(toField);
        String message = ErrorLogger.textOf(messageField);
        String subject = ErrorLogger.textOf(subjectField);
        // Checks run in the order to, subject, message; only the first empty field gets an error
        // and the form stays open.
        if (to.isEmpty()) {
            toField.setError("Please enter at least one recipient.");
            return;
        }
        if (subject.isEmpty()) {
            subjectField.setError("Please enter a subject.");
            return;
        }
        if (message.isEmpty()) {
            messageField.setError("Please enter a message.");
            return;
        }
        // Reached only when all three fields hold text.
        dialog.dismiss();
        activity.dialogs.showProgress("Generating files...", true);
        // queueMail runs on an io thread; observeOn moves the result back to the main thread so
        // the callback may touch views.
        Single.fromCallable(() -> queueMail(to, subject, message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.onResult(result), error -> callback.onFailure(error));
    }

    private SparseArray queueMail(String to, String subject, String message) {
        SparseArray result = new SparseArray();
        // Taken before rendering so the file search can tell this run's PDF from older ones.
        long started = System.currentTimeMillis();
        // Nothing is returned from the render that is used here; its file is located afterwards by
        // newestSlipFile.
        ReportGenerator.buildTillPickupReport(activity, activity.displayPolicy, branch, activity.postillMaster, slip);
        File pdf = newestSlipFile(started);
        if (pdf == null) {
            result.put(0, "X");
            result.put(1, "Couldn't create the pick-up slip file.");
            return result;
        }
        MailTrigger mail = new MailTrigger();
        mail.documentType = "REPORT";
        // For example cash-up 12 on till 3 gives "PICKUP 12[3]".
        mail.reference = "PICKUP " + slip.cashUpNo + "[" + slip.tillNo + "]";
        mail.details = subject;
        mail.toAddresses = to;
        // With no branch, the sender address and name are empty strings.
        mail.senderAddress = branch != null ? branch.email : "";
        mail.senderName = branch != null ? branch.name : "";
        mail.subject = subject;
        mail.body = message;
        mail.attachmentPath1 = pdf.getAbsolutePath();
        mail.attachmentsRequired = "Y";
        mail.status = "0";
        mail.processedDate = AppGlobals.dateFormat.format(new Date());
        // Status "0" only when saveMailTrigger returns true; otherwise "X" with a retry message.
        if (activity.displayPolicy.saveMailTrigger(mail)) {
            result.put(0, "0");
            result.put(1, "Pick-up slip queued for mailing to " + to);
        } else {
            result.put(0, "X");
            result.put(1, "Couldn't queue the mail. Please try again.");
        }
        return result;
    }

    /** The slip's PDF that buildTillPickupReport saved (gen_CASHUP_<cash-up>_<time>.pdf in the temp folder) since started. */
    private File newestSlipFile(long started) {
        // A null temp folder or a failed listing yields no file, which queueMail reports as a
        // failed file.
        File[] files = AppGlobals.tempDir == null ? null : AppGlobals.tempDir.listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                // The trailing underscore keeps cash-up 12 from matching gen_CASHUP_120_. A file
                // dated up to one second before started still counts: with started at 10,000 ms, a
                // file at 9,500 is taken and one at 8,900 is skipped. Among matches the latest
                // lastModified wins.
                if (file.getName().startsWith("gen_CASHUP_" + slip.cashUpNo + "_") && file.lastModified() >= started - 1000
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }
}
