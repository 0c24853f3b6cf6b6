/*
 * Scheduler contract that makes a Runnable from task parameters and schedules for a connectivity
 * state.
 */
package unnamed;

public interface TaskScheduler2 extends TaskSchedulerBase {
    Runnable createRunnable(TaskParams params);

    void schedule(ConnectivityState state);
}
