/*
 * Runs its task once each time getInterval is called. Any Throwable from the task becomes a
 * TaskResult with code 2 instead of escaping. The result is queued on the queue's result deque
 * only while the task is still in the queue's active list, so a task removed meanwhile has its
 * result dropped.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class TaskRunner2 extends NamedScheduledTask {
   public final TaskCallable task;
   public final TaskQueue queue;

   public TaskRunner2(String taskName, TaskCallable task, TaskQueue queue) {
       super(taskName, true);
       this.task = task;
       this.queue = queue;
   }

   @Override
   public final long getInterval() {
      try {
         TaskCallable task = this.task;
         TaskResult result;
         try {
            result = task.call();
         } catch (Throwable e) {
            result = new TaskResult(task, e, 2);
         }
         TaskQueue queue = this.queue;
         if (((CopyOnWriteArrayList) queue.activeTasks).contains(task)) {
            ((LinkedBlockingDeque) queue.resultQueue).put(result);
         }
         return -1L;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast to T lets a checked exception pass through a method that does not
      // declare it.
      throw (T) thrown;
   }
}
