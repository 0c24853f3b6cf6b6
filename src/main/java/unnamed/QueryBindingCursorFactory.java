/*
 * CursorFactory that binds the arguments of the dispatcher's pending query into the SQLiteQuery
 * before the cursor is built. newCursor reads the recorded binding types and values from the
 * QueryArguments held by the binder's dispatcher. It binds each argument through a QueryBinder
 * wrapping the query, then returns a plain SQLiteCursor over that query.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class QueryBindingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final BindingHost binder;

    public QueryBindingCursorFactory(BindingHost binder) {
        this.binder = binder;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable,
                                  SQLiteQuery query) {
        QueryDispatcher dispatcher = binder.dispatcher;
        SQLiteCursorDriver cursorDriver = driver;
        ProgramBinder program = new QueryBinder(Objects.requireNonNull(query));
        QueryArguments arguments = (QueryArguments) dispatcher.query;
        // The arrays are indexed by SQLite's 1-based parameter positions, so slot 0 is never read;
        // for example, bindingTypes {0, 1, 3} binds a long at index 1 and a string at index 2.
        int length = arguments.bindingTypes.length;
        // Bind each argument of the pending query according to its recorded type
        for (int i = 1; i < length; i++) {
            // Type codes are 1 long, 2 double, 3 string, 4 blob and 5 null; any other code leaves
            // the parameter unbound. bindDouble and bindBlob take the value before the index.
            int type = arguments.bindingTypes[i];
            if (type == 1) {
                program.bindLong(i, arguments.longBindings[i]);
            } else if (type == 2) {
                program.bindDouble(arguments.doubleBindings[i], i);
            } else if (type == 3) {
                program.bindString(i, arguments.stringBindings[i]);
            } else if (type == 4) {
                program.bindBlob(arguments.blobBindings[i], i);
            } else if (type == 5) {
                program.bindNull(i);
            }
        }
        return new SQLiteCursor(cursorDriver, editTable, query);
    }
}
