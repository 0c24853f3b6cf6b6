package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The trigger engine. Local triggers are the AppTrigger rows (SyncRequest) that the app writes for
 * each change: each is sent to the server by the handler of its table (DocumentTriggerHandler,
 * AccountTriggerHandler or StockSyncHandler; each acts only on its own tables), over HTTP or, while
 * the MQTT client is connected, as an MQTT mirror that the server acknowledges. The answer is
 * stored on the row (status "9" done, "2" failed). Server triggers (ActionRequest) tell this device
 * that the server's data changed; they are queued, marked handled and make the screens refresh.
 * The flags say which refresh a run made necessary. One process-wide guard keeps two sync passes
 * from overlapping (tryStart/finish, also named tryAcquire/releaseLock).
 */
public final class RefreshState {
    private static final AtomicBoolean RUNNING = new AtomicBoolean(false);
    /** Set when beginSync took the guard, so that endSync releases only that one. */
    private static final AtomicBoolean SYNC_OWNER = new AtomicBoolean(false);

    public final Context context;
    public final HubDatabase hubDatabase;
    public final DocumentDb documentDb;
    public final AccountDao accountDao;
    public final StockDatabase stockDatabase;
    public final AccountTriggerHandler accountHandler;
    public final DocumentTriggerHandler documentHandler;
    public final StockSyncHandler stockHandler;
    public final ArrayList<ActionRequest> queue = new ArrayList<>();

    /** Server data changed (a server trigger was handled). */
    public boolean refreshServer;
    /** Local changes were sent to the server. */
    public boolean refreshLocal;
    /** Either of the two: the screens should reload. */
    public boolean refreshNeeded;

    public RefreshState(Context context) {
        this.context = context;
        hubDatabase = HubDatabase.getInstance(context);
        documentDb = DocumentDb.getInstance(context);
        accountDao = AccountDao.getInstance(context);
        stockDatabase = StockDatabase.getInstance(context);
        accountHandler = new AccountTriggerHandler(hubDatabase, documentDb, accountDao);
        documentHandler = new DocumentTriggerHandler(hubDatabase, documentDb, accountDao, stockDatabase, null, null);
        stockHandler = new StockSyncHandler(hubDatabase, documentDb, accountDao, stockDatabase, null, null, null);
    }

    // ---- the process-wide guard ----

    public static boolean tryStart() {
        return RUNNING.compareAndSet(false, true);
    }

    public static void finish() {
        RUNNING.set(false);
    }

    public static boolean tryAcquire() {
        return tryStart();
    }

    public static void releaseLock() {
        finish();
    }

    /** Ends the pass that beginSync started; does nothing when beginSync did not take the guard. */
    public static void endSync() {
        if (SYNC_OWNER.compareAndSet(true, false)) {
            finish();
        }
    }

    // ---- local triggers (AppTrigger rows) ----

    /**
     * The answer fields start empty, so that store sees what the handler set.
     */
    private static void prepare(SyncRequest trigger) {
        trigger.resultMessage = "";
        trigger.respDate = "";
        trigger.respTime = "";
        trigger.userName = "";
        trigger.status = "";
    }

    /**
     * Stores the answer that the handler set (status and resultMessage) on the row. A trigger that
     * no handler took stays waiting ("0") and is not stored.
     */
    private boolean store(SyncRequest trigger) {
        if (trigger.status.isEmpty()) {
            trigger.status = "0";
            return false;
        }
        if (trigger.respDate.isEmpty()) {
            Date now = new Date();
            trigger.respDate = AppGlobals.dateFormat.format(now);
            trigger.respTime = AppGlobals.timeFormat.format(now);
            trigger.userName = "SYS";
        }
        hubDatabase.insertTrigger(trigger);
        if (trigger.status.equals("9")) {
            refreshLocal = true;
            refreshNeeded = true;
        }
        return true;
    }

    /** Sends one trigger over HTTP and stores the answer on it and on its row. */
    public void run(SyncRequest trigger) {
        prepare(trigger);
        documentHandler.handle(trigger);
        accountHandler.pushTrigger(trigger);
        stockHandler.handleStockTrigger(trigger);
        if (trigger.task.equals("TILL")) {
            sendTill(trigger);
        }
        store(trigger);
    }

    public void sendViaHttp(SyncRequest trigger) {
        run(trigger);
    }

    /** Hands one trigger to the MQTT mirror; the server's acknowledgement is stored when it comes. */
    public void sendViaMqtt(SyncRequest trigger) {
        prepare(trigger);
        documentHandler.handleMqtt(trigger);
        accountHandler.sendTrigger(trigger);
        stockHandler.handleStockMqttTrigger(trigger);
        if (trigger.task.equals("TILL")) {
            sendTill(trigger);
        }
        store(trigger);
    }

