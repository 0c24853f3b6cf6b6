/*
 * Marks eligible work specs with the current time and notifies listeners about them. Inside one
 * WorkDatabase transaction it reads three spec lists through TransactionBlock kinds 1, 4 and 6 and
 * stamps the kind 1 and kind 6 specs through dao.updateLong. Once the transaction ends, those
 * stamped specs go to listeners whose isBackground is true, and the kind 4 list goes to those
 * where it is false.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class SchedulerUtils {
    public static final String TAG = Log2.tag("Schedulers");

    public static void scheduleAllWorkSpecs(DatabaseTransactor dao, SuccessCallback callback, List<WorkSpec> eligibleWorkSpecs) {
        if(eligibleWorkSpecs.size() > 0) {
            // The time is read once, so every spec in one call gets the same stamp; an empty list
            // writes nothing.
            long now = System.currentTimeMillis();
            for(WorkSpec workSpec : eligibleWorkSpecs) {
                dao.updateLong(now, workSpec.id);
            }
        }
    }

    public static void scheduleEligibleWork(ServiceHolder s, WorkDatabase workDatabase, List<ExecutionListener> tasksQueue) {
        // With no listeners nothing is read or stamped.
        if(tasksQueue == null || tasksQueue.isEmpty()) {
            return;
        }
        DatabaseTransactor dao = workDatabase.workSpecDao();
        List<WorkSpec> eligibleWorkUnenqueued = new ArrayList<>();
        List<WorkSpec> notEnqueuedSpecs;
        List<WorkSpec> enqueuedSpecs;
        // If any step throws, setTransactionSuccessful is skipped, the finally block ends the
        // transaction without it, and the exception skips both notifications.
        workDatabase.beginTransaction();
        try {
            List<WorkSpec> previouslyEnqueuedSpecs = (List<WorkSpec>) DatabaseUtils.performInTransaction(
                    dao.database,
                    true,
                    false,
                    new TransactionBlock((byte) 1));

            scheduleAllWorkSpecs(dao, (SuccessCallback) s.callback, previouslyEnqueuedSpecs);

            notEnqueuedSpecs = (List<WorkSpec>) DatabaseUtils.performInTransaction(
                    dao.database,
                    true,
                    false,
                    new TransactionBlock((byte) 4));

            eligibleWorkUnenqueued = (List<WorkSpec>) DatabaseUtils.performInTransaction(
                    dao.database,
                    true,
                    false,
                    new TransactionBlock((byte) 6));

            scheduleAllWorkSpecs(dao, (SuccessCallback) s.callback, eligibleWorkUnenqueued);

            // Merges after both stamping passes so background listeners receive every stamped spec
            // in one array, kind 6 specs first.
            eligibleWorkUnenqueued.addAll(previouslyEnqueuedSpecs);

            enqueuedSpecs = eligibleWorkUnenqueued;

            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Notify known Scheduler instances about enqueued work.
        notifyListeners(enqueuedSpecs, tasksQueue, true);
        notifyListeners(notEnqueuedSpecs, tasksQueue, false);
    }

    /**
     * Despite its name, the list is whichever set the caller passes; only listeners whose
     * isBackground equals enqueued receive it.
     */
    public static void notifyListeners(List<WorkSpec> notEnqueuedSpecs, List<ExecutionListener> listeners, boolean enqueued) {
        // An empty list calls no listener.
        if(!notEnqueuedSpecs.isEmpty()) {
            WorkSpec[] toSchedule = new WorkSpec[notEnqueuedSpecs.size()];
            toSchedule = notEnqueuedSpecs.toArray(toSchedule);
            for(ExecutionListener scheduler : listeners) {
                if(scheduler.isBackground() == enqueued) {
                    scheduler.onExecuted(toSchedule);
                }
            }
        }
    }
}
