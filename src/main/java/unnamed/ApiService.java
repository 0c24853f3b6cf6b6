package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.Spatializer;
import android.opengl.Matrix;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.SocketException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * One class serves several unrelated roles, chosen by kind; primary, secondary, tertiary and
 * active mean different things per kind, so read each constructor before touching a field, and
 * call only the methods that cast fields to that kind's types.
 */
public final class ApiService implements Callback2, Stream2 {
    public final byte kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public boolean active;

    public ApiService(LegacyBarcodeScanner legacyBarcodeScanner, SessionConfig sessionConfig, FeatureVersion[] array, boolean bl) {
        this.kind = 14;
        this.tertiary = legacyBarcodeScanner;
        this.primary = sessionConfig;
        this.secondary = array;
        this.active = bl;
    }

    public ApiService(byte by) {
        this.kind = by;
        switch (by) {
            default: {
                this.primary = new float[16];
                this.secondary = new float[16];
                this.tertiary = new TimestampRingBuffer();
                break;
            }
            case 13: {
                this.primary = new Object();
                this.secondary = new ArrayDeque();
                this.tertiary = new AtomicReference();
            }
        }
    }

    /**
     * Player and effects work get separate handlers on their own loopers.
     */
    public ApiService(Context context, Looper playerLooper, Looper effectsLooper, SurfaceListener videoFrameMetadataListener) {
        this.kind = 0;
        this.primary = context.getApplicationContext();
        this.tertiary = new Dispatcher3(new Handler(playerLooper, null));
        this.secondary = new PrinterReceiver(this, new Dispatcher3(new Handler(effectsLooper, null)), videoFrameMetadataListener);
    }

    public ApiService(FirebaseMessaging firebaseMessaging, TaskSource taskSource) {
        this.kind = 3;
        this.tertiary = firebaseMessaging;
        this.primary = taskSource;
    }

    /**
     * secondary stays null for a readable entry. Otherwise it holds one written flag, or none when
     * the cache's hasValue is false.
     */
    public ApiService(DiskCache diskCache, DiskEditor diskEditor) {
        this.kind = 1;
        this.tertiary = diskCache;
        this.primary = diskEditor;
        this.secondary = diskEditor.readable ? null : new boolean[diskCache.hasValue ? 1 : 0];
    }

    public ApiService(int n) {
        this.kind = 8;
        this.primary = new ReentrantLock();
        this.secondary = new long[n];
        this.tertiary = new boolean[n];
    }

    public ApiService(Class clazz, boolean bl) {
        this.kind = 6;
        this.secondary = new ArrayList();
        this.active = bl;
        this.primary = clazz;
    }

    public ApiService(Stream2 stream2, Listener listener) {
        this.kind = 12;
        this.primary = stream2;
        this.secondary = listener;
        this.tertiary = new SparseArray();
    }

    /**
     * secondary is the fixed head and tertiary the moving tail of the entry list.
     */
    public ApiService(String string) {
        this.kind = 5;
        this.secondary = new PickerCallback2((byte)18);
        this.tertiary = this.secondary;
        this.active = false;
        this.primary = string;
    }

    public ApiService(MyAppActivity myAppActivity) {
        this.kind = 9;
        this.active = false;
        this.tertiary = new String[]{"_recid", "_stockcode", "_linkcode", "_SplitCode", "COLUMN_ACCOUNT", "COLUMN_DOCNO", "COLUMN_NAME", "COLUMN_TXTP"};
        this.secondary = new ProfileDatabase(myAppActivity, "temp.db", null, 14);
    }

    /**
     * getClass rejects a null route here.
     */
    public ApiService(ClientFactory clientFactory, Route route, HttpEngine httpEngine) {
        this.kind = 2;
        route.getClass();
        this.primary = clientFactory;
        this.secondary = route;
        this.tertiary = httpEngine;
    }

    public ApiService(SessionConfig sessionConfig, Target target) {
        this.kind = 10;
        this.tertiary = new Holder(this, (byte)3);
        this.secondary = sessionConfig;
        this.primary = target;
    }

