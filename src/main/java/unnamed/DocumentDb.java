package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * The transactions database (documents.db): the till's and the back office's documents and their
 * lines (DOCDetails), kept apart from the core (HubDatabase), stock (StockDatabase), accounts
 * (AccountDao) and agent (AgentDbHandler) databases. Its tables are created from
 * assets/db/documentsdb.xml. One instance per process.
 */
public final class DocumentDb {
    public static DocumentDb instance;
    // Left null when opening the database fails
    public SQLiteDatabase database;

    public DocumentDb(Context context) {
        try {
            database = new AccountsDbHelper(context, "documents.db", 1, "db/documentsdb.xml").getWritableDatabase();
            try (Cursor cursor = database.rawQuery("PRAGMA journal_mode=WAL", null)) {
                cursor.moveToFirst();
            }
            database.execSQL("PRAGMA case_sensitive_like=OFF");
            database.execSQL("PRAGMA synchronous=NORMAL");
            try (Cursor cursor = database.rawQuery("PRAGMA busy_timeout = 5000", null)) {
                cursor.moveToFirst();
            } catch (Exception ex) {
                Log.e("documentDB", "Failed to set PRAGMA busy_timeout", ex);
            }
            Log.d("documentDB", "Database connection initialized: documents.db");
        } catch (Exception ex) {
            Log.e("SQLDB", String.valueOf(ex.getMessage()));
        }
    }

    public static synchronized DocumentDb getInstance(Context context) {
        if (instance == null) {
            instance = new DocumentDb(context.getApplicationContext());
        }
        return instance;
    }

    /** Runs a query built by the caller; the caller closes the cursor. */
    public Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    public void close() {
        synchronized (DocumentDb.class) {
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void closeDB() {
        close();
    }
}
