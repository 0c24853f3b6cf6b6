/*
 * Hands out scheduled tasks from TaskOwner queues to worker threads. readyQueues holds owners that
 * have pending tasks and no active one, and busyQueues holds owners that are running a task.
 * nextTask takes the first due task from the ready owners and moves its owner to busy, or lets one
 * thread wait until the earliest due time. finishTask returns the owner and can reschedule the
 * task. wait and notify run on this object, so callers must hold its monitor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunner {
    public static final Logger LOGGER;
    public static final TaskRunner INSTANCE;
    public final ArrayList busyQueues;
    public final MultiCallbackAdapter backend;
    public boolean coordinatorWaiting;
    public long coordinatorWakeupAt;
    public final Logger logger;
    public int maxThreads;
    public int nextQueueId;
    public int runningThreads;
    public final ArrayList readyQueues;
    public final CancelTimeoutTask runnable;

    static {
        LOGGER = Logger.getLogger(TaskRunner.class.getName());
        // The shared instance uses a thread factory whose name ends in " TaskRunner".
        INSTANCE = new TaskRunner(new MultiCallbackAdapter(new NamedThreadFactory3(StringHelpers.concat(InternalUtils.namePrefix, " TaskRunner", new StringBuilder()), true)));
    }

    public TaskRunner(MultiCallbackAdapter multiCallbackAdapter) {
        this.backend = multiCallbackAdapter;
        this.logger = LOGGER;
        // Queue IDs start at 10000 and go up by one with each newQueue call.
        this.nextQueueId = 10000;
        this.busyQueues = new ArrayList();
        this.readyQueues = new ArrayList();
        this.runnable = new CancelTimeoutTask(this, (byte) 7);
    }

    /**
     * A delay j of -1 means the task is not rescheduled, and z set to true stops this call from
     * starting another thread.
     */
    public final void finishTask(NamedScheduledTask namedScheduledTask, long j, boolean z) {
        TimeZone timeZone = InternalUtils.timeZone;
        TaskOwner taskOwner = namedScheduledTask.parent;
        taskOwner.getClass();
        // The task must be its owner's active task; anything else fails with "Check failed.".
        if (taskOwner.activeTask == namedScheduledTask) {
            boolean z2 = taskOwner.cancelActiveTask;
            taskOwner.cancelActiveTask = false;
            taskOwner.activeTask = null;
            this.busyQueues.remove(taskOwner);
            // Rescheduling is skipped when a cancel was requested for the active task or when the
            // owner is shut down.
            if (j != -1 && !z2 && !taskOwner.shutdown) {
                taskOwner.schedule(namedScheduledTask, j, true);
            }
            if (!taskOwner.tasks.isEmpty()) {
                this.readyQueues.add(taskOwner);
                if (!z) {
                    startAnotherThread();
                }
            }
            return;
        }
        CommandDispatcher2.failIllegalState("Check failed.");
    }

    public final NamedScheduledTask nextTask() {
        TimeZone timeZone = InternalUtils.timeZone;
        while (true) {
            ArrayList arrayList = this.readyQueues;
            if (arrayList.isEmpty()) {
                return null;
            }
            long nanoTime = System.nanoTime();
            int size = arrayList.size();
            long minDelay = Long.MAX_VALUE;
            int index = 0;
            NamedScheduledTask namedScheduledTask = null;
            boolean z;
            while (true) {
                if (index >= size) {
                    z = false;
                    break;
                }
                Object queue = arrayList.get(index);
                index++;
                // Only the first task of each ready owner is looked at.
                NamedScheduledTask namedScheduledTask2 = (NamedScheduledTask) ((TaskOwner) queue).tasks.get(0);
                // A task due 5 ms from now gives 5,000,000 and lowers minDelay; an overdue task
                // gives 0 and counts as ready.
                long max = Math.max(0L, namedScheduledTask2.scheduledTime - nanoTime);
                if (max > 0L) {
                    minDelay = Math.min(max, minDelay);
                } else {
                    // Finding a second ready task ends the scan and sets z, so that another thread
                    // is started to take it.
                    if (namedScheduledTask != null) {
                        z = true;
                        break;
                    }
                    namedScheduledTask = namedScheduledTask2;
                }
            }
            ArrayList arrayList2 = this.busyQueues;
            if (namedScheduledTask != null) {
                TimeZone timeZone2 = InternalUtils.timeZone;
                // Setting the time to -1 marks the task as taken.
                namedScheduledTask.scheduledTime = -1L;
                TaskOwner taskOwner = namedScheduledTask.parent;
                taskOwner.getClass();
                taskOwner.tasks.remove(namedScheduledTask);
                arrayList.remove(taskOwner);
                taskOwner.activeTask = namedScheduledTask;
                arrayList2.add(taskOwner);
                // Another thread is started when a second ready task was seen, or when no
                // coordinator is waiting and ready owners remain.
                if (z || !this.coordinatorWaiting && !arrayList.isEmpty()) {
                    startAnotherThread();
                }
                return namedScheduledTask;
            }
            if (this.coordinatorWaiting) {
                // The waiting coordinator is woken only if this delay ends before its planned
                // wake-up time; this thread returns null either way.
                if (minDelay < this.coordinatorWakeupAt - nanoTime) {
                    notify();
                }
                return null;
            }
            this.coordinatorWaiting = true;
            this.coordinatorWakeupAt = nanoTime + minDelay;
            try {
                TimeZone timeZone3 = InternalUtils.timeZone;
                if (minDelay > 0L) {
                    // For example, a minDelay of 2,500,000 ns waits 2 ms plus 500,000 ns.
                    long millis = minDelay / 1000000L;
                    long nanos = minDelay - 1000000L * millis;
                    if (millis > 0L || minDelay > 0L) {
                        wait(millis, (int) nanos);
                    }
                }
            } catch (InterruptedException unused) {
                TimeZone timeZone4 = InternalUtils.timeZone;
                for (int size2 = arrayList2.size() - 1; -1 < size2; size2--) {
                    ((TaskOwner) arrayList2.get(size2)).cancelAll();
                }
                for (int size3 = arrayList.size() - 1; -1 < size3; size3--) {
                    TaskOwner taskOwner2 = (TaskOwner) arrayList.get(size3);
                    taskOwner2.cancelAll();
                    if (taskOwner2.tasks.isEmpty()) {
                        arrayList.remove(size3);
                    }
                }
            } finally {
                // The flag is cleared even on interrupt, so a later caller can take over waiting;
                // the loop then scans again.
                this.coordinatorWaiting = false;
            }
        }
    }

    /**
     * An idle owner is added to readyQueues if it has tasks and removed if it has none. After
     * that, the waiting coordinator is notified, or else another thread is started.
     */
    public final void scheduleQueue(TaskOwner taskOwner) {
        taskOwner.getClass();
        TimeZone timeZone = InternalUtils.timeZone;
        if (taskOwner.activeTask == null) {
            boolean isEmpty = taskOwner.tasks.isEmpty();
            ArrayList arrayList = this.readyQueues;
            if (!isEmpty) {
                byte[] data = ByteConstants.DATA;
                // The contains check keeps an owner from appearing twice.
                if (!arrayList.contains(taskOwner)) {
                    arrayList.add(taskOwner);
                }
            } else {
                arrayList.remove(taskOwner);
            }
        }
        if (this.coordinatorWaiting) {
            notify();
            return;
        }
        startAnotherThread();
    }

    public final TaskOwner newQueue() {
        int i;
        // The synchronized block gives concurrent callers distinct IDs.
        synchronized (this) {
            i = this.nextQueueId;
            this.nextQueueId = i + 1;
        }
        return new TaskOwner(this, MiscUtils.concatInt(i, "Q"));
    }

    public final void startAnotherThread() {
        TimeZone timeZone = InternalUtils.timeZone;
        int i = this.runningThreads;
        // A thread is started only while runningThreads is not above maxThreads. For example, with
        // both at 0 the runnable is submitted and the count becomes 1, and the next call returns
        // early.
        if (i > this.maxThreads) {
            return;
        }
        i++;
        this.runningThreads = i;
        ((ThreadPoolExecutor) this.backend.executor).execute(this.runnable);
    }
}
