/*
 * Awaits an ExecutableFuture from a coroutine. A future that is already done is read at once, with
 * an ExecutionException rethrown as its cause. Otherwise a cancellable Batch wraps the intercepted
 * continuation, a completion listener is attached on a direct executor, and a cancel handler is
 * registered before the pending result is returned.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class FutureAwaitKt {
   public static final Object await(ExecutableFuture future, Continuation continuation) {
      try {
         try {
            if (future.isDone()) {
               return AbstractFutureAdapter.getUninterruptibly(future);
            }
         } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw cause;
         }
         Batch cancellable = new Batch(1, Continuations.intercepted(continuation));
         cancellable.initCancellability();
         future.execute(new FutureCompletionListener(future, cancellable, (byte) 1), DirectExecutor.INSTANCE);
         cancellable.invokeOnCancellation(new FutureCancelHandler(future, (byte) 1));
         return cancellable.getResult();
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
