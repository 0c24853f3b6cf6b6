/*
 * Forwards completion calls to an OrderedMap used as a task source. The constructor registers a
 * dispatcher built from a callback on this wrapper under TaskKeys.TASK_KEY in the provider's
 * target map.
 */
package unnamed;

public final class TaskCompletionSourceWrapper {
   public final OrderedMap taskSource = new OrderedMap();

   public TaskCompletionSourceWrapper(CallbackDispatcher4 taskProvider) {
      CallbackAdapter onSuccess = new CallbackAdapter(this, (byte)25);
      ActionDispatcher onFailure = new ActionDispatcher(taskProvider, onSuccess, (byte)25);
      ((OrderedMap)taskProvider.target).put(TaskKeys.TASK_KEY, onFailure);
   }

   public final void setException(Exception exception) {
      this.taskSource.setException(exception);
   }

   public final void setResult(Object result) {
      this.taskSource.setResult(result);
   }

   public final boolean trySetException(Exception exception) {
      OrderedMap taskSource = this.taskSource;
      NullChecks.checkNotNull("Exception must not be null", exception);
      // The check and the set happen under one lock, so only the first completer wins and later
      // calls return false.
      synchronized (taskSource.lock) {
         if (taskSource.complete) {
            return false;
         }
         taskSource.complete = true;
         taskSource.exception = exception;
      }
      // Listeners are flushed after the lock is released.
      taskSource.listeners.flush(taskSource);
      return true;
   }

   public final void trySetResult(Object result) {
      // The result of the delegate call is not returned, unlike trySetException.
      this.taskSource.trySetResult(result);
   }

   public TaskCompletionSourceWrapper() {}
}
