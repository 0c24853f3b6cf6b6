/*
 * Runs one of two jobs on a LogDatabase, picked by mode. Mode 0 reads every row of
 * log_event_dropped inside a transaction, feeding the cursor to a TaskRunner3 that shares a map
 * and a fresh ServiceHub, and returns what readCursor yields. Any other mode works on events older
 * than the retention window: it records, per transport, how many such events are dropped as too
 * old, then deletes them. The count and the delete run in one transaction with the same cutoff, so
 * the recorded drops match the rows removed.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStoreTask implements Decorator {
    public final byte mode;
    public final LogDatabase store;

    public EventStoreTask(LogDatabase logDatabase, byte mode) {
        this.mode = mode;
        this.store = logDatabase;
    }

    @Override
    public Object run() {
        byte mode = this.mode;
        LogDatabase logDb = this.store;
        switch (mode) {
            case 0: {
                // Null check on the store before it is used.
                logDb.getClass();
                int none = ServiceSettings.NONE;
                ServiceHub result = new ServiceHub((byte) 7, false);
                result.left = null;
                result.head = new ArrayList<>();
                result.middle = null;
                result.extra = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = logDb.getDatabase();
                database.beginTransaction();
                ServiceSettings settings;
                try {
                    // The transaction is marked successful only if reading the cursor completes;
                    // endTransaction in the finally block rolls back when an exception escapes.
                    settings = (ServiceSettings) LogDatabase.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new TaskRunner3(logDb, map, result, (byte) 13));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return settings;
            }
            default: {
                // Example: a clock reading of 100000 ms with a retention of 30000 ms gives a
                // cutoff of 70000, so events stamped before 70000 are counted and removed.
                long cutoffMs = logDb.clock.now() - logDb.settings.retentionMs;
                SQLiteDatabase database = logDb.getDatabase();
                database.beginTransaction();
                int delete;
                try {
                    String[] args = {String.valueOf(cutoffMs)};
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            logDb.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // The cursor is closed even if recording a drop throws, before the delete
                        // runs.
                        cursor.close();
                    }
                    // The number of rows deleted is the task's result.
                    delete = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return delete;
            }
        }
    }
}
