/*
 * Does the same mail-trigger sending as a WorkManager worker, with extra guards. A static flag
 * keeps runs in the same process from overlapping. doWork initialises the globals, then opens the
 * hub database and a MailSender for this run only. processTriggers goes through the pending
 * triggers for today and stops early if WorkManager cancels the work. processTrigger sends one
 * trigger, records status "5", "9" or "2", deletes its attachment files and saves it. Afterwards
 * old triggers are cleaned up, a "mail_trigger" broadcast tells listeners to refresh, and release
 * closes the database on every exit from the try.
 */
package za.co.melsania.genesissystems.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppUtils;
import unnamed.AppPreferences;
import unnamed.AppGlobals;
import unnamed.MiscUtils;
import unnamed.HubDatabase;
import unnamed.ErrorLogger;
import unnamed.Branch;
import unnamed.MailTrigger;
import unnamed.MailSender;

public class MailWorker extends Worker {

    /**
     * Static, so the flag is shared by every MailWorker instance in the process, not just this
     * one.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    public HubDatabase triggerDb;
    public MailSender mailSender;

    public MailWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // The skip returns before the try, so it does not clear the flag still held by the run in
        // progress; returning success keeps WorkManager from rescheduling this duplicate.
        if (!running.compareAndSet(false, true)) {
            Log.i("GENESIS-SYSTEMS", "SKIP: MailWorker already running");
            return Result.success();
        }

        Log.i("GENESIS-SYSTEMS", "START: MAIL WORKER");

        try {
            if (AppGlobals.isConfigured() || AppGlobals.settings == null) {
                AppPreferences prefs = new AppPreferences(getApplicationContext());
                AppGlobals.initialize(getApplicationContext(), prefs.appId, prefs.appModule);
            }

            if (AppGlobals.settings == null) {
                Log.e("GENESIS-SYSTEMS", "MAIL WORKER: NO CONNECTION TO SERVER");
                // retry lets WorkManager run the work again later, with its backoff.
                return Result.retry();
            }

            // Open fresh connections for THIS run
            triggerDb = HubDatabase.getInstance(getApplicationContext());
            mailSender = new MailSender(getApplicationContext());

            if (AppGlobals.client == null) {
                Log.w("GENESIS-SYSTEMS", "MAIL WORKER: CurrentProfile is null, exiting");
                return Result.success();
            }


            // A null database returns failure instead of success; the finally block still clears
            // the flag.
            if (triggerDb != null) {
                processTriggers();
                sendRefreshBroadcast();
                return Result.success();
            }

            return Result.failure();

        } catch (Throwable e) {
            Log.e("GENESIS-SYSTEMS", "MAIL WORKER: Critical error - " + e.getMessage(), e);
            return Result.failure();
        } finally {
            running.set(false);
            release();
            // Always cleanup connections
            Log.i("GENESIS-SYSTEMS", "END: MAIL WORKER run completed");
        }
    }

    @Override
    public final void onStopped() {
        // The loop in processTriggers checks isStopped() between triggers, so the current trigger
        // still finishes.
        // The database is not released here: the running doWork still uses it, and its finally
        // releases it.
    }

    /**
     * Exceptions are swallowed so that this cleanup, run from doWork's finally, never replaces the
     * result already chosen.
     */
    public final void release() {
        try {
            if (AppGlobals.mqttClient != null) {
                AppGlobals.mqttClient.publishStatus();
            }
        } catch (Exception ignored) {

        }

        if (triggerDb != null) {
            try {
                triggerDb.close();
            } catch (Exception ignored) {

            }
            // Nulling lets a second release skip the close.
            triggerDb = null;
        }

    }


    public final void processTriggers() throws Exception {
        // Branch and date are read once and shared by every trigger in the batch.
        Branch branch = triggerDb.findBranch(AppGlobals.client.street, AppGlobals.client.suburb);
        String today = ErrorLogger.formatNow(AppGlobals.dateFormat);
        ArrayList<MailTrigger> triggers = triggerDb.getPendingMailTriggers(today);

        Log.i("GENESIS-SYSTEMS", "MAIL WORKER: Found " + triggers.size() + " triggers to process");

        // Network is checked once per batch: offline, no trigger is touched, but the housekeeping
        // below still runs.
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            Log.w("GENESIS-SYSTEMS", "MAIL WORKER: No network connection, skipping all triggers");
        } else {
            for (MailTrigger trigger : triggers) {
                // Checked before each trigger, so a stop request lets the current send finish and
                // leaves later triggers pending.
                if (isStopped()) {
                    Log.i("GENESIS-SYSTEMS", "MAIL WORKER: Work stopped by WorkManager");
                    break;
                }

                processTrigger(trigger, branch);
            }
        }

