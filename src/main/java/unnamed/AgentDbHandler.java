/*
 * Serves two roles chosen by the kind byte fixed at construction. Kind 0 is a process-wide handle
 * for the agent SQLite database, reached through getInstance; its target field holds the open
 * SQLiteDatabase used by the AITask and NewsTexts lookup, write and random-read methods. Every
 * other kind wraps a screen, counter or listener in target, and the RxJava, result-listener,
 * dialog and activity-result callbacks switch on kind to decide what to do with it. Database
 * upserts check first: they query for an exactly matching row and insert only when none exists.
 * Each callback casts target without checking, so the object stored must have the type its kind's
 * branch expects.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * One object implements all five callback interfaces, so a single instance can be handed to any of
 * them; which branch runs depends only on kind, so instances of the same class behave differently.
 */
public final class AgentDbHandler implements VoidAction, SingleObserver, ResultListener4, DialogCallback, ActivityResultCallback {

    /**
     * Cached kind-0 instance, created lazily by getInstance and cleared only by closeDB; being
     * static, every caller shares one database connection.
     */
    public static AgentDbHandler sInstance;
    /**
     * Selects the branch taken in every callback switch, with 0 marking the database role; being
     * final, an instance never changes role after construction.
     */
    public final byte kind;
    /**
     * Holds the SQLiteDatabase for kind 0 or the object a callback acts on for other kinds; it
     * stays null after the (byte, boolean) constructor, and for kind 0 when opening the database
     * throws.
     */
    public Object target;

    /**
     * Only kind 7 keeps the Disposable, adding it to the AuthActivity's subscriptions collection;
     * kind 5 and every other kind ignore it, so their streams are not tracked here.
     */
    @Override
    public void onSubscribe(Disposable ev) {
        switch (this.kind) {
            case 5:
                break;
            case 7:
                AuthActivity authActivity = (AuthActivity) this.target;
                authActivity.subscriptions.add(ev);
                break;
            default:
                return;
        }
    }

    private void noOp() {
    }

    private void doNothing() {
    }

    private void skipStep() {
    }

    private void emptyStep() {
    }

    private void ignoreEvent(Disposable ev) {
    }

    private void dropEvent(Disposable ev) {
    }

    private void discardEvent(Disposable ev) {
    }

