package unnamed;

import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.AuthActivity;

/**
 * E-mails a till's cash-up report from AuthActivity's till report (DialogClickListener3 kind 1,
 * the e-mail form of ReportActionListener2): the report PDF is written as ReportTask's export
 * writes it (CASHUP_<cash-up no>.pdf) and sent with the typed subject and message to the
 * comma-separated recipients through the mail server of the settings (MailSender). The answer is
 * {0: "0" when the server took it, 1: its answer or the reason}.
 */
public final class EmailFilesTask implements Callable<SparseArray> {
    public final AuthActivity activity;
    public final RecordEntry till;
    public final String recipients;
    public final String message;
    public final String subject;

    public EmailFilesTask(AuthActivity activity, RecordEntry till, String recipients, String message, String subject) {
        this.activity = activity;
        this.till = till;
        this.recipients = recipients;
        this.message = message;
        this.subject = subject;
    }

    @Override
    public SparseArray call() {
        SparseArray result = new SparseArray();
        try {
            Branch branch = activity.displayPolicy.findBranch(till.title, till.subtitle);
            DocumentDb docs = activity.barcodeScanner;
            double totalCreditAmount = docs.sumTillCashbackFees(till.title, till.subtitle, till.label, till.startTime, new String[0], new String[0]);
            ArrayList posPayouts = docs.searchPosPayouts(till.title, till.subtitle, till.label, till.startTime, "POSDBP", new HashMap<>());
            ArrayList posReceipts = docs.searchPosPayouts(till.title, till.subtitle, till.label, till.startTime, "POSDBR", new HashMap<>());
            double totalBasePrice = docs.sumTillCashback(till.title, till.subtitle, till.label, till.startTime, new String[0], new String[0]);
            File pdf = new File(AppGlobals.pdfDir, "CASHUP_" + till.startTime + ".pdf");
            if (pdf.exists()) {
                pdf.delete();
            }
            ReportGenerator.buildCashUpReport(activity.hostActivity, activity.displayPolicy, docs, activity.receiptPrinter, pdf.getPath(), branch, till, posPayouts, posReceipts, totalBasePrice, totalCreditAmount);
            if (!pdf.exists()) {
                result.put(0, "X");
                result.put(1, "The cash-up report could not be generated.");
                return result;
            }
            ArrayList<File> attachments = new ArrayList<>();
            attachments.add(pdf);
            MailSender sender = new MailSender(activity.hostActivity);
            sender.sendMail(branch, recipients.split(","), new String[0], "", subject, message, attachments);
            result.put(0, sender.lastResult.startsWith("Email sent") ? "0" : "X");
            result.put(1, sender.lastResult);
        } catch (Exception e) {
            ErrorLogger.putError(e, result, 0, "E-0006", 1);
        }
        return result;
    }
}
