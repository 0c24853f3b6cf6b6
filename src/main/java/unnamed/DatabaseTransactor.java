/*
 * A front end over LockSource that runs each work-spec read or write as a task through
 * DatabaseUtils.performInTransaction. Every method first calls getClass() on its string argument,
 * so a null id or name throws NullPointerException before any database work. Reads pass the flags
 * true, false and cast the task's result; writes pass false, true. The byte given to each task
 * picks its action, so methods that share a task class differ only in that code.
 */
package unnamed;

import java.util.List;

public final class DatabaseTransactor {
    public final LockSource database;
    public final StatementAdapter helper;

    public DatabaseTransactor(LockSource workDatabase) {
        super();
        this.database = workDatabase;
        this.helper = new StatementAdapter((byte) 4);
    }

    public final void deleteWorkSpec(String workSpecId) {
        workSpecId.getClass();
        DatabaseUtils.performInTransaction(this.database, false, true, new WorkSpecActionTask(workSpecId, (byte) 11));
    }

    public final WorkSpecState getState(String workSpecId) {
        workSpecId.getClass();
        return (WorkSpecState)DatabaseUtils.performInTransaction(this.database, true, false, new WorkSpecActionTask(workSpecId, (byte) 10));
    }

    public final WorkSpec getWorkSpec(String workSpecId) {
        workSpecId.getClass();
        return (WorkSpec)DatabaseUtils.performInTransaction(this.database, true, false, new WorkSpecActionTask(workSpecId, (byte) 9));
    }

    public final List getWorkSpecsByName(String name) {
        name.getClass();
        return (List)DatabaseUtils.performInTransaction(this.database, true, false, new WorkSpecActionTask(name, (byte) 12));
    }

    /**
     * updateSetId and setState unbox the task result with intValue and discard it; a null or
     * non-Number result would throw here.
     */
    public final void updateSetId(long setId, String workSpecId) {
        workSpecId.getClass();
        ((Number)DatabaseUtils.performInTransaction(this.database, false, true, new WorkSpecUpdater(setId, workSpecId, (byte) 1))).intValue();
    }

    public final void updatePeriod(int period, String workSpecId) {
        workSpecId.getClass();
        DatabaseUtils.performInTransaction(this.database, false, true, new WorkSpecIntUpdater(workSpecId, period, (byte) 1));
    }

    public final void updateUserId(long userId, String workSpecId) {
        workSpecId.getClass();
        DatabaseUtils.performInTransaction(this.database, false, true, new WorkSpecUpdater(userId, workSpecId, (byte) 0));
    }

    public final void setState(WorkSpecState state, String workSpecId) {
        workSpecId.getClass();
        ((Number)DatabaseUtils.performInTransaction(this.database, false, true, new WorkSpecStateUpdater(state, workSpecId, (byte) 9))).intValue();
    }

    public final void setPeriodCount(int periodCount, String workSpecId) {
        workSpecId.getClass();
        // This uses the two-argument WorkSpecIntUpdater constructor with the count first, unlike
        // updatePeriod's call, which puts the id first and adds code 1.
        DatabaseUtils.performInTransaction(this.database, false, true, new WorkSpecIntUpdater(periodCount, workSpecId));
    }
}
