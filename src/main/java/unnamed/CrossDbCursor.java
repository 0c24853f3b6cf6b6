/*
 * Wraps a query cursor so that closing it also detaches the database attached as second_db on the
 * owning database object. The byte tag picks the owner type held in _db: 0 is AccountDao, 1 is
 * DocumentDb, 2 is HubDatabase, and anything else is StockDatabase. close runs detachSecondDb
 * after the wrapped close, even if that close throws. The closed flag lets the DETACH be attempted
 * at most once per cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class CrossDbCursor extends CursorWrapper {
    /**
     * The runtime class of this owner must match _dbType; otherwise detachSecondDb throws
     * ClassCastException.
     */
    public final Object _db;
    public final byte _dbType;
    /**
     * Set before the DETACH attempt, so neither a second close nor a failed detach tries again.
     */
    public boolean closed;

    public CrossDbCursor(Object db, Cursor cursor, byte dbType) {
        super(cursor);
        this._dbType = dbType;
        this._db = db;
    }

    @Override
    public final void close() {
        // All four branches are identical; the tag only matters inside detachSecondDb.
        switch (this._dbType) {
            case 0:
                try {
                    super.close();
                    return;
                } finally {
                    // The finally block runs the detach even if closing the wrapped cursor throws.
                    detachSecondDb();
                }
            case 1:
                try {
                    super.close();
                    return;
                } finally {
                    detachSecondDb();
                }
            case 2:
                try {
                    super.close();
                    return;
                } finally {
                    detachSecondDb();
                }
            default:
                try {
                    super.close();
                    return;
                } finally {
                    detachSecondDb();
                }
        }
    }

    public final void detachSecondDb() {
        switch (this._dbType) {
            case 0:
                // The database is read from the owner at close time, so it is whatever the owner
                // holds then, possibly null.
                SQLiteDatabase db = ((AccountDao) this._db).database;
                if (!this.closed) {
                    this.closed = true;
                    // A null or closed database is skipped without any message, but the cursor is
                    // still marked closed.
                    if (db != null) {
                        try {
                            if (db.isOpen()) {
                                // SQLite rejects DETACH when second_db is not attached, for
                                // example after another cursor on the same database already
                                // detached it. That failure is logged as a warning and not thrown.
                                db.execSQL("DETACH DATABASE second_db");
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            Log.w("CrossDB", "Failed to detach second_db: " + e.getMessage(), e);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                // Same steps as the AccountDao branch, applied to a DocumentDb owner.
                SQLiteDatabase db2 = ((DocumentDb) this._db).database;
                if (!this.closed) {
                    this.closed = true;
                    if (db2 != null) {
                        try {
                            if (db2.isOpen()) {
                                db2.execSQL("DETACH DATABASE second_db");
                                return;
                            }
                            return;
                        } catch (Exception e2) {
                            Log.w("CrossDB", "Failed to detach second_db: " + e2.getMessage(), e2);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 2:
                // Same steps, applied to a HubDatabase owner.
                SQLiteDatabase db3 = ((HubDatabase) this._db).database;
                if (!this.closed) {
                    this.closed = true;
                    if (db3 != null) {
                        try {
                            if (db3.isOpen()) {
                                db3.execSQL("DETACH DATABASE second_db");
                                return;
                            }
                            return;
                        } catch (Exception e3) {
                            Log.w("CrossDB", "Failed to detach second_db: " + e3.getMessage(), e3);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // Any tag other than 0, 1 or 2 lands here and casts _db to StockDatabase.
                SQLiteDatabase db4 = ((StockDatabase) this._db).database;
                if (!this.closed) {
                    this.closed = true;
                    if (db4 != null) {
                        try {
                            if (db4.isOpen()) {
                                db4.execSQL("DETACH DATABASE second_db");
                                return;
                            }
                            return;
                        } catch (Exception e4) {
                            Log.w("CrossDB", "Failed to detach second_db: " + e4.getMessage(), e4);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
