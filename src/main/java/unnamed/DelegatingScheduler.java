package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Base class for {@link Disposable} types that can schedule a task with a time unit.
 */
public abstract class DelegatingScheduler implements Disposable {

  /**
   * Schedules the given task.
   * @param run the task to execute
   * @param unit the time unit for the scheduling
   * @return a handle to the scheduled work
   */
	public abstract Disposable schedule(Runnable run, TimeUnit unit);

	/**
	 * Schedules the given task with {@link TimeUnit#NANOSECONDS}.
	 * @param run the task to execute
	 */
	public void scheduleNanos(ScheduledTask run) {
	    schedule(run, TimeUnit.NANOSECONDS);
	}

}