    /**
     * A null Boolean counts as false. Without an audio manager, or when bl is true, every field
     * stays null and active is false.
     */
    public ApiService(Context context, Runnable runnable, Boolean bl) {
        AudioManager audioManager;
        this.kind = 11;
        audioManager = context == null ? null : AudioUtil.getAudioManager(context);
        if (audioManager == null || bl != null && bl.booleanValue()) {
            this.primary = null;
            this.active = false;
            this.secondary = null;
            this.tertiary = null;
            return;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        this.primary = spatializer;
        this.active = spatializer.getImmersiveAudioLevel() != 0;
        // Needs a Looper on the calling thread; requireNonNull throws otherwise.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        this.secondary = handler;
        SpatializerStateListener spatializerStateListener = new SpatializerStateListener(runnable);
        this.tertiary = spatializerStateListener;
        StateListener stateListener = new StateListener(handler, (byte)0);
        spatializer.addOnSpatializerStateChangedListener(stateListener, spatializerStateListener);
    }

    /**
     * The key must be non-empty; Preconditions.checkNotEmpty checks it.
     */
    public ApiService(SettingsManager settingsManager, String string) {
        this.kind = 15;
        this.tertiary = settingsManager;
        Preconditions.checkNotEmpty(string);
        this.primary = string;
    }

    /**
     * active starts true until the first onNext.
     */
    public ApiService(Callback2 callback2, Pool pool) {
        this.kind = 7;
        this.primary = callback2;
        this.secondary = pool;
        this.active = true;
        this.tertiary = new AtomicDisposable((byte)3);
    }

    /**
     * Bit 4 of n suppresses the response side and bit 8 the request side; a set bit turns that
     * flag off. With n = 4, responseFlag = 0 and requestFlag = 1. bl then routes each remaining
     * flag to either the first pair or the last pair of messageDone arguments.
     */
    public static IOException completeWithError(ApiService exchange, boolean bl, IOException iOException, int n) {
        int responseFlag = (n & 4) != 0 ? 0 : 1;
        int requestFlag = (n & 8) != 0 ? 0 : 1;
        if (iOException != null) {
            exchange.notifyFailure(iOException);
        }
        if (requestFlag != 0) {
            CallEventListener listener = ((ClientFactory)exchange.primary).eventListener;
            // getClass only forces a NullPointerException when no event listener is set; both
            // branches do the same.
            if (iOException != null) {
                listener.getClass();
            } else {
                listener.getClass();
            }
        }
        if (responseFlag != 0) {
            CallEventListener listener = ((ClientFactory)exchange.primary).eventListener;
            if (iOException != null) {
                listener.getClass();
            } else {
                listener.getClass();
            }
        }
        return ((ClientFactory)exchange.primary).messageDone(exchange, requestFlag != 0 && !bl, responseFlag != 0 && !bl, responseFlag != 0 && bl, requestFlag != 0 && bl, iOException);
    }

    /**
     * Reads entries 10 and 8 of the input and normalises them into a rotation in the matrix's 0,
     * 2, 8 and 10 slots. With entry 10 = 3 and entry 8 = 4, the length is 5, giving 0.6, 0.8, -0.8
     * and 0.6. Both entries being zero divides zero by zero and yields NaN.
     */
    public static void buildRotationMatrix(float[] targetMatrix, float[] averageGravity) {
        Matrix.setIdentityM(targetMatrix, 0);
        float f = averageGravity[10];
        float f2 = averageGravity[8];
        float f3 = (float)Math.sqrt(f * f + f2 * f2);
        targetMatrix[0] = averageGravity[10] / f3;
        targetMatrix[2] = averageGravity[8] / f3;
        targetMatrix[8] = -averageGravity[8] / f3;
        targetMatrix[10] = averageGravity[10] / f3;
    }

    /**
     * Field names do not follow the columns: kind holds _stockcode, active holds _linkcode,
     * primary holds _SplitCode, secondary holds COLUMN_ACCOUNT and tertiary holds COLUMN_TXTP.
     */
    public static CostRequest readCheckedItem(Cursor cursor) {
        CostRequest costRequest = new CostRequest();
        costRequest.tertiary = AppUtils.readString(cursor, "COLUMN_TXTP");
        costRequest.kind = AppUtils.readString(cursor, "_stockcode");
        costRequest.primary = AppUtils.readString(cursor, "_SplitCode");
        costRequest.active = AppUtils.readString(cursor, "_linkcode");
        costRequest.name = AppUtils.readString(cursor, "COLUMN_NAME");
        costRequest.secondary = AppUtils.readString(cursor, "COLUMN_ACCOUNT");
        costRequest.docNo = AppUtils.readString(cursor, "COLUMN_DOCNO");
        return costRequest;
    }

    /**
     * Throws once this editor is no longer the entry's current editor. Creating the directory each
     * time lets the dirty file be written even if the directory was removed.
     */
    public final File newEditFile() {
        File file;
        synchronized ((DiskCache)this.tertiary) {
            DiskEditor diskEditor = (DiskEditor)this.primary;
            if (diskEditor.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!diskEditor.readable) {
                ((boolean[])this.secondary)[0] = true;
            }
            file = diskEditor.getDirtyFile(0);
            ((DiskCache)this.tertiary).directory.mkdirs();
        }
        return file;
    }

    public final synchronized boolean isAutoInitEnabled() {
        this.ensureAutoInitResolved();
        Boolean bl = (Boolean)this.secondary;
        return bl != null ? bl.booleanValue() : ((FirebaseMessaging)this.tertiary).firebaseApp.isDataCollectionDefaultEnabled();
    }

    public final void ensureOpen() {
        SQLiteDatabase database = (SQLiteDatabase)this.primary;
        if (database == null || !database.isOpen()) {
            this.primary = ((ProfileDatabase)this.secondary).getWritableDatabase();
            this.active = false;
        }
        // The pragmas are applied once per opened connection
        if (!this.active) {
            try {
                ((SQLiteDatabase)this.primary).execSQL("PRAGMA TEMP_STORE = MEMORY");
                ((SQLiteDatabase)this.primary).execSQL("PRAGMA CACHE_SIZE = 100000");
                this.active = true;
                return;
            }
            catch (Exception e) {
                LogUtils.logError(e, new StringBuilder("open: failed to apply PRAGMA settings: "), "SQLliteDB", e);
                return;
            }
        }
    }

    /**
     * A value saved in preferences overrides the manifest meta-data. Null means neither is set,
     * and isAutoInitEnabled then falls back to the app's data-collection default.
     */
    public final Boolean readAutoInitFlag() {
        AppHandle firebaseApp = ((FirebaseMessaging)this.tertiary).firebaseApp;
        firebaseApp.checkNotDeleted();
        Context context = firebaseApp.applicationContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // 128 is GET_META_DATA; without it metaData is null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Ids of zero or below are ignored. An existing row is rewritten with the same ID, so repeated
     * saves keep one row. Errors are only logged and never reach the caller.
     */
    public final void saveCheckedId(long id) {
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            if (id > 0L) {
                if (this.hasCheckedId(id)) {
                    ContentValues values = new ContentValues();
                    values.put("ID", Long.valueOf(id));
                    ((SQLiteDatabase)this.primary).update("my_checked_id", values, "ID=" + id, null);
                    return;
                }
                this.insertCheckedId(id);
            }
            return;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * Rows are matched on six columns, not COLUMN_NAME, so a match updates only the name in
     * effect. Fields go through String.valueOf, so a null field is compared against the text
     * "null".
     */
    public final void saveCheckedItem(CostRequest item) {
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            if (this.hasCheckedItem(item)) {
                ContentValues values = new ContentValues();
                values.put("_stockcode", item.kind);
                values.put("_linkcode", item.active);
                values.put("_SplitCode", item.primary);
                values.put("COLUMN_TXTP", item.tertiary);
                values.put("COLUMN_NAME", item.name);
                values.put("COLUMN_ACCOUNT", item.secondary);
                values.put("COLUMN_DOCNO", item.docNo);
                ((SQLiteDatabase)this.primary).update("my_checked_items", values,
                        "_stockcode= ? AND _linkcode= ?  AND _SplitCode= ? AND COLUMN_TXTP= ? AND  COLUMN_DOCNO = ?  AND COLUMN_ACCOUNT= ? ",
                        new String[]{String.valueOf(item.kind), String.valueOf(item.active), String.valueOf(item.primary),
                                String.valueOf(item.tertiary), String.valueOf(item.docNo), String.valueOf(item.secondary)});
                return;
            }
            this.insertCheckedItem(item);
            return;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * Runs at most once per call, guarded by timeoutEarlyExit; a second call goes to
     * LogWarnings.fail. Under the factory lock the call must have a live exchange, no open body,
     * not be released and still expect exchanges. Both bodies are then marked open, so the call is
     * not released until the returned streams close.
     */
    public final CharsetSpec startTunnel() throws SocketException {
        ClientFactory clientFactory = (ClientFactory)this.primary;
        if (!clientFactory.timeoutEarlyExit) {
            clientFactory.timeoutEarlyExit = true;
            clientFactory.timeout.exit();
            synchronized (clientFactory) {
                if (clientFactory.exchange == null) {
                    throw new IllegalStateException("Check failed.");
                }
                if (clientFactory.requestBodyOpen || clientFactory.responseBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
                if (clientFactory.released) {
                    throw new IllegalStateException("Check failed.");
                }
                if (!clientFactory.expectMoreExchanges) {
                    throw new IllegalStateException("Check failed.");
                }
                clientFactory.expectMoreExchanges = false;
                clientFactory.requestBodyOpen = true;
                clientFactory.responseBodyOpen = true;
            }
            ConnectionCarrier carrier = ((HttpEngine)this.tertiary).getCarrier();
            carrier.getClass();
            TunnelConnection tunnelConnection = (TunnelConnection)carrier;
            // A timeout of 0 lets reads on the tunnel block indefinitely. noNewExchanges keeps
            // other calls off this connection.
            tunnelConnection.socket.setSoTimeout(0);
            tunnelConnection.noNewExchanges();
            return new CharsetSpec(this);
        }
        LogWarnings.fail("Check failed.");
        return null;
    }

    public final void cancelDownload() throws IOException {
        DiskCache diskCache = (DiskCache)this.tertiary;
        diskCache.completeEdit(this, false);
    }

    /**
     * Routed through addUnconditional, so the value prints even when null values are omitted.
     */
    public final void addLong(long value, String name) {
        this.addUnconditional(name, String.valueOf(value));
    }

    public final void addBoolean(String name, boolean value) {
        this.addUnconditional(name, String.valueOf(value));
    }

    /**
     * Appends at the tail kept in tertiary, so output order is insertion order. The head entry
     * made in the constructor is never printed.
     */
    public final void addObject(String name, Object value) {
        PickerCallback2 entry = new PickerCallback2((byte)18);
        ((PickerCallback2)this.tertiary).secondary = entry;
        this.tertiary = entry;
        entry.primary = value;
        entry.active = name;
    }

    // Entries added here are printed even when null values are omitted
    public final void addUnconditional(String name, String value) {
        PickerCallback2 entry = new ListEntry((byte)18);
        ((PickerCallback2)this.tertiary).secondary = entry;
        this.tertiary = entry;
        entry.primary = value;
        entry.active = name;
    }

    /**
     * Serial executor: while a task is running (active), new tasks wait in the queue. The first
     * task runs outside the lock so the executor is never called while holding it.
     */
    public final void enqueue(Runnable runnable, Executor executor) {
        synchronized (this.primary) {
            if (this.active) {
                ((ArrayDeque)this.secondary).add(new ExecutorTask(runnable, executor));
                return;
            }
            this.active = true;
        }
        this.executeTask(runnable, executor);
    }

    /**
     * A rejected task is dropped, not retried; the queue moves on so active is not left true with
     * nothing running.
     */
    public final void executeTask(Runnable task, Executor executor) {
        RunnableTask runnable = new RunnableTask((byte)18, this, task, false);
        try {
            executor.execute(runnable);
            return;
        }
        catch (RejectedExecutionException rejectedExecutionException) {
            this.runNextQueued();
        }
    }

    /**
     * Resolved once; active is set even when the flag is null, so preferences and the manifest are
     * not read again.
     */
    public final synchronized void ensureAutoInitResolved() {
        if (!this.active) {
            Boolean bl = this.readAutoInitFlag();
            this.secondary = bl;
            if (bl == null) {
                ErrorLog errorHandler = new ErrorLog((byte)24);
                EventBus task = (EventBus)this.primary;
                task.subscribe(task.executor, errorHandler);
            }
            this.active = true;
        }
    }

    /**
     * The first read is cached, including a null result, so later preference changes made
     * elsewhere are not seen.
     */
    public final String getStoredString() {
        if (!this.active) {
            this.active = true;
            SettingsManager settingsManager = (SettingsManager)this.tertiary;
            String string2 = (String)this.primary;
            this.secondary = settingsManager.getPreferences().getString(string2, null);
        }
        return (String)this.secondary;
    }

    /**
     * apply writes in the background, but the cache is updated at once, so getStoredString returns
     * the new value right away.
     */
    public final void setStoredString(String value) {
        SharedPreferences.Editor editor = ((SettingsManager)this.tertiary).getPreferences().edit();
        editor.putString((String)this.primary, value);
        editor.apply();
        this.secondary = value;
    }

    public final TunnelConnection getTunnelConnection() {
        TunnelConnection tunnelConnection;
        ConnectionCarrier carrier = ((HttpEngine)this.tertiary).getCarrier();
        if (carrier instanceof TunnelConnection) {
            tunnelConnection = (TunnelConnection)carrier;
        } else {
            tunnelConnection = null;
        }
        if (tunnelConnection == null) {
            LogWarnings.fail("no connection for CONNECT tunnels");
            return null;
        }
        return tunnelConnection;
    }

    /**
     * active records that this exchange has failed; the failure is also reported to the carrier
     * for this call.
     */
    public final void notifyFailure(IOException iOException) {
        this.active = true;
        ((HttpEngine)this.tertiary).getCarrier().trackFailure((ClientFactory)this.primary, iOException);
    }

    /**
     * active selects a plain Object[]; otherwise the array's runtime type is the class in primary.
     * Marker2 entries still take a slot and leave null at their index, so the length always equals
     * the list size. The result is also kept in tertiary.
     */
    public final Object[] toArray() {
        ArrayList arrayList = (ArrayList)this.secondary;
        Object[] objectArray = this.active ? new Object[arrayList.size()] : (Object[])Array.newInstance((Class)this.primary, arrayList.size());
        this.tertiary = objectArray;
        for (int i = 0; i < arrayList.size(); ++i) {
            if (arrayList.get(i) instanceof Marker2) continue;
            ((Object[])this.tertiary)[i] = arrayList.get(i);
        }
        return (Object[])this.tertiary;
    }

    /**
     * Any error returns false, which looks the same as an absent id.
     */
    public final boolean hasCheckedId(long id) {
        boolean found = false;
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            Cursor cursor = ((SQLiteDatabase)this.primary)
                    .query("my_checked_id", new String[]{"_recid"}, "ID=" + id, null, null, null, null);
            if (cursor.getCount() > 0) {
                found = true;
            }
            cursor.close();
            return found;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return found;
        }
    }

    public final boolean hasCheckedItem(CostRequest item) {
        boolean found = false;
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            Cursor cursor = ((SQLiteDatabase)this.primary)
                    .query("my_checked_items", new String[]{"_recid"},
                    "_stockcode= ? AND _linkcode= ?  AND _SplitCode= ? AND COLUMN_TXTP= ? AND  COLUMN_DOCNO = ?  AND COLUMN_ACCOUNT= ? ",
                    new String[]{String.valueOf(item.kind), String.valueOf(item.active), String.valueOf(item.primary),
                            String.valueOf(item.tertiary), String.valueOf(item.docNo), String.valueOf(item.secondary)},
                    null, null, null);
            if (cursor.getCount() > 0) {
                found = true;
            }
            cursor.close();
            return found;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return found;
        }
    }

    /**
     * Clears only my_checked_items; my_checked_id is left as is.
     */
    public final void clearCheckedItems() {
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            ((SQLiteDatabase)this.primary).delete("my_checked_items", null, null);
            return;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * The helper is closed before the held connection; a connection never opened is skipped.
     */
    public final void close() {
        try {
            ((ProfileDatabase)this.secondary).close();
            SQLiteClosable closable = (SQLiteDatabase)this.primary;
            if (closable != null) {
                closable.close();
            }
            return;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("close: error closing database: "), "SQLliteDB", e);
            return;
        }
    }

    public final void insertCheckedId(long id) {
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            if (id > 0L) {
                ContentValues values = new ContentValues();
                values.put("ID", Long.valueOf(id));
                ((SQLiteDatabase)this.primary).insert("my_checked_id", null, values);
            }
            return;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    public final void insertCheckedItem(CostRequest item) {
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            ContentValues values = new ContentValues();
            values.put("_stockcode", item.kind);
            values.put("_linkcode", item.active);
            values.put("_SplitCode", item.primary);
            values.put("COLUMN_TXTP", item.tertiary);
            values.put("COLUMN_NAME", item.name);
            values.put("COLUMN_ACCOUNT", item.secondary);
            values.put("COLUMN_DOCNO", item.docNo);
            ((SQLiteDatabase)this.primary).insert("my_checked_items", null, values);
            return;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    public final void deleteCheckedId(long id) {
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            ((SQLiteDatabase)this.primary).delete("my_checked_id", "ID=" + id, null);
            return;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    public final void deleteCheckedItem(CostRequest item) {
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            ((SQLiteDatabase)this.primary)
                    .delete("my_checked_items",
                    "_stockcode= ? AND _linkcode= ?  AND _SplitCode= ? AND COLUMN_TXTP= ? AND  COLUMN_DOCNO = ?  AND COLUMN_ACCOUNT= ? ",
                    new String[]{String.valueOf(item.kind), String.valueOf(item.active), String.valueOf(item.primary),
                            String.valueOf(item.tertiary), String.valueOf(item.docNo), String.valueOf(item.secondary)});
            return;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * On an error the list holds the rows read so far; it is empty when the table is.
     */
    public final ArrayList getCheckedIds() {
        ArrayList list = new ArrayList<>();
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            Cursor cursor = ((SQLiteDatabase)this.primary)
                    .query("my_checked_id", new String[]{"ID"}, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(Long.valueOf(AppUtils.readLong(cursor, "ID")));
                cursor.moveToNext();
            }
            cursor.close();
            return list;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return list;
        }
    }

    /** The checked-id store's save under the name the time terminal's select-all calls. */
    public final void updateCheckedId(long id) {
        saveCheckedId(id);
    }

    /** The checked task ids, as the time terminal's submit reads them. */
    public final ArrayList<Long> getSelectedIds() {
        return getCheckedIds();
    }

    /** Closes the checked-id store (the time terminal's onDestroy). */
    public final void closeDatabase() {
        close();
    }

    /**
     * The projection in tertiary must include every column readCheckedItem reads.
     */
    public final ArrayList getCheckedItems() {
        ArrayList list = new ArrayList<>();
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            if (database == null || !database.isOpen() || ((SQLiteDatabase)this.primary).isDbLockedByCurrentThread()) {
                this.ensureOpen();
            }
            Cursor cursor = ((SQLiteDatabase)this.primary).query("my_checked_items", (String[])this.tertiary, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(readCheckedItem(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            return list;
        }
        catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return list;
        }
    }

    /**
     * A missing Content-Type is passed on as null. Any IOException is recorded with notifyFailure
     * before it is rethrown.
     */
    public final ResponseBody openBody(Request2 request2) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            String string = request2.headers.get("Content-Type");
            if (string == null) {
                string = null;
            }
            long contentLength = ((HttpEngine)this.tertiary).reportedContentLength(request2);
            Source2 source = ((HttpEngine)this.tertiary).openResponseBodySource(request2);
            ForwardingSource2 bodySource = new ForwardingSource2(this, source, contentLength, false);
            return new ResponseBody(string, contentLength, new BufferedSource(bodySource));
        }
        catch (IOException iOException) {
            ((ClientFactory)this.primary).eventListener.getClass();
            this.notifyFailure(iOException);
            throw iOException;
        }
    }

    /**
     * A null builder is returned as is; otherwise it is tied to this exchange.
     */
    public final ResponseBuilder newExchange(boolean bl) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            ResponseBuilder responseBuilder = ((HttpEngine)this.tertiary).readResponseHeaders(bl);
            if (responseBuilder != null) {
                responseBuilder.exchange = this;
                return responseBuilder;
            }
            return responseBuilder;
        }
        catch (IOException iOException) {
            ((ClientFactory)this.primary).eventListener.getClass();
            this.notifyFailure(iOException);
            throw iOException;
        }
    }

    /**
     * Clearing active on an empty queue lets the next enqueue run at once instead of queuing
     * forever.
     */
    public final void runNextQueued() {
        ExecutorTask task;
        synchronized (this.primary) {
            if (((ArrayDeque)this.secondary).isEmpty()) {
                this.active = false;
                return;
            }
            task = (ExecutorTask)((ArrayDeque)this.secondary).remove();
        }
        Executor executor = task.executor;
        this.executeTask(task.command, executor);
    }

    @Override
    public final void onNext(Object object) {
        if (this.active) {
            this.active = false;
        }
        ((Callback2)this.primary).onNext(object);
    }

    @Override
    public final void onError(Throwable throwable) {
        ((Callback2)this.primary).onError(throwable);
    }

    /**
     * Posts at most once until active is set again.
     */
    public final void scheduleRelease() {
        if (!this.active) {
            return;
        }
        ProgressTask continuation = new ProgressTask(this, (byte)4);
        ((Dispatcher3)this.tertiary).post(continuation);
        this.active = false;
    }

    /**
     * The wrapped outputs are marked ended only when a track of another type was seen, and only
     * after the inner stream was told.
     */
    @Override
    public final void endTracks() {
        SparseArray sparseArray = (SparseArray)this.tertiary;
        ((Stream2)this.primary).endTracks();
        if (!this.active) return;
        int n = 0;
        while (n < sparseArray.size()) {
            ((WrappedSource)sparseArray.valueAt(n)).tracksEnded = true;
            ++n;
        }
    }

    @Override
    public final String toString() {
        // Kind 5 prints "name{a=1, b}". When active is set, plain entries with a null value are
        // skipped, but ListEntry entries always print. An entry without a name prints only its
        // value.
        switch (this.kind) {
            case 5: {
                boolean bl = this.active;
                StringBuilder stringBuilder = new StringBuilder(32);
                stringBuilder.append((String)this.primary);
                stringBuilder.append('{');
                PickerCallback2 entry0 = (PickerCallback2)((PickerCallback2)this.secondary).secondary;
                String string = "";
                for (; entry0 != null; entry0 = (PickerCallback2)entry0.secondary) {
                    Object object = entry0.primary;
                    if (entry0 instanceof ListEntry || object != null || !bl) {
                        stringBuilder.append(string);
                        String string2 = (String)entry0.active;
                        if (string2 != null) {
                            stringBuilder.append(string2);
                            stringBuilder.append('=');
                        }
                        // Wrapping in an outer array lets deepToString handle primitive and nested
                        // arrays; the outer brackets are then cut off. An int[] of 1 and 2 gives
                        // "[[1, 2]]", printed as "[1, 2]".
                        if (object != null && object.getClass().isArray()) {
                            String string3 = Arrays.deepToString(new Object[]{object});
                            stringBuilder.append(string3, 1, string3.length() - 1);
                        } else {
                            stringBuilder.append(object);
                        }
                        string = ", ";
                    }
                }
                return stringBuilder.append('}').toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Only type 3 outputs are wrapped, once per id, and the same wrapper is returned on later
     * calls. Any type other than 3 or 5 sets active, which endTracks uses.
     */
    @Override
    public final Frame track(int n, int n2) {
        SparseArray sparseArray = (SparseArray)this.tertiary;
        Stream2 output = (Stream2)this.primary;
        if (n2 != 3 && n2 != 5) {
            this.active = true;
        }
        if (n2 != 3) return output.track(n, n2);
        WrappedSource nt = (WrappedSource)sparseArray.get(n);
        if (nt == null) {
            WrappedSource defaultTrackOutput = new WrappedSource(output.track(n, n2), (Listener)this.secondary);
            sparseArray.put(n, defaultTrackOutput);
            return defaultTrackOutput;
        }
        return nt;
    }

    @Override
    public final void seekMap(SchedulerHandle schedulerHandle) {
        ((Stream2)this.primary).seekMap(schedulerHandle);
    }

    /**
     * active starts true and onNext clears it, so an upstream that completes without any item is
     * handed to the pool instead of completing the downstream.
     */
    @Override
    public final void onComplete() {
        if (this.active) {
            this.active = false;
            ((Pool)this.secondary).release(this);
            return;
        }
        ((Callback2)this.primary).onComplete();
    }

    /**
     * A stored DISPOSED marker means this holder was already disposed, so a late disposable is
     * disposed at once. Otherwise the new one replaces the current one and the replaced one is
     * disposed. The inner loop retries a failed compareAndSet while the value is unchanged; the
     * outer loop re-reads after another thread changed it.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        AtomicReference reference = (AtomicDisposable)this.tertiary;
        while (true) {
            Disposable current = (Disposable)reference.get();
            if (current == Task.DISPOSED) {
                disposable.dispose();
                return;
            }
            do {
                if (reference.compareAndSet(current, disposable)) {
                    if (current != null) {
                        current.dispose();
                    }
                    return;
                }
            } while (reference.get() == current);
        }
    }
}
