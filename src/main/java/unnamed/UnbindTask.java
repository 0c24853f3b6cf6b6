/*
 * Runs one of two cleanup steps chosen by the mode byte. Mode 0 releases one use of a
 * ServiceConnectionHolder under its lock and unbinds only when no use remains. Any other mode
 * takes the holder from a DeathWatcher, unlinks its death recipient and clears the service.
 */
package unnamed;

public final class UnbindTask extends RunnableBase {
   public final byte legacyApp;
   public final Object value;

   public UnbindTask(Object value, byte mode) {
      super();
      this.legacyApp = mode;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.legacyApp) {
         case 0: {
            Object lock = ((ServiceConnectionHolder) this.value).lock;
            synchronized (lock) {
               // The count is decremented only when positive. From 2 it drops to 1 and the
               // connection stays open; from 1 it drops to 0 and the service is unbound; at 0 it
               // stays 0 and the unbind path runs.
               if (((ServiceConnectionHolder) this.value).connectionCount.get() > 0
                     && ((ServiceConnectionHolder) this.value).connectionCount.decrementAndGet() > 0) {
                  ((ServiceConnectionHolder) this.value).logger.info("Leaving the connection open for other ongoing calls.");
               } else {
                  ServiceConnectionHolder holder = (ServiceConnectionHolder) this.value;
                  // The unbind is skipped when no service is set, but pending calls are flushed
                  // either way.
                  if (holder.service != null) {
                     holder.logger.info("Unbind from service.");
                     holder.context.unbindService(holder.serviceConnection);
                     holder.bound = false;
                     holder.service = null;
                     holder.serviceConnection = null;
                  }
                  holder.flushPendingCalls();
               }
            }
            return;
         }
         default: {
            ServiceConnectionHolder holder = (ServiceConnectionHolder) ((DeathWatcher) this.value).holder;
            holder.logger.info("unlinkToDeath");
            // Unlinking needs the service still set, so it is cleared only afterwards.
            holder.service.asBinder().unlinkToDeath(holder.deathRecipient, 0);
            holder.service = null;
            holder.bound = false;
            return;
         }
      }
   }
}