    /**
     * A TILL trigger (its document number is the till's number): the till master goes to the server
     * with its open cash-up's pick-ups (CloudApi.savePosTillMaster); the device keeps no till audits
     * or cash-up coin counts, so those go empty. A till that is no longer here is done.
     */
    private void sendTill(SyncRequest trigger) {
        Date now = new Date();
        RecordEntry till = hubDatabase.getPosTillMaster(trigger.company, trigger.branch, trigger.docNo);
        if (!DocumentTriggerHandler.isUploadable(trigger) || till == null) {
            DocumentTriggerHandler.setResult(trigger, now, "Unknown", "9");
            return;
        }
        ArrayList<TillPickup> pickups = hubDatabase.getPosTillPickups(till.title, till.startTime, till.subtitle, till.label);
        RequestHandler.finish(trigger, AppGlobals.settings.savePosTillMaster(trigger.company, trigger.branch, till,
                new ArrayList<>(), new ArrayList<>(), pickups), now);
    }

    /** Sends the waiting triggers (all of them, or the next batch) over HTTP, oldest first. */
    public void runLocal(boolean all, TriggerCallback callback) {
        ArrayList<SyncRequest> triggers = all ? hubDatabase.getPendingTriggers() : hubDatabase.getPendingTriggersBatch();
        for (int i = 0; i < triggers.size(); i++) {
            SyncRequest trigger = triggers.get(i);
            if (callback != null) {
                callback.onTrigger(trigger, i + 1, triggers.size());
            }
            try {
                run(trigger);
            } catch (Exception e) {
                Log.e("RefreshState", "trigger " + trigger.id + " failed", e);
            }
        }
    }

    public void reload(boolean all, TriggerCallback callback) {
        runLocal(all, callback);
    }

    /**
     * Starts a sync pass: takes the guard (endSync releases it) and sends the next batch of waiting
     * triggers, as MQTT mirrors while the MQTT client is connected, else over HTTP.
     */
    public void beginSync() {
        if (!tryStart()) {
            return;
        }
        SYNC_OWNER.set(true);
        boolean mqtt = MqttMirror.isMqttServiceAvailable();
        for (SyncRequest trigger : hubDatabase.getPendingTriggersBatch()) {
            try {
                if (mqtt) {
                    sendViaMqtt(trigger);
                } else {
                    run(trigger);
                }
            } catch (Exception e) {
                Log.e("RefreshState", "trigger " + trigger.id + " failed", e);
            }
        }
    }

    /** Sends the next batch of waiting local changes. */
    public void syncUp() {
        runLocal(false, null);
    }

    /** Applies the server triggers received so far. */
    public void syncDown() {
        runServer();
    }

    /** Failed or refused triggers older than 15 minutes wait again and are sent once more. */
    public void syncPending() {
        hubDatabase.retryOldAppTriggers(15);
        runLocal(false, null);
    }

    /** Sends every waiting trigger, then applies the server triggers received. */
    public void refresh() {
        runLocal(true, null);
        runServer();
    }

    public void refreshData() {
        refresh();
    }

    /** End of day: failed and refused triggers wait again, everything is sent, old done rows go. */
    public void runEndOfDay() {
        hubDatabase.resetTriggerStatus(new String[]{"2", "5"});
        refresh();
        hubDatabase.purgeOldAudits();
    }

    // ---- server triggers (ActionRequest) ----

    public void enqueue(ActionRequest request) {
        if (request != null) {
            synchronized (queue) {
                queue.add(request);
            }
        }
    }

    /**
     * Handles one server trigger: one for another company or branch than this device's is left
     * alone (false); any other is marked handled ("9") and makes the screens refresh (true).
     */
    public boolean checkTrigger(ActionRequest request) {
        if (request == null || request.action.isEmpty()) {
            return false;
        }
        String company = request.company;
        String branch = request.branch;
        SiteInfo client = AppGlobals.client;
        if (client != null && ((!company.isEmpty() && !company.equalsIgnoreCase(client.street))
                || (!branch.isEmpty() && !branch.equalsIgnoreCase(client.suburb)))) {
            return false;
        }
        Date now = new Date();
        request.status = "9";
        request.resMsg = "Done";
        request.reqDate = request.reqDate.isEmpty() ? AppGlobals.dateFormat.format(now) : request.reqDate;
        request.reqTime = request.reqTime.isEmpty() ? AppGlobals.timeFormat.format(now) : request.reqTime;
        refreshServer = true;
        refreshNeeded = true;
        return true;
    }

    /** Handles the queued server triggers, oldest first, and empties the queue. */
    public void runServer() {
        ArrayList<ActionRequest> requests;
        synchronized (queue) {
            requests = new ArrayList<>(queue);
            queue.clear();
        }
        for (ActionRequest request : requests) {
            checkTrigger(request);
        }
    }
}
