/*
 * Runs as an Android service that sends pending mail triggers. Each start command hands a
 * TaskDispatcher built with this service and code 7 to a single-thread executor, so queued starts
 * run one after another. runTriggers loads today's pending triggers from the hub database and
 * sends each through MailSender, attaching report files for report-type documents. It then writes
 * the status, the sender's result text and the processing date and time back to each trigger. The
 * four database handles opened in onCreate are shared: runTriggers closes them when it finishes,
 * and onDestroy closes them again.
 */
package za.co.melsania.genesissystems.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtils;
import unnamed.DocumentDb;
import unnamed.AppPreferences;
import unnamed.AppGlobals;
import unnamed.HubDatabase;
import unnamed.StockDatabase;
import unnamed.TaskDispatcher;
import unnamed.Branch;
import unnamed.MailTrigger;
import unnamed.AccountDao;
import unnamed.MailSender;

public class MailService extends Service {
    /**
     * Declared here but not read anywhere in this class.
     */
    public static final int FLAG_NONE = 0;
    public AccountDao reportStore;
    public StockDatabase auditDb;
    public ExecutorService executor;
    public HubDatabase triggerDb;
    public DocumentDb profileDb;
    public MailSender mailSender;
    public AppPreferences connectionConfig;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only used through start
        // commands.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        try {
            // permitAll lifts StrictMode's disk and network checks for the calling thread, so this
            // work does not trigger StrictMode penalties; a failure here is only logged and
            // creation continues.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        } catch (Exception e) {
            Log.e("MailService", "StrictMode setup failed", e);
        }

        connectionConfig = new AppPreferences(this);
        mailSender = new MailSender(this);
        triggerDb = HubDatabase.getInstance(this);
        profileDb = DocumentDb.getInstance(this);
        auditDb = StockDatabase.getInstance(this);
        reportStore = AccountDao.getInstance(this);
        // One worker thread means two start commands never run their tasks at the same time on
        // this service.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // shutdownNow interrupts a task that is still running and drops queued ones before the
        // databases are closed.
        executor.shutdownNow();
        closeDatabases();
    }

    /**
     * Each handle gets its own try block, so a failure closing one database is logged and the
     * others are still closed; null handles are skipped.
     */
    public final void closeDatabases() {
        try {
            if (triggerDb != null) {
                triggerDb.close();
            }
        } catch (Exception e) {
            Log.e("MailService", "closeDB failed", e);
        }

        try {
            if (profileDb != null) {
                profileDb.close();
            }
        } catch (Exception e) {
            Log.e("MailService", "closeDB failed", e);
        }

        try {
            if (auditDb != null) {
                auditDb.closeDB();
            }
        } catch (Exception e) {
            Log.e("MailService", "closeDB failed", e);
        }

        try {
            if (reportStore != null) {
                reportStore.closeDB();
            }
        } catch (Exception e) {
            Log.e("MailService", "closeDB failed", e);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent, which this method never reads.
        executor.execute(new TaskDispatcher(this, (byte) 7));

        return START_STICKY;
    }

    public final void runTriggers() {
        try {
            Log.i("GENESIS-SYSTEMS", "START: Mail Server");

            // Globals are (re)loaded from the saved app id and module before anything else; if
            // settings are still null afterwards, the run ends.
            if (AppGlobals.isConfigured() || AppGlobals.settings == null) {
                AppGlobals.initialize(this, connectionConfig.appId, connectionConfig.appModule);
            }

            // No connection: nothing is sent in this run
            if (AppGlobals.settings == null) {
                Log.e("GENESIS-SYSTEMS", "NO CONNECTION");
                return;
            }

            // Without a current client there is no street and suburb to look up the branch, so
            // nothing is sent.
            if (AppGlobals.client == null) {
                return;
            }

            // One timestamp serves for the query date and for every trigger's processed date and
            // time, so all triggers in a run share the same values.
            Date scheduledAt = new Date();
            String today = AppGlobals.dateFormat.format(scheduledAt);
            Branch branch = triggerDb.findBranch(AppGlobals.client.street, AppGlobals.client.suburb);
            ArrayList<MailTrigger> pendingMails = this.triggerDb.getPendingMailTriggers(today);

            Log.w("GENESIS-SYSTEMS", "TRIGGERS: " + pendingMails.size());

            for (MailTrigger mailTrigger : pendingMails) {
                Log.i("GENESIS-SYSTEMS", "TRIGGER ID:" + mailTrigger.id + " - " + mailTrigger.documentType + "(" + mailTrigger.reference + ")  " + mailTrigger.details);

                // When offline, the trigger is skipped without being saved, so its stored record
                // is left untouched this run.
                if (!AppUtils.isNetworkAvailable(this)) {
                    continue;
                }

                String toAddress = mailTrigger.toAddresses;
                // split does not trim, so "a@x, b@y" gives "a@x" and " b@y"; a null address list
                // throws and is caught below, ending the whole run.
                String[] toArr = toAddress.split(",");
                String ccAddress = mailTrigger.ccAddresses;
                String[] ccArr = ccAddress.split(",");
                ArrayList<File> attachments = new ArrayList<>();
                String attachmentType = mailTrigger.documentType.toUpperCase();
                switch (attachmentType) {
                    // Document types that carry report attachments
                    case "GRV":
                    case "INVOICE":
                    case "ORDER":
                    case "STKDOC":
                    case "STKTAKE":
                    case "CASHUP_REPORT":
                        // Only non-empty paths are added; whether each file exists is not checked
                        // here.
                        for (String path : new String[]{mailTrigger.attachmentPath1, mailTrigger.attachmentPath2, mailTrigger.attachmentPath3, mailTrigger.attachmentPath4, mailTrigger.attachmentPath5}) {
                            if (path != null && !path.isEmpty()) {
                                attachments.add(new File(path));
                            }
                        }
                        break;
                }

                this.mailSender.sendMail(branch, toArr, ccArr, mailTrigger.senderAddress, mailTrigger.senderName, mailTrigger.subject, mailTrigger.body, attachments);

                // Status "5" is set whatever the sender reports; its outcome is kept only as text
                // in errorText.
                mailTrigger.status = "5";

                // Update status with the mail sender's result
                mailTrigger.errorText = (String) this.mailSender.lastResult;

                mailTrigger.processedDate = AppGlobals.dateFormat.format(scheduledAt);
                mailTrigger.processedTime = AppGlobals.timeFormat.format(scheduledAt);
                mailTrigger.processedBy = "SYS";
                this.triggerDb.saveMailTrigger(mailTrigger);
            }

            this.triggerDb.retryOldMailTriggers(1);

            Log.i("GENESIS-SYSTEMS", "DONE: Mail Server[" + AppGlobals.dateTimeFormat.format(scheduledAt) + "]");
        } catch (Throwable e) {
            Log.e("GENESIS-SYSTEMS", "runTrigger failed", e);
        } finally {
            try {
                if (AppGlobals.mqttClient != null) {
                    AppGlobals.mqttClient.publishStatus();
                }
            } catch (Exception e) {
                Log.e("MailService", "publishStatus failed", e);
            }

            // Databases are closed at the end of every run, whether it succeeded or not.
            closeDatabases();
        }
    }
}
