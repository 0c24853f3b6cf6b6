package unnamed;

import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.PostPickupActivity;

/**
 * E-mails a till pick-up slip (PostPickupActivity's e-mail form, ClickDispatcher 4; kind 0): the
 * slip is rendered as a PDF (ReportGenerator.buildTillPickupReport, which names it after the
 * till's cash-up) and sent with the typed subject and message to the comma-separated recipients
 * through the mail server of the settings (MailSender). The answer is {0: "0" when the server
 * took it, 1: its answer or the reason}.
 */
public final class ExportTask implements Callable<SparseArray> {
    public final PostPickupActivity activity;
    public final TillPickup pickup;
    public final String recipients;
    public final String message;
    public final String subject;
    public final Branch branch;
    public final byte kind;

    public ExportTask(PostPickupActivity activity, TillPickup pickup, String recipients, String message, String subject, Branch branch, byte kind) {
        this.activity = activity;
        this.pickup = pickup;
        this.recipients = recipients;
        this.message = message;
        this.subject = subject;
        this.branch = branch;
        this.kind = kind;
    }

    @Override
    public SparseArray call() {
        SparseArray result = new SparseArray();
        try {
            if (AppGlobals.client == null) {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
                return result;
            }
            long started = System.currentTimeMillis();
            ReportGenerator.buildTillPickupReport(activity.hostActivity, activity.displayPolicy, branch, activity.postillMaster, pickup);
            File slip = newestSlip("gen_CASHUP_" + activity.postillMaster.startTime + "_", started);
            if (slip == null) {
                result.put(0, "X");
                result.put(1, "The pick-up slip could not be generated.");
                return result;
            }
            ArrayList<File> attachments = new ArrayList<>();
            attachments.add(slip);
            MailSender sender = new MailSender(activity.hostActivity);
            sender.sendMail(branch, recipients.split(","), new String[0], "", subject, message, attachments);
            result.put(0, sender.lastResult.startsWith("Email sent") ? "0" : "X");
            result.put(1, sender.lastResult);
        } catch (Exception e) {
            ErrorLogger.putError(e, result, 0, "E-0006", 1);
        }
        return result;
    }

    /** The PDF the generator has just written under this prefix, or null. */
    private static File newestSlip(String prefix, long notBefore) {
        File[] files = AppGlobals.tempDir == null ? null : AppGlobals.tempDir.listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix) && file.lastModified() >= notBefore - 1000L
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }
}
