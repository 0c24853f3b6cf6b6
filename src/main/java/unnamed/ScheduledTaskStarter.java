/*
 * Schedules a RescheduleTask once per process, ten minutes after the first start call. A
 * class-wide lock and the static started flag make every later start call on any instance do
 * nothing. The scheduled future is wrapped in a ScheduledResult, and a CompletionListener runs
 * inline when it completes.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskStarter implements Startable {
   /**
    * Static, so it is shared across all instances. It is read and written only under the class
    * lock in start.
    */
   public static boolean started;
   public final ValueSupplier executorSupplier;
   public final int delayMinutes;

   public ScheduledTaskStarter(ValueSupplier executorSupplier) {
      this.executorSupplier = executorSupplier;
      // Always evaluates to 10, the larger of the two.
      this.delayMinutes = Math.max(5, 10);
   }

   @Override
   public final void start() {
      synchronized (ScheduledTaskStarter.class) {
         if (!started) {
            DoneSentinel sentinel = new DoneSentinel(this);
            long delay = (long)this.delayMinutes;
            TimeUnit unit = TimeUnit.MINUTES;
            TaskExecutor executor = (TaskExecutor)this.executorSupplier.get();
            RescheduleTask task = new RescheduleTask(this, sentinel, executor, delay);
            // Fails with NullPointerException before anything is scheduled, which leaves started
            // false.
            Objects.requireNonNull(executor);
            FutureResult result = new FutureResult(Executors.callable(task, null));
            ScheduledFuture future = executor.scheduledExecutor.schedule(result, delay, unit);
            ScheduledResult scheduled = new ScheduledResult(result, future);
            scheduled.addListener(new CompletionListener(scheduled, (byte)1), InlineExecutor.INSTANCE);
            // Set only after scheduling succeeds, so an exception earlier in the block lets a
            // later start call try again.
            started = true;
         }
      }
   }
}
