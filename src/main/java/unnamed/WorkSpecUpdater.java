/*
 * Callback that runs one UPDATE on the workspec table for the row with the given id, writing time
 * into last_enqueue_time when type is 0 or into schedule_requested_at for any other type. Each
 * statement is closed in a finally block, and any throwable is rethrown unchanged without a
 * checked declaration.
 */
package unnamed;

public final class WorkSpecUpdater implements o02
{
    public final byte type;
    public final long time;
    public final String id;
    
    public WorkSpecUpdater(final long time, final String id, final byte type) {
        this.type = type;
        this.time = time;
        this.id = id;
    }
    
    @Override
    public final Object b(final Object p) {
        try {
            final String workSpecId;
            final long time;
            switch (type) {
                case 0: {
                    final DatabaseHandle databaseHandle = (DatabaseHandle)p;
                    workSpecId = this.id;
                    time = this.time;
                    // Placeholders bind in order, 1 to time and 2 to id; id "w1" with time 500
                    // sets last_enqueue_time to 500 on row w1 only.
                    final StatementHandle compileStatement = databaseHandle.compileStatement("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                    try {
                        compileStatement.bindLong(1, time);
                        compileStatement.bindString(2, workSpecId);
                        compileStatement.executeUpdateDelete();
                    }
                    finally {
                        compileStatement.close();
                    }
                    return oc6.a;
                }
                default: {
                    final DatabaseHandle databaseHandle2 = (DatabaseHandle)p;
                    workSpecId = this.id;
                    time = this.time;
                    final StatementHandle compileStatement2 = databaseHandle2.compileStatement("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                    try {
                        compileStatement2.bindLong(1, time);
                        compileStatement2.bindString(2, workSpecId);
                        compileStatement2.executeUpdateDelete();
                        // The countScheduled result is computed before the finally block closes
                        // the statement.
                        return CallbackHolder.countScheduled(databaseHandle2);
                    }
                    finally {
                        compileStatement2.close();
                    }
                }
            }
        } catch (final Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's return
            // check.
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates as is.
        throw (T) thrown;
    }
}
