/*
 * Handles SQLite corruption reports by passing the affected database file paths to
 * ActivityHolder.deleteDatabaseFile. It reuses the DatabaseWrapper cached in the dispatcher's
 * target when that wrapper holds the same database, otherwise it caches a new one. For an open
 * database, the attached list is read and the wrapper closed before any path is passed on.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final ActivityHolder callback;
    public final TaggedDispatcher holder;

    public CorruptionHandler(ActivityHolder callback, TaggedDispatcher holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        TaggedDispatcher holder = this.holder;
        DatabaseWrapper wrapper = (DatabaseWrapper) holder.target;
        if (wrapper == null || !wrapper.db.equals(dbObj)) {
            wrapper = new DatabaseWrapper(dbObj);
            holder.target = wrapper;
        }
        SQLiteDatabase db = wrapper.db;
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + wrapper + ".path");
        // A closed database goes straight to its main file and skips the attached list.
        if (!db.isOpen()) {
            String path = db.getPath();
            if (path != null) {
                ActivityHolder.deleteDatabaseFile(path);
            }
            return;
        }
        List<Pair<String, String>> attachedDbs = null;
        try {
            try {
                // If listing fails, attachedDbs stays null and the finally block falls back to the
                // main path.
                attachedDbs = db.getAttachedDbs();
            } catch (SQLiteException ignored) {
            }
            try {
                // Deletion sits in the finally block, so it still happens when close throws a
                // RuntimeException, which is then rethrown.
                wrapper.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
                // only an IOException from close() is ignored
            }
        } finally {
            if (attachedDbs != null) {
                // getAttachedDbs includes the main database, so its file is covered here as well.
                for (Pair<String, String> pair : attachedDbs) {
                    ActivityHolder.deleteDatabaseFile(pair.second);
                }
            } else {
                String path = db.getPath();
                if (path != null) {
                    ActivityHolder.deleteDatabaseFile(path);
                }
            }
        }
    }
}
