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

public final class ApiService {
    /**
     * Tag set by the constructor used: 8, 6 or 9; it decides how the Object fields below must be
     * cast.
     */
    public final byte kind;
    /**
     * Kind 8 holds a ReentrantLock, kind 6 a Class, and kind 9 the SQLiteDatabase handle, which
     * stays null until ensureOpen first runs.
     */
    public Object primary;
    /**
     * Kind 8 holds a long[n], kind 6 an empty ArrayList, and kind 9 the ProfileDatabase helper
     * that opens the handle.
     */
    public Object secondary;
    /**
     * Kind 8 holds a boolean[n] the same length as the long array; kind 9 holds the projection
     * used by getCheckedItems.
     */
    public Object tertiary;
    public boolean active;

    /**
     * A negative n throws NegativeArraySizeException from the array creation; n of zero gives two
     * empty arrays.
     */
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

    /**
     * No connection is opened here; the first store call opens "temp.db" through the helper, which
     * is given version 14.
     */
    public ApiService(MyAppActivity myAppActivity) {
        this.kind = 9;
        this.active = false;
        // readCheckedItem reads columns by name, so this order does not matter to it; _recid is
        // fetched but never read.
        this.tertiary = new String[]{"_recid", "_stockcode", "_linkcode", "_SplitCode", "COLUMN_ACCOUNT", "COLUMN_DOCNO", "COLUMN_NAME", "COLUMN_TXTP"};
        this.secondary = new ProfileDatabase(myAppActivity, "temp.db", null, 14);
    }

    /**
     * Fills a rotation about the Y axis from elements 10 and 8 of averageGravity, normalised by
     * their hypotenuse; targetMatrix needs 16 entries and averageGravity at least 11. For example,
     * 3 at index 10 and 4 at index 8 give a length of 5, so indexes 0 and 10 become 0.6, index 2
     * becomes 0.8 and index 8 becomes -0.8. All other entries keep the identity values.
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
     * Uses the same column-to-field mapping as insertCheckedItem: _stockcode to kind, _linkcode to
     * active, _SplitCode to primary, COLUMN_TXTP to tertiary and COLUMN_ACCOUNT to secondary.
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
                ErrorLogger.logError(e, new StringBuilder("open: failed to apply PRAGMA settings: "), "SQLliteDB", e);
                return;
            }
        }
    }

    /**
     * Upserts an id: an existing row is updated with the same ID value, otherwise one is inserted.
     * Ids of zero or below are skipped without any database write.
     */
    public final void saveCheckedId(long id) {
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.primary;
            // Reopens when the handle is missing or closed. When the current thread holds the
            // lock, ensureOpen keeps the same handle.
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * Matches on six columns, leaving out COLUMN_NAME, so for a matching row the update can change
     * only the stored name.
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * Returns false both when no row exists and when the query throws, so callers cannot tell the
     * two apart.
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
            // Any positive count means present; only the _recid column is fetched because the
            // values themselves are not needed.
            if (cursor.getCount() > 0) {
                found = true;
            }
            cursor.close();
            return found;
        }
        catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return found;
        }
    }

    /**
     * Uses the same six-column match as saveCheckedItem and deleteCheckedItem, so two items that
     * differ only in name count as the same.
     */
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return found;
        }
    }

    /**
     * Removes every row of my_checked_items; my_checked_id is left unchanged.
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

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
            ErrorLogger.logError(e, new StringBuilder("close: error closing database: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * Performs no existence check; saveCheckedId does that first. Ids of zero or below are
     * ignored, as in saveCheckedId.
     */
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * Writes all seven item columns, including the name, which the match used elsewhere ignores.
     */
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * Unlike insert and save, this has no positivity check; an id with no matching row deletes
     * nothing.
     */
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * Because the name is not part of the match, every row sharing the other six values is
     * deleted.
     */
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return;
        }
    }

    /**
     * No ordering is requested, so ids come back in whatever order SQLite returns them. On an
     * empty table, moveToFirst leaves the cursor after the last row and the loop does not run. If
     * reading fails partway, the ids gathered so far are returned.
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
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
     * Casts tertiary to String[], so only the kind 9 instance, whose constructor set the
     * projection, can use it. An error is logged and returns the items read so far.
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
            ErrorLogger.logError(e, new StringBuilder("SQLliteDB: "), "SQLliteDB", e);
            return list;
        }
    }

    /**
     * The switch has only a default branch, so every kind falls back to Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
        }
    }

}