    /**
     * Synchronized so two threads calling at once cannot each build a handler and open the
     * database twice; the application context is passed on instead of the caller's, so a
     * short-lived Activity is not handed to the database helper.
     */
    public static synchronized AgentDbHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AgentDbHandler(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Opens the agent database through AccountsDbHelper with a file name, schema version 7 and an
     * XML asset path, then tunes the connection. Any exception is only logged, leaving target
     * null, so later database methods fail inside their own try blocks and return their defaults.
     */
    public AgentDbHandler(Context context) {
        kind = 0;

        try {
            AccountsDbHelper dbHelper = new AccountsDbHelper(context, "ai_agent.db", 7, "db/agentdb.xml");
            target = dbHelper.getWritableDatabase();
            SQLiteDatabase db = (SQLiteDatabase)target;

            // Configure SQLite connection settings
            db.execSQL("PRAGMA case_sensitive_like=OFF");
            // NORMAL syncs to disk less often than FULL, so writes are faster at the cost of
            // durability after a power loss.
            db.execSQL("PRAGMA synchronous=NORMAL");

            // Set WAL autocheckpoint (how often WAL is merged back to main DB)
            try (Cursor cursor1 = db.rawQuery("PRAGMA wal_autocheckpoint=200", null)) {
                cursor1.moveToFirst();
            }

            // Set busy timeout (how long to wait for locks) using rawQuery
            try (Cursor cursor = db.rawQuery("PRAGMA busy_timeout = 5000", null)) {
                cursor.moveToFirst();
            } catch (Exception e) {
                Log.e("agentDB", "Failed to set PRAGMA busy_timeout", e);
            }

            Log.d("agentDB", "Database connection initialized: " + "ai_agent.db");
        } catch (Exception error) {
            // The failure is not rethrown, so the caller still gets a handler, with target null if
            // the open failed.
            Log.e("SQLDB", error.getMessage());
        }
    }

    /**
     * Upserts by exact match, with ValueTriple.first as TASK, second as INTENT and third as
     * REQUEST. When checkAiTask finds a row with all three equal, the update rewrites those
     * columns with their own values, so only DTO changes; otherwise createAiTask inserts. Example:
     * first "t1", second "i1", third "r1" stored once is refreshed, not duplicated, on a second
     * call. Errors are logged and nothing is returned.
     */
    public void updateAiTask(ValueTriple task) {
        SQLiteDatabase db = (SQLiteDatabase)target;
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            if (checkAiTask(task)) {
                ContentValues values = new ContentValues();
                values.put("REQUEST", (String) task.third);
                values.put("INTENT", (String) task.second);
                values.put("TASK", (String) task.first);
                // DTO takes the current time formatted by the shared AppGlobals.dateTimeFormat,
                // whose pattern decides how the stamp reads and sorts.
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
                // The where clause uses the same columns and argument order as checkAiTask, so the
                // row that was found is the one updated; any duplicate matching rows are updated
                // too.
                db.update("AITask", values, "REQUEST=?  AND INTENT=? AND TASK=? ", new String[]{(String) task.third, (String) task.second, (String) task.first});
            } else {
                createAiTask(task);
            }
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "updateAITask failed", ex2);
        }
    }

    /**
     * Same check, then update or insert flow as updateAiTask, keyed on all four columns including
     * BODY, so a body differing by a single character becomes a new row instead of replacing the
     * old one; an exact match only gets a fresh DTO.
     */
    public void updateNewsText(String category, String type, String language, String body) {
        SQLiteDatabase db = (SQLiteDatabase)target;
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            if (checkNewsText(category, type, language, body)) {
                ContentValues values = new ContentValues();
                values.put("CATEGORY", category);
                values.put("TYPE", type);
                values.put("LANGUAGE", language);
                values.put("BODY", body);
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
                db.update("NewsTexts", values, "CATEGORY=?  AND TYPE=? AND LANGUAGE=?  AND BODY=?  ", new String[]{category, type, language, body});
            } else {
                createNewsText(category, type, language, body);
            }
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "updateNewsText failed", ex2);
        }
    }

    /**
     * Handles a successful SparseArray reply for the UI kinds: slot 0 is read as a status, where
     * "0" ignoring case means pass, and slot 1 as its message. Each branch closes the progress
     * display first, except kind 7, which does so after showing its result.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 5:
                SparseArray asSparseArray = (SparseArray) obj;
                AuditActivity auditActivity = (AuditActivity) this.target;
                try {
                    // Called with false here and in onError, so the progress display is cleared
                    // whichever of the two callbacks fires.
                    auditActivity.hostActivity.dialogs.showProgress("", false);
                    try {
                        String status = AppUtils.getString(asSparseArray, 0);
                        String message = AppUtils.getString(asSparseArray, 1);

                        // An empty status is treated as a failure and falls through to showError
                        // with the message.
                        if (status.isEmpty() == false) {
                            boolean ispass = status.equalsIgnoreCase("0");
                            try {
                                if (ispass) {
                                    // Success opens a dialog whose callback is a
                                    // CallbackDispatcher of kind 4 built around this handler, so
                                    // the dialog's close is routed back through this object.
                                    auditActivity.hostActivity.dialogs.showSuccessDialog(message, new CallbackDispatcher(this, (byte) 4));
                                } else {
                                    auditActivity.hostActivity.dialogs.showError(message);
                                }
                                return;
                            } catch (Exception e) {
                                auditActivity.hostActivity.dialogs.showError(e.getMessage());
                                return;
                            }
                        }
                        auditActivity.hostActivity.dialogs.showError(message);
                        return;
                    } catch (Exception e3) {
                        auditActivity.hostActivity.dialogs.showError(e3.getMessage());
                        return;
                    }
                } catch (Exception e4) {
                    auditActivity.hostActivity.dialogs.showError(e4.getMessage());
                    return;
                }
            // On status "0", the optional notice in slot 2 is shown when non-empty, the
            // per-account ONCE_ key is cleared and the input dialog is dismissed; on failure the
            // dialog stays open and the message is shown.
            case 7:
                SparseArray asSparseArray2 = (SparseArray) obj;
                AuthActivity authActivity = (AuthActivity) this.target;
                try {
                    String status = AppUtils.getString(asSparseArray2, 0);
                    String message = AppUtils.getString(asSparseArray2, 1);
                    String notice = AppUtils.getString(asSparseArray2, 2);
                    if (status.isEmpty() == false) {
                        if (status.equalsIgnoreCase("0")) {
                            if (!notice.isEmpty()) {
                                authActivity.hostActivity.dialogs.showSuccess(notice);
                            }
                            try {
                                // A failure to clear the key is swallowed so the input dialog is
                                // still dismissed.
                                AppUtils.clearKey(authActivity.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                            } catch (Exception e5) {
                                e5.fillInStackTrace();
                            }
                            authActivity.inputDialog.dismiss();
                        } else {
                            authActivity.hostActivity.dialogs.showError(message);
                        }
                    } else {
                        authActivity.hostActivity.dialogs.showError(message);
                    }
                    authActivity.dialogs.showProgress("", false);
                    return;
                } catch (Exception error) {
                    authActivity.dialogs.showProgress("", false);
                    authActivity.userCodeInput.setText("");
                    authActivity.passwordInput.setText("");
                    authActivity.dialogs.showError(error.getMessage());
                    authActivity.dialogs.showProgress("", false);
                    return;
                }
            // The per-account MAIL_SERVER_ key is cleared before the reply is read, whatever the
            // status; if clearing throws, the status check is skipped and the exception message is
            // shown instead.
            case 11:
                SparseArray asSparseArray3 = (SparseArray) obj;
                BranchesFragment branchesFragment = (BranchesFragment) this.target;
                branchesFragment.hostActivity.dialogs.showProgress("", false);
                try {
                    AppUtils.clearKey(branchesFragment.hostActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    try {
                        String status = AppUtils.getString(asSparseArray3, 0);
                        String message = AppUtils.getString(asSparseArray3, 1);

                        if (status.isEmpty() == false) {
                            boolean ispass = status.equalsIgnoreCase("0");
                            try {
                                if (ispass) {
                                    branchesFragment.hostActivity.dialogs.showSuccess(message);
                                } else {
                                    branchesFragment.hostActivity.dialogs.showError(message);
                                }
                                return;
                            } catch (Exception e) {
                                branchesFragment.hostActivity.dialogs.showError(e.getMessage());
                                return;
                            }
                        }
                        branchesFragment.hostActivity.dialogs.showError(message);
                        return;
                    } catch (Exception e3) {
                        branchesFragment.hostActivity.dialogs.showError(e3.getMessage());
                        return;
                    }
                } catch (Exception e6) {
                    branchesFragment.hostActivity.dialogs.showError(e6.getMessage());
                    return;
                }
            // Every kind other than 5, 7 and 11 lands here, and target must then be a
            // DisplaysFragment. Success reloads the display list instead of showing a dialog, and
            // a reload failure is swallowed.
            default:
                SparseArray asSparseArray5 = (SparseArray) obj;
                DisplaysFragment displaysFragment = (DisplaysFragment) this.target;
                displaysFragment.hostActivity.dialogs.showProgress("", false);

                try {
                    String status = AppUtils.getString(asSparseArray5, 0);
                    String message = AppUtils.getString(asSparseArray5, 1);

                    if (status.isEmpty() == false) {
                        boolean ispass = status.equalsIgnoreCase("0");

                        if (ispass) {
                            try {
                                displaysFragment.loadDisplays();
                            } catch (Exception e7) {
                                e7.fillInStackTrace();
                            }
                        } else {
                            displaysFragment.hostActivity.dialogs.showError(message);
                        }
                    } else {
                        displaysFragment.hostActivity.dialogs.showError(message);
                    }
                } catch (Exception e8) {
                    displaysFragment.hostActivity.dialogs.showError(e8.getMessage());
                    return;
                }
                return;
        }
    }

    /**
     * With an AtomicLong target this acts as a thread-safe counter, adding one per run; the cast
     * is unconditional, so any other target type throws ClassCastException.
     */
    @Override
    public void execute() {
        ((AtomicLong) this.target).getAndAdd(1L);
    }

    /**
     * Kind 6 forwards the data unchanged to the wrapped ResultListener4. Kind 13 and the default
     * read a status, a message and a value from slots 0 to 2, and on status "0" put that value
     * into the screen.
     */
    @Override
    public void onResult(SparseArray data) {
        switch (this.kind) {
            case 6:

                ((ResultListener4) this.target).onResult(data);

                break;
            case 13:
                SparseArray<byte[]> parsedAuth = data;
                String status = AppUtils.getString(parsedAuth, 0);
                String msg = AppUtils.getString(parsedAuth, 1);
                String to = AppUtils.getString(parsedAuth, 2);

                // Unlike onSuccess there is no separate empty check; an empty status simply fails
                // the "0" comparison and shows the message as an error.
                if (status.equalsIgnoreCase("0")) {

                    // The returned value becomes both the search text and the query, then the list
                    // reloads from page 1 so results start at the top for the new query.
                    CardDevicesFragment fragment = ((CardDevicesFragment) this.target);
                    fragment.searchInput.setText(to);
                    fragment.searchQuery = to;
                    fragment.loadPage(1);
                    fragment.searchInput.requestFocus();
                } else {
                    CardDevicesFragment fragment = ((CardDevicesFragment) this.target);
                    fragment.hostActivity.dialogs.showError(msg);
                }

                break;
            // Any kind besides 6 and 13 treats target as an EditReportTemplateActivity and fills
            // its name field with the value from slot 2.
            default:
                SparseArray<byte[]> parsedAuth2 = data;
                String status2 = AppUtils.getString(parsedAuth2, 0);
                String msg2 = AppUtils.getString(parsedAuth2, 1);
                String to2 = AppUtils.getString(parsedAuth2, 2);

                if (status2.equalsIgnoreCase("0")) {

                    EditReportTemplateActivity activity = (EditReportTemplateActivity)this.target;
                    activity.nameInput.setText(to2);
                } else {
                    EditReportTemplateActivity activity = ((EditReportTemplateActivity) this.target);
                    activity.hostActivity.dialogs.showError(msg2);
                }
                break;
        }
    }

    /**
     * Kind 8 unwraps target through a MultiTypeHandler and then a TaggedDispatcher to reach the
     * AutoReportsActivity and reload its reports; every other kind takes down the progress display
     * of the MyAppActivity held in target.
     */
    @Override
    public void onClose() {
        switch (this.kind) {
            case 8: {
                AutoReportsActivity activity = (AutoReportsActivity) ((TaggedDispatcher) ((MultiTypeHandler) this.target).target).target;
                int mode = AutoReportsActivity.DEFAULT_INDEX;
                activity.loadReports();
                return;
            }
            default:
                ((MyAppActivity) this.target).dialogs.showProgress("", false);
                return;
        }
    }

    /**
     * Each UI kind hides its progress display and reports the error. Kind 7 also dismisses the
     * input dialog, kind 11 shows a fixed file-creation message instead of the Throwable's text,
     * and unlisted kinds only hide progress on a MyAppActivity target.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 5:
                ((AuditActivity) this.target).hostActivity.dialogs.showProgress("", false);
                ((AuditActivity) this.target).hostActivity.dialogs.showError(error.getMessage());
                return;
            case 7: {
                AuthActivity activity = (AuthActivity) this.target;
                activity.dialogs.showProgress("", false);
                activity.inputDialog.dismiss();
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 11:
                ((BranchesFragment) this.target).hostActivity.dialogs.showProgress("", false);
                ((BranchesFragment) this.target).hostActivity.dialogs.showError("Couldn't create the file. Please try again.");
                return;
            case 21:
                ((DisplaysFragment) this.target).hostActivity.dialogs.showProgress("", false);
                ((DisplaysFragment) this.target).hostActivity.dialogs.showError(error.getMessage());
                return;
            default:
                ((MyAppActivity) this.target).dialogs.showProgress("", false);
                return;
        }
    }

    /**
     * Reports whether at least one AITask row matches all three values by selecting only RECID and
     * testing whether the cursor has a first row. Any exception, including a null database, yields
     * false, which sends updateAiTask to createAiTask.
     */
    public boolean checkAiTask(ValueTriple task) {
        SQLiteDatabase db = (SQLiteDatabase)target;
        boolean bRet = false;
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            // Same field-to-column mapping as the writers. The values are bound as selection
            // arguments, so quotes inside them do not change the SQL.
            Cursor cursor = ((SQLiteDatabase)target).query("AITask", new String[]{"RECID"}, "REQUEST=?  AND INTENT=? AND TASK=? ", new String[]{(String) task.third, (String) task.second, (String) task.first}, (String) null, (String) null, (String) null);
            bRet = cursor.moveToFirst();
            cursor.close();
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "checkAITask failed", ex2);
        }
        return bRet;
    }

    /**
     * Same existence test as checkAiTask, over the four NewsTexts columns; an exception gives
     * false.
     */
    public boolean checkNewsText(String category, String type, String language, String body) {
        SQLiteDatabase db = (SQLiteDatabase)target;
        boolean bRet = false;
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            Cursor cursor = ((SQLiteDatabase)target).query("NewsTexts", new String[]{"RECID"}, "CATEGORY=?  AND TYPE=? AND LANGUAGE=?  AND BODY=?  ", new String[]{category, type, language, body}, (String) null, (String) null, (String) null);
            bRet = cursor.moveToFirst();
            cursor.close();
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "checkNewsText failed", ex2);
        }
        return bRet;
    }

    /**
     * Inserts one AITask row stamped with the current DTO and returns true only for a positive row
     * id. insert reports failure as -1, and an exception leaves ret at 0, so both give false.
     */
    public boolean createAiTask(ValueTriple task) {
        long ret = 0;
        SQLiteDatabase db = (SQLiteDatabase)target;
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("REQUEST", (String) task.third);
            values.put("INTENT", (String) task.second);
            values.put("TASK", (String) task.first);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            ret = db.insert("AITask", (String) null, values);
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "createAITask failed", ex2);
        }
        return ret > 0;
    }

    /**
     * Same as createAiTask for NewsTexts: true only when insert returns a positive row id, and
     * false on -1 or an exception.
     */
    public boolean createNewsText(String category, String type, String language, String body) {
        long ret = 0;
        SQLiteDatabase db = (SQLiteDatabase)target;
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            ContentValues values = new ContentValues();
            values.put("CATEGORY", category);
            values.put("TYPE", type);
            values.put("LANGUAGE", language);
            values.put("BODY", body);
            values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
            ret = db.insert("NewsTexts", (String) null, values);
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "createNewsTexts failed", ex2);
        }
        return ret > 0;
    }

    /**
     * Failure side of onResult with the same kind split: kind 6 forwards to the wrapped listener,
     * while kind 13 and the default show the Throwable's message on their host screen.
     */
    @Override
    public void onFailure(Throwable error) {
        switch (this.kind) {
            case 6:
                ((ResultListener4) this.target).onFailure(error);
                break;
            case 13:

                ((CardDevicesFragment) this.target).hostActivity.dialogs.showError(error.getMessage());

                break;
            default:
                EditReportTemplateActivity activity = (EditReportTemplateActivity)this.target;

                activity.hostActivity.dialogs.showError(error.getMessage());

                break;
        }
    }

    /**
     * Reads the result extras of a launched activity for kind 10 or 15. Any other kind does
     * nothing, as does a result that is not RESULT_OK or that carries no Intent.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 10:
                ActivityResult activityResult = (ActivityResult) obj;
                BlueLabelLogsFragment blueLabelLogsFragment = (BlueLabelLogsFragment) this.target;
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    BaseBundle data = activityResult.getData().getExtras();
                    String Status = "";

                    String MESSAGE = "";

                    if (data != null) {

                        if (data.containsKey("Text")) {
                            String Text = data.getString("Text");
                        }

                        if (data.containsKey("Status")) {
                            Status = data.getString("Status");
                        }

                        if (data.containsKey("Message")) {
                            MESSAGE = data.getString("Message");
                        }

                        // MSG is checked after Message, so when both extras are present MSG wins.
                        if (data.containsKey("MSG")) {
                            MESSAGE = data.getString("MSG");
                        }
                    }
                    // "0" shows the message as a success and "1" as an error, each only when
                    // non-empty; "XX" ends the host activity, passing the code on; any other
                    // status is ignored. Status starts as "" and is replaced only if the extra
                    // exists.
                    switch (MiscUtils.trimNonNull(Status)) {
                        case "0":
                            // Bundle.getString returns null for a key explicitly mapped to null,
                            // so such an extra makes this throw NullPointerException instead of
                            // reaching isEmpty.
                            Objects.requireNonNull(MESSAGE);
                            if (!MESSAGE.isEmpty()) {
                                blueLabelLogsFragment.hostActivity.dialogs.showSuccess(MESSAGE);
                            }
                            return;
                        case "1":
                            Objects.requireNonNull(MESSAGE);
                            if (!MESSAGE.isEmpty()) {
                                blueLabelLogsFragment.hostActivity.dialogs.showError(MESSAGE);
                            }
                            return;
                        // The host finishes with RESULT_OK and a Status of XX, so whatever
                        // launched the host receives the same code and can react in turn.
                        case "XX":
                            Intent ilg = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                            blueLabelLogsFragment.hostActivity.setResult(Activity.RESULT_OK, ilg);
                            blueLabelLogsFragment.hostActivity.finish();
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            // Same handling as kind 10, for a CodeMastersFragment target, without reading the Text
            // extra.
            case 15:
                ActivityResult activityResult2 = (ActivityResult) obj;
                CodeMastersFragment codeMastersFragment = (CodeMastersFragment) this.target;
                if (activityResult2.getResultCode() == Activity.RESULT_OK && activityResult2.getData() != null) {
                    BaseBundle data2 = activityResult2.getData().getExtras();
                    String Status2 = "";

                    String MESSAGE2 = "";

                    if (data2 != null) {

                        if (data2.containsKey("Status")) {
                            Status2 = data2.getString("Status");
                        }

                        if (data2.containsKey("Message")) {
                            MESSAGE2 = data2.getString("Message");
                        }

                        if (data2.containsKey("MSG")) {
                            MESSAGE2 = data2.getString("MSG");
                        }
                    }
                    switch (MiscUtils.trimNonNull(Status2)) {
                        case "0":
                            Objects.requireNonNull(MESSAGE2);
                            if (!MESSAGE2.isEmpty()) {
                                codeMastersFragment.hostActivity.dialogs.showSuccess(MESSAGE2);
                            }
                            return;
                        case "1":
                            Objects.requireNonNull(MESSAGE2);
                            if (!MESSAGE2.isEmpty()) {
                                codeMastersFragment.hostActivity.dialogs.showError(MESSAGE2);
                            }
                            return;
                        case "XX":
                            Intent ilg = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                            codeMastersFragment.hostActivity.setResult(Activity.RESULT_OK, ilg);
                            codeMastersFragment.hostActivity.finish();
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Picks one English body at random for the category and type, using ORDER BY RANDOM() LIMIT 1,
     * which sorts all matching rows before taking the first. Returns "" when nothing matches or
     * the query fails.
     */
    public String getRandomNewsText(String category, String type) {
        SQLiteDatabase db = (SQLiteDatabase)target;
        String newsBody = "";
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            Cursor cursor = db.rawQuery("SELECT BODY FROM NewsTexts WHERE CATEGORY=?  AND TYPE=? AND LANGUAGE='ENG'  ORDER BY RANDOM() LIMIT 1", new String[]{category, type});
            cursor.moveToFirst();
            // After moveToFirst on an empty result the cursor is after the last row, so newsBody
            // keeps its "" default.
            if (!cursor.isAfterLast()) {
                newsBody = AppUtils.readString(cursor, "BODY");
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex2) {
            MiscUtils.logPrefixedError("[getRandomNewsText]::", "SQL LITE ER", ex2);
        }
        return newsBody;
    }

    /**
     * Joins each element's toString with commas in the EnumSet's ordinal order, adding a comma
     * only when another element follows. Example: a set of A and C gives "A,C", and an empty set
     * gives "".
     */
    public static String toCsv(EnumSet<?> flags) {
        StringBuilder csvBuilder = new StringBuilder();
        for (Iterator<?> it = flags.iterator(); it.hasNext(); ) {
            Object o = it.next();
            csvBuilder.append(o.toString());
            if (it.hasNext()) {
                csvBuilder.append(",");
            }
        }
        return csvBuilder.toString();
    }

    /**
     * Wraps a CollectionItemInfo built from the given row and column indices, spans and flags as a
     * kind 1 handler; no switch in this class names kind 1 explicitly.
     */
    public static AgentDbHandler fromCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new AgentDbHandler(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), (byte) 1);
    }

    /**
     * The caller must pair kind with a target of the type that kind's branches cast to.
     */
    public AgentDbHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Sets only kind, leaving target null; the boolean argument is not stored.
     */
    public AgentDbHandler(byte b, boolean flag) {
        this.kind = b;
    }

    /** Hands the shared agent database back; it stays open for the other holders (as AccountDao.closeDB). */
    public static synchronized void closeDB() {
        // The cached instance is dropped only when its target is not an open SQLiteDatabase, for
        // example after a failed open left it null. An open handle keeps sInstance set, so the
        // next getInstance returns the same connection instead of reopening it.
        if (sInstance != null && !(sInstance.target instanceof SQLiteDatabase && ((SQLiteDatabase) sInstance.target).isOpen())) {
            sInstance = null;
        }
    }
}
