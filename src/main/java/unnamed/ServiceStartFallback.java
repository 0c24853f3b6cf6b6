/*
 * Task continuation that passes a task through unchanged unless its result is 402. In that case it
 * binds the service with the stored context, intent and newTask flag, then chains ConfigDefaults
 * and FallbackResult onto the bind task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceStartFallback implements TaskTransform {
   public final Context context;
   public final Intent intent;
   public final boolean newTask;

   public ServiceStartFallback(Context context, Intent intent, boolean newTask)
   {
      this.context = context;
      this.intent = intent;
      this.newTask = newTask;
   }

   @Override
   public final Object transform(OrderedMap task)
   {
      // only a 402 result falls back to binding the service
      return ((Integer)task.getResult()).intValue() != 402?task:TaskHandler.bindService(context, intent, newTask).continueWith(new ConfigDefaults((byte)2), new FallbackResult((byte)27));
   }
}