        try {
            // Housekeeping errors are only logged, so doWork still reports success after all
            // triggers have been handled.
            triggerDb.deleteOldMailTriggers();
            triggerDb.retryOldMailTriggers(2);
        } catch (Exception e) {
            MiscUtils.logErrorMessage(e, new StringBuilder("MAIL WORKER: Housekeeping error - "), "GENESIS-SYSTEMS");
        }
    }

    private void processTrigger(MailTrigger trigger, Branch branch) throws Exception {
        Log.i("GENESIS-SYSTEMS", "MAIL WORKER: Processing ID " + trigger.id + " (" + trigger.documentType + ")");

        Date scheduledAt = new Date();

        String[] recipientsTo = splitCsv(trigger.toAddresses);
        String[] recipientsCc = splitCsv(trigger.ccAddresses);

        // An empty or null sender name falls back to the sender address as the display name.
        if(trigger.senderName == null || trigger.senderName.isEmpty()) {
            trigger.senderName = trigger.senderAddress;
        }
        ArrayList<File> attachments = new ArrayList<>();

        // Collect attachments based on type
        String attachmentType = trigger.documentType.toUpperCase();
        // The report types here are a wider set than MailService uses; other types are sent with
        // no attachments.
        switch (attachmentType) {
            case "GRV":
            case "ORDER":
            case "INVOICE":
            case "STKDOC":
            case "STKTAKE":
            case "PAYOUT":
            case "PARKSALE":
            case "EOD_REPORT":
            case "REPORT":
            case "CASHUP_REPORT":
            case "TEMPLATE_REPORT":
                // Add possible report files
                addAttachment(trigger.attachmentPath1, attachments);
                addAttachment(trigger.attachmentPath2, attachments);
                addAttachment(trigger.attachmentPath3, attachments);
                addAttachment(trigger.attachmentPath4, attachments);
                addAttachment(trigger.attachmentPath5, attachments);
                break;
        }

        // Triggers that require attachments are not sent without them
        try {
            // "Y" in any case with no existing file gives status "9" and nothing is sent; without
            // the flag, mail goes out with no attachments.
            if ("Y".equalsIgnoreCase(trigger.attachmentsRequired) && attachments.isEmpty()) {
                trigger.status = "9";
                trigger.errorText = "The report attachments are missing.";
            } else {
                mailSender.sendMail(branch, recipientsTo, recipientsCc, trigger.senderAddress, trigger.senderName, trigger.subject, trigger.body, attachments);
                trigger.status = "5";
                // An empty result string is stored as "Email failed", yet the status stays "5"; a
                // null result throws here and ends in the catch with status "2".
                if(!((String) mailSender.lastResult).isEmpty()) {
                    trigger.errorText = (String) mailSender.lastResult; // Status message
                } else {
                    trigger.errorText = "Email failed";
                }
            }
        } catch (Exception e) {
            trigger.status = "2"; // Failed status
            trigger.errorText = "Error: " + e.getMessage();
            Log.e("GENESIS-SYSTEMS", "MAIL WORKER: Error sending ID " + trigger.id, e);
        } finally {
            // Runs after sending, refusing or failing, so the collected files are removed in every
            // case.
            deleteFiles(attachments);
        }

        // Update trigger metadata
        trigger.processedDate = AppGlobals.dateFormat.format(scheduledAt);
        trigger.processedTime = AppGlobals.timeFormat.format(scheduledAt);
        trigger.processedBy = "SYS";

        // Status and processing details are always saved, so a trigger leaves the pending list
        // with status 5, 9 or 2.
        triggerDb.saveMailTrigger(trigger);
        Log.i("GENESIS-SYSTEMS", "MAIL WORKER: ID " + trigger.id + " result: " + trigger.errorText);
    }

    public final void sendRefreshBroadcast() {
        try {
            // An implicit broadcast with action "mail_trigger" carrying REFRESH=true and the send
            // time in DTO; errors are logged and do not change doWork's result.
            Intent intent = new Intent("mail_trigger");
            intent.putExtra("REFRESH", true);
            intent.putExtra("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "MAIL WORKER: Broadcast error", e);
        }
    }

    /**
     * Null, blank or missing files are skipped silently, so the list holds only files that exist
     * when the trigger is handled.
     */
    public static void addAttachment(String path, ArrayList<File> files) {
        if (path == null || path.trim().isEmpty()) {
            return;
        }

        File file = new File(path);
        if (file.exists()) {
            files.add(file);
        }
    }

    /**
     * Each file is handled on its own, so one failed delete is logged and the rest are still
     * tried.
     */
    public static void deleteFiles(ArrayList<File> files) {
        for (File file : files) {
            try {
                if (file.exists() && !file.delete()) {
                    Log.w("GENESIS-SYSTEMS", "MAIL WORKER: Could not delete " + file.getName());
                }
            } catch (Exception e) {
                Log.e("GENESIS-SYSTEMS", "MAIL WORKER: File deletion error", e);
            }
        }
    }

    /**
     * Splits on commas, trims each part and drops empty ones: " a@x , ,b@y " gives ["a@x", "b@y"]
     * and a blank string gives an empty array; a null value throws.
     */
    public static String[] splitCsv(String value) {
        if (value.trim().isEmpty()) {
            return new String[0];
        }

        String[] parts = value.split(",");
        ArrayList<String> result = new ArrayList<>();

        for (String part : parts) {
            String cleaned = part.trim();
            if (!cleaned.isEmpty()) {
                result.add(cleaned);
            }
        }

        return result.toArray(new String[0]);
    }

}
