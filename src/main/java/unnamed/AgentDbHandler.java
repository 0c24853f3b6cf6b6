package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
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
 * One class serves many unrelated callback roles, chosen by kind. The type of target depends on
 * kind and on the constructor used, and each method casts target to the type its role expects.
 * Calling a method that belongs to another kind fails with a ClassCastException.
 */
public final class AgentDbHandler implements LifecycleHook, MenuPresenter.Callback, VoidAction, SingleObserver, ResultListener4, DialogCallback, ActivityResultCallback, CueTimeline, BinaryReader, TimerListener, eu0, SubscriptionTarget {

    public static AgentDbHandler sInstance;
    public final byte kind;
    public Object target;

    @Override
    public void onCleared() {
        switch (this.kind) {
        }
    }

    @Override
    public void onSubscribe(Disposable ev) {
        switch (this.kind) {
            case 5:
                break;
            // Only kind 7 forwards the event, to the auth session timer. Every other kind ignores
            // it.
            case 7:
                AuthActivity authActivity = (AuthActivity) this.target;
                authActivity.sessionTimer.dispatch(ev);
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

    @Override
    public void onFinish() {
        MessageDisplay display = ((FragmentHolder) this.target).display;
        // The impression is logged only when both a message and a listener are present. campaignId
        // must be a String for the cast to succeed.
        if (display.message != null && display.listener != null) {
            DisplayLog.info("Impression timer onFinish for: ".concat((String) display.message.metadata.campaignId));
            ((SessionWrapper) display.listener).logImpression();
        }
    }

    private void ignoreEvent(Disposable ev) {
    }

    private void dropEvent(Disposable ev) {
    }

    private void discardEvent(Disposable ev) {
    }

    /**
     * The lazily created shared instance is guarded by the class lock. It holds the application
     * context, not the context the first caller passed in.
     */
    public static synchronized AgentDbHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AgentDbHandler(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * kind 0 with target set to the writable SQLiteDatabase. If opening fails, the error is only
     * logged and target may stay null. The database methods below then fail inside their own catch
     * blocks.
     */
    public AgentDbHandler(Context context) {
        kind = 0;

        try {
            AccountsDbHelper dbHelper = new AccountsDbHelper(context, "ai_agent.db", 7, "db/agentdb.xml");
            target = dbHelper.getWritableDatabase();
            SQLiteDatabase db = (SQLiteDatabase)target;

            // Configure SQLite connection settings
            db.execSQL("PRAGMA case_sensitive_like=OFF");
            // NORMAL makes SQLite sync to disk less often than FULL.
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
            Log.e("SQLDB", error.getMessage());
        }
    }

    /**
     * target must be the LinkedHashMap created for kind 18. Map order follows the iteration order
     * of the argument.
     */
    public void putBundleValues(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Forces a NullPointerException on a null key before anything for this entry is
            // stored.
            key.getClass();
            Object value2 = null;
            if (value == null) {
                ((LinkedHashMap) this.target).put(key, null);
            } else {
                // Supported types are stored as they are; primitive arrays are boxed first
                ContextInfo valueType = ClassTypes.of(value.getClass());
                if (valueType.equals(ClassTypes.of(Boolean.TYPE)) || valueType.equals(ClassTypes.of(Byte.TYPE)) || valueType.equals(ClassTypes.of(Integer.TYPE)) || valueType.equals(ClassTypes.of(Long.TYPE)) || valueType.equals(ClassTypes.of(Float.TYPE)) || valueType.equals(ClassTypes.of(Double.TYPE)) || valueType.equals(ClassTypes.of(String.class)) || valueType.equals(ClassTypes.of(Boolean[].class)) || valueType.equals(ClassTypes.of(Byte[].class)) || valueType.equals(ClassTypes.of(Integer[].class)) || valueType.equals(ClassTypes.of(Long[].class)) || valueType.equals(ClassTypes.of(Float[].class)) || valueType.equals(ClassTypes.of(Double[].class)) || valueType.equals(ClassTypes.of(String[].class))) {
                    value2 = value;
                } else if (valueType.equals(ClassTypes.of(boolean[].class))) {
                    boolean[] data = (boolean[]) value;
                    String str = DataConversions.TAG;
                    int size = data.length;
                    Boolean[] booleanArr = new Boolean[size];
                    for (int i = 0; i < size; i++) {
                        booleanArr[i] = Boolean.valueOf(data[i]);
                    }
                    value2 = booleanArr;
                } else if (valueType.equals(ClassTypes.of(byte[].class))) {
                    byte[] data2 = (byte[]) value;
                    String str2 = DataConversions.TAG;
                    int size2 = data2.length;
                    Byte[] bArr = new Byte[size2];
                    for (int i2 = 0; i2 < size2; i2++) {
                        bArr[i2] = Byte.valueOf(data2[i2]);
                    }
                    value2 = bArr;
                } else if (valueType.equals(ClassTypes.of(int[].class))) {
                    int[] data3 = (int[]) value;
                    String str3 = DataConversions.TAG;
                    int size3 = data3.length;
                    Integer[] numArr = new Integer[size3];
                    for (int i3 = 0; i3 < size3; i3++) {
                        numArr[i3] = Integer.valueOf(data3[i3]);
                    }
                    value2 = numArr;
                } else if (valueType.equals(ClassTypes.of(long[].class))) {
                    long[] data4 = (long[]) value;
                    String str4 = DataConversions.TAG;
                    int size4 = data4.length;
                    Long[] lArr = new Long[size4];
                    for (int i4 = 0; i4 < size4; i4++) {
                        lArr[i4] = Long.valueOf(data4[i4]);
                    }
                    value2 = lArr;
                } else if (valueType.equals(ClassTypes.of(float[].class))) {
                    float[] data5 = (float[]) value;
                    String str5 = DataConversions.TAG;
                    int size5 = data5.length;
                    Float[] fArr = new Float[size5];
                    for (int i5 = 0; i5 < size5; i5++) {
                        fArr[i5] = Float.valueOf(data5[i5]);
                    }
                    value2 = fArr;
                } else if (valueType.equals(ClassTypes.of(double[].class))) {
                    double[] data6 = (double[]) value;
                    String str6 = DataConversions.TAG;
                    int size6 = data6.length;
                    Double[] dArr = new Double[size6];
                    for (int i6 = 0; i6 < size6; i6++) {
                        dArr[i6] = Double.valueOf(data6[i6]);
                    }
                    value2 = dArr;
                } else {
                    // Entries stored before the bad key stay in the map. If this call returns, the
                    // entries after it are never visited.
                    CommandDispatcher2.failIllegalArgumentWith("Key ", key, " has invalid type ", valueType);
                    return;
                }
                ((LinkedHashMap) this.target).put(key, value2);
            }
        }
    }

    /**
     * Chooses target by kind: 12 is a pool deque, 18 a LinkedHashMap, 19 a TypedWrapper2, 23 an
     * ArrayList and 27 a HashMap. Any other kind gets an AtomicLong counter.
     */
    public AgentDbHandler(byte kindCode) {
        super();
        this.kind = kindCode;
        switch (kindCode) {
            case 12:
                this.target = new ArrayDeque(0);
                break;
            case 18:
                this.target = new LinkedHashMap();
                break;
            case 19:
                this.target = new TypedWrapper2((byte) 22);
                break;
            case 23:
                this.target = new ArrayList();
                break;
            case 27:
                this.target = new HashMap();
                break;
            default:
                this.target = new AtomicLong();
                break;
        }
    }

    /**
     * Clearing content and source first keeps pooled objects from holding on to old data.
     * ArrayDeque grows as needed, so offer never rejects a non-null entry.
     */
    public synchronized void recycle(PooledText text) {
        text.content = null;
        // A null text throws here before anything is pooled.
        text.source = null;
        ((ArrayDeque) this.target).offer(text);
    }

    public void updateAiTask(ValueTriple task) {
        SQLiteDatabase db = (SQLiteDatabase)target;
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            // This is a check-then-write upsert: update when a matching row exists, otherwise
            // insert.
            if (checkAiTask(task)) {
                ContentValues values = new ContentValues();
                values.put("REQUEST", (String) task.third);
                values.put("INTENT", (String) task.second);
                values.put("TASK", (String) task.first);
                values.put("DTO", AppGlobals.dateTimeFormat.format(new Date()));
                // The WHERE clause matches on the same three values being written, so an update
                // only refreshes DTO on the existing row. Note the order: third is REQUEST, second
                // is INTENT and first is TASK, the same mapping checkAiTask and createAiTask use.
                db.update("AITask", values, "REQUEST=?  AND INTENT=? AND TASK=? ", new String[]{(String) task.third, (String) task.second, (String) task.first});
            } else {
                createAiTask(task);
            }
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "updateAITask failed", ex2);
        }
    }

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
                // Because BODY is part of the match, an update only moves DTO forward. Any change
                // to the body text is stored as a new row instead.
                db.update("NewsTexts", values, "CATEGORY=?  AND TYPE=? AND LANGUAGE=?  AND BODY=?  ", new String[]{category, type, language, body});
            } else {
                createNewsText(category, type, language, body);
            }
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "updateNewsText failed", ex2);
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        PanelDelegate holder = (PanelDelegate) this.target;
        MenuBuilder root = menu.getRootMenu();
        // A menu whose root menu differs from itself is handled as a submenu, and the search uses
        // the root menu.
        boolean isSubMenu = root != menu;
        if (!isSubMenu) {
            root = menu;
        }
        ItemState[] itemStateArr = holder.panels;
        // A null panels array gives length 0, so nothing is closed.
        int length = itemStateArr != null ? itemStateArr.length : 0;
        for (int i = 0; i < length; i++) {
            ItemState panel = itemStateArr[i];
            if (panel != null && panel.menu == root) {
                if (panel != null) {
                    // For a submenu the panel is notified with its selected index before closing,
                    // and it is always closed fully. Only the first matching panel is handled.
                    if (isSubMenu) {
                        holder.notifyPanelClosed(panel.selectedIndex, panel, root);
                        holder.closePanel(panel, true);
                        return;
                    }
                    holder.closePanel(panel, closeAll);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public int signOf(long offset) {
        // Worked example: -5 gives 0, while 0 and 7 give -1.
        return offset < 0 ? 0 : -1;
    }

    @Override
    public void subscribe(BaseSubscription analyticsEventSubscriber) {
        HeadlessLog.debug("Subscribing to analytics events.");
        AnalyticsSubscription sa = (AnalyticsSubscription) this.target;
        TypedDispatcher dispatcher = new TypedDispatcher((byte) 22, false);
        dispatcher.target = analyticsEventSubscriber;
        // Each call builds a new dispatcher of kind 22 and replaces the previous controller.
        sa.controller = sa.source.getController(dispatcher);
    }

    @Override
    public long getZeroLong(int i) {
        // Only index 0 is accepted. The check rejects any other value before returning.
        Preconditions3.checkArgument(i == 0);
        return 0L;
    }

    @Override
    public boolean isValidId(long appId) {
        // The literal id is accepted without consulting the filter.
        return appId == 3221226071L || ((FilterProvider) target).getFilter().isValidId(appId);
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 5:
                SparseArray asSparseArray = (SparseArray) obj;
                AuditActivity auditActivity = (AuditActivity) this.target;
                try {
                    // The progress indicator is hidden first, so every branch below leaves it off.
                    auditActivity.hostActivity.dialogs.showProgress("", false);
                    try {
                        String status = AppUtils.getString(asSparseArray, 0);
                        String message = AppUtils.getString(asSparseArray, 1);

                        // Index 0 is the status and index 1 the message. "0" means success. An
                        // empty status is shown as an error with the message.
                        if (status.isEmpty() == false) {
                            boolean ispass = status.equalsIgnoreCase("0");
                            try {
                                if (ispass) {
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
                            // On success the account-scoped key is cleared. A failure to clear it
                            // does not stop the dialog from being dismissed.
                            try {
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
                    // Both the success and error paths end with the progress indicator hidden. The
                    // catch also clears both inputs.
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
            case 11:
                SparseArray asSparseArray3 = (SparseArray) obj;
                BranchesFragment branchesFragment = (BranchesFragment) this.target;
                branchesFragment.hostActivity.dialogs.showProgress("", false);
                try {
                    // The account-scoped key is removed before the response is read, whatever the
                    // status turns out to be.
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
            default:
                SparseArray asSparseArray5 = (SparseArray) obj;
                DisplaysFragment displaysFragment = (DisplaysFragment) this.target;
                displaysFragment.hostActivity.dialogs.showProgress("", false);

                try {
                    String status = AppUtils.getString(asSparseArray5, 0);
                    String message = AppUtils.getString(asSparseArray5, 1);

                    if (status.isEmpty() == false) {
                        boolean ispass = status.equalsIgnoreCase("0");

                        // Success reloads the list without showing a message. A reload exception
                        // is swallowed.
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

    @Override
    public void execute() {
        ((AtomicLong) this.target).getAndAdd(1L);
    }

    @Override
    public List getList(long j) {
        // A negative j returns the shared immutable empty list. Otherwise the target list itself
        // is returned, so changes by the caller reach target.
        return j >= 0 ? (List) this.target : Collections.EMPTY_LIST;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean validate(byte[] bArr) {
        // target is an array of readers tried in order, and the first one that accepts wins. An
        // empty array gives false.
        for (BinaryReader reader : (BinaryReader[]) this.target) {
            if (reader.validate(bArr)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResult(SparseArray data) {
        switch (this.kind) {
            case 6:

                ((OptionCallback) this.target).onResponse(data);

                break;
            case 13:
                SparseArray<byte[]> parsedAuth = data;
                String status = AppUtils.getString(parsedAuth, 0);
                String msg = AppUtils.getString(parsedAuth, 1);
                // Index 2 is the new search term. Success puts it in the field and reloads from
                // page 1.
                String to = AppUtils.getString(parsedAuth, 2);

                if (status.equalsIgnoreCase("0")) {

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

    @Override
    public void onClose() {
        switch (this.kind) {
            case 8: {
                // Kind 8 reloads the reports whether the dialog closes normally or fails, as
                // onError does.
                AutoReportsActivity activity = (AutoReportsActivity) ((ReportsCallback) ((CallbackHolder) this.target).owner).activity;
                int mode = AutoReportsActivity.mode;
                activity.reloadReports();
                return;
            }
            default:
                ((MyAppActivity) this.target).dialogs.showProgress("", false);
                return;
        }
    }

    /**
     * Each kind reports the error to its own screen. The default kind only hides the progress
     * indicator.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 5:
                ((AuditActivity) this.target).hostActivity.dialogs.showError(error.getMessage());
                return;
            case 7: {
                AuthActivity activity = (AuthActivity) this.target;
                activity.dialogs.showProgress("", false);
                activity.inputDialog.dismiss();
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 8: {
                AutoReportsActivity activity = (AutoReportsActivity) ((ReportsCallback) ((CallbackHolder) this.target).owner).activity;
                int mode = AutoReportsActivity.mode;
                activity.reloadReports();
                return;
            }
            case 11:
                ((BranchesFragment) this.target).hostActivity.dialogs.showError("Couldn't create the file. Please try again.");
                return;
            case 21:
                ((DisplaysFragment) this.target).hostActivity.dialogs.showError(error.getMessage());
                return;
            default:
                ((MyAppActivity) this.target).dialogs.showProgress("", false);
                return;
        }
    }

    @Override
    public Adapter createAdapter() {
        // Valid only for kind 19, where target is a TypedWrapper2.
        return new TypedAdapter((TypedWrapper2) this.target);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        PanelDelegate delegate = (PanelDelegate) this.target;
        // The window callback is told only for the root menu, only with an action bar, and never
        // after the delegate is destroyed. Selection is always allowed.
        if (menu == menu.getRootMenu() && delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if (!(callback == null || delegate.destroyed)) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    /**
     * This returns false both when no row matches and when the query throws. In either case
     * updateAiTask goes on to insert. With a null database both calls fail inside their own catch,
     * so nothing is written and only the logs show it.
     */
    public boolean checkAiTask(ValueTriple task) {
        SQLiteDatabase db = (SQLiteDatabase)target;
        boolean bRet = false;
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            Cursor cursor = ((SQLiteDatabase)target).query("AITask", new String[]{"RECID"}, "REQUEST=?  AND INTENT=? AND TASK=? ", new String[]{(String) task.third, (String) task.second, (String) task.first}, (String) null, (String) null, (String) null);
            bRet = cursor.moveToFirst();
            cursor.close();
        } catch (Exception ex2) {
            ex2.fillInStackTrace();
            Log.e("agentDB", "checkAITask failed", ex2);
        }
        return bRet;
    }

    @Override
    public BaseConnection read(byte[] data) throws PacketReadException, SmbV1NotSupportedException {
        // Array order decides which reader parses data when more than one accepts it. Returns null
        // after a warning when none match.
        for (BinaryReader reader : (BinaryReader[]) this.target) {
            if (reader.validate(data)) {
                return reader.read(data);
            }
        }
        Logger2.warn("Unknown packet format received.");
        return null;
    }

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
     * DTO gets the current time, formatted by the shared date-time format.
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
        // SQLiteDatabase.insert returns -1 when the row is not written, and ret stays 0 when an
        // exception is caught. Either way the result is false.
        return ret > 0;
    }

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

    @Override
    public void onFailure(Throwable error) {
        switch (this.kind) {
            case 6:
                ((OptionCallback) this.target).onFailure(error);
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

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 10:
                ActivityResult activityResult = (ActivityResult) obj;
                BlueLabelLogsFragment blueLabelLogsFragment = (BlueLabelLogsFragment) this.target;
                // Extras are read only when c is -1 and H is non-null. Any other result returns
                // without effect.
                if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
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

                        // When both extras are present, MSG wins over Message because it is read
                        // last. If the key exists but holds null, the requireNonNull calls below
                        // throw.
                        if (data.containsKey("MSG")) {
                            MESSAGE = data.getString("MSG");
                        }
                    }
                    // Status is trimmed before the match. An unknown status, including an empty
                    // one, returns without any message.
                    switch (MiscUtils.trimNonNull(Status)) {
                        case "0":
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
                        case "XX":
                            Intent ilg = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                            // "XX" is passed up to the host as RESULT_OK (-1) with Status "XX",
                            // and the host activity finishes.
                            blueLabelLogsFragment.hostActivity.setResult(-1, ilg);
                            blueLabelLogsFragment.hostActivity.finish();
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            case 15:
                ActivityResult activityResult2 = (ActivityResult) obj;
                CodeMastersFragment codeMastersFragment = (CodeMastersFragment) this.target;
                if (activityResult2.getResultCode() == -1 && activityResult2.getData() != null) {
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
                            codeMastersFragment.hostActivity.setResult(-1, ilg);
                            codeMastersFragment.hostActivity.finish();
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            default:
                ActivityResult activityResult4 = (ActivityResult) obj;
                FragmentLog fragmentLog = (FragmentLog) this.target;
                // The most recent launch record is taken first (last in, first out). A missing
                // record or an unknown fragment is logged and the result is dropped.
                LaunchRecord fragmentRecord = (LaunchRecord) fragmentLog.launchedFragments.pollLast();
                if (fragmentRecord == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                    return;
                }
                String who = fragmentRecord.who;
                int requestCode = fragmentRecord.requestCode;
                Fragment2 fragment = fragmentLog.fragmentStore.findFragmentByWho(who);
                if (fragment == null) {
                    Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    return;
                } else {
                    fragment.onActivityResult(requestCode, activityResult4.getResultCode(), activityResult4.getData());
                    return;
                }
        }
    }

    /**
     * ORDER BY RANDOM() LIMIT 1 picks one matching row at random on each call.
     */
    public String getRandomNewsText(String category, String type) {
        SQLiteDatabase db = (SQLiteDatabase)target;
        String newsBody = "";
        try {
            if (db != null && db.isOpen()) {
                boolean lock = db.isDbLockedByCurrentThread();
            }
            // Only LANGUAGE 'ENG' rows are candidates. Returns an empty string when no row matches
            // or the query fails.
            Cursor cursor = db.rawQuery("SELECT BODY FROM NewsTexts WHERE CATEGORY=?  AND TYPE=? AND LANGUAGE='ENG'  ORDER BY RANDOM() LIMIT 1", new String[]{category, type});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                newsBody = AppUtils.readString(cursor, "BODY");
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex2) {
            MiscUtils.logWithMessage("[getRandomNewsText]::", "SQL LITE ER", ex2);
        }
        return newsBody;
    }

    public EnumSet parseFlags() {
        byte[] data = (byte[])target;
        // Three 4-byte words at 160, 164 and 168 are decoded as error groups 0, 1 and 2 and merged
        // into one set. target must be a byte[] long enough to cover the last word.
        int intToParse = ByteUtils.readInt(160, data, 4);
        int intToParse2 = ByteUtils.readInt(164, data, 4);
        int intToParse3 = ByteUtils.readInt(168, data, 4);
        EnumSet errorFlags = PrinterErrorFlag.decodeErrors(0, intToParse);
        errorFlags.addAll(PrinterErrorFlag.decodeErrors(1, intToParse2));
        errorFlags.addAll(PrinterErrorFlag.decodeErrors(2, intToParse3));
        return errorFlags;
    }

    public int getStatus() {
        // Worked example: a raw value of 3 returns 4. A raw value outside 0..6 returns 1, the same
        // result as a raw 0, so the two cannot be told apart.
        int status = ByteUtils.readInt(330, (byte[])target, 2);
        // Each status value is stored as its position minus one
        for (int version : StringUtils2.enumValues(7)) {
            int statusTest;
            switch (version) {
                case 1:
                    statusTest = 0;
                    break;
                case 2:
                    statusTest = 1;
                    break;
                case 3:
                    statusTest = 2;
                    break;
                case 4:
                    statusTest = 3;
                    break;
                case 5:
                    statusTest = 4;
                    break;
                case 6:
                    statusTest = 5;
                    break;
                case 7:
                    statusTest = 6;
                    break;
                default:
                    // Reached only if enumValues yields something outside 1..7. throw null raises
                    // a NullPointerException.
                    throw null;
            }
            if (statusTest == status) {
                return version;
            }
        }
        return 1;
    }

    public static String toCsv(EnumSet<?> flags) {
        StringBuilder csvBuilder = new StringBuilder();
        // Elements come in EnumSet order and are joined with commas and no spaces: {A, B} gives
        // "A,B", and an empty set gives "".
        for (Iterator<?> it = flags.iterator(); it.hasNext(); ) {
            Object o = it.next();
            csvBuilder.append(o.toString());
            if (it.hasNext()) {
                csvBuilder.append(",");
            }
        }
        return csvBuilder.toString();
    }

    public static AgentDbHandler fromCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        // Builds a kind 1 handler whose target is the CollectionItemInfo.
        return new AgentDbHandler(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), (byte) 1);
    }

    /**
     * The caller must pass a target whose type matches what the methods for kind b cast to.
     */
    public AgentDbHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * target stays null, and flag is not stored.
     */
    public AgentDbHandler(byte b, boolean flag) {
        this.kind = b;
    }

    /** Closes the agent database; the next getInstance opens it again. */
    public static synchronized void closeDB() {
        if (sInstance != null && sInstance.target instanceof SQLiteDatabase && ((SQLiteDatabase) sInstance.target).isOpen()) {
            ((SQLiteDatabase) sInstance.target).close();
        }
        sInstance = null;
    }
}
