/*
 * Defers a listener call on the dispatcher's handler. The constructor captures the argument pair,
 * the callback and the context, and run forwards them to handleAdd when kind is 0 or to
 * handleRemove for any other kind. The pair must hold an Integer first and a Handle second when
 * run executes.
 */
package unnamed;

import android.util.Pair;

public final class DispatchRunnable4 implements Runnable {
   public final byte kind;
   public final EventDispatcher2 owner;
   public final Pair args;
   public final ResultCallback callback;
   public final CallbackContext observer;

   public DispatchRunnable4(final EventDispatcher2 dispatcher, final Pair args, final ResultCallback callback, final CallbackContext observer, final byte kind) {
      this.kind = kind;
      this.owner = dispatcher;
      this.args = args;
      this.callback = callback;
      this.observer = observer;
   }

   public final void run() {
      byte kind = this.kind;
      CallbackContext context = this.observer;
      ResultCallback resultCallback = this.callback;
      Pair pair = this.args;
      EventDispatcher2 dispatcher = this.owner;
      switch (kind) {
         case 0:
            // A pair holding other types fails here with ClassCastException.
            Integer first = (Integer)pair.first;
            Handle handle = (Handle)pair.second;
            dispatcher.handler.listener.handleAdd(first, handle, resultCallback, context);
            return;
         default:
            dispatcher.handler.listener.handleRemove((Integer)pair.first, (Handle)pair.second, resultCallback, context);
            return;
      }
   }
}
