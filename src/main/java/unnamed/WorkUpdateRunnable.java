/*
 * Applies an update to a stored work item inside database transactions. It builds a new WorkSpec
 * from the updated one, carrying over run state, counters and timing from the current one. It then
 * links the parents, writes the spec and refreshes the tags for the ID. Unless the work was
 * rescheduled, it also sets a stored long to -1 and runs a progress action for the ID.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedHashSet;
import java.util.List;

public final class WorkUpdateRunnable implements Runnable {
    public final WorkDatabase workDatabase;
    public final String workSpecId;
    public final WorkSpec workSpec;
    public final WorkSpec updatedWorkSpec;
    public final List parents;
    public final LinkedHashSet ids;
    public final boolean rescheduled;

    public WorkUpdateRunnable(WorkDatabase workDatabase, String workSpecId, WorkSpec workSpec, WorkSpec updatedWorkSpec, List parents, LinkedHashSet ids, boolean rescheduled, WorkEnqueueToken workEnqueueToken) {
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
        this.workSpec = workSpec;
        this.updatedWorkSpec = updatedWorkSpec;
        this.parents = parents;
        this.ids = ids;
        this.rescheduled = rescheduled;
    }

    @Override
    public final void run() {
        WorkDatabase workDatabase = this.workDatabase;
        DatabaseTransactor workSpecDao = workDatabase.workSpecDao();
        WorkTagDao workTagDao = workDatabase.workTagDao();
        WorkSpec workSpec = this.workSpec;
        WorkSpecState state = workSpec.state;
        int i = workSpec.runAttemptCount;
        long j = workSpec.lastEnqueueTime;
        // The generation moves one past the current one, so generation 3 becomes 4.
        int i2 = workSpec.generation + 1;
        int i3 = workSpec.periodCount;
        long j2 = workSpec.nextScheduleTimeOverride;
        int i4 = workSpec.nextScheduleTimeOverrideGeneration;
        WorkSpec workSpec2 = this.updatedWorkSpec;
        WorkSpec copy = WorkSpec.copy(workSpec2, null, state, null, i, j, i3, i2, j2, i4, 29613053);
        // When the updated spec carries its own override at generation 1, its time replaces the
        // carried-over one and the carried-over override generation is incremented.
        if (workSpec2.nextScheduleTimeOverrideGeneration == 1) {
            copy.nextScheduleTimeOverride = workSpec2.nextScheduleTimeOverride;
            copy.nextScheduleTimeOverrideGeneration++;
        }
        WorkSpec applyParents = WorkSpecGraph.applyParents(this.parents, copy);
        workSpecDao.getClass();
        DatabaseUtils.performInTransaction(workSpecDao.database, false, true, new WorkSpecUpdateTask(workSpecDao, applyParents));
        String str = this.workSpecId;
        str.getClass();
        // The tag action runs and commits before the new tags from ids are inserted.
        DatabaseUtils.performInTransaction(workTagDao.database, false, true, new WorkSpecActionTask(str, (byte) 22));
        workTagDao.insertTags(str, this.ids);
        // A rescheduled update stops here and skips the -1 update and the progress action.
        if (this.rescheduled) {
            return;
        }
        workSpecDao.updateLong(-1L, str);
        WorkProgressDao workProgressDao = workDatabase.workProgressDao();
        workProgressDao.getClass();
        DatabaseUtils.performInTransaction(workProgressDao.database, false, true, new WorkSpecActionTask(str, (byte) 8));
    }
}
