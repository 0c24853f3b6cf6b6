/*
 * Thread pool built from a factory that adds a mutable lastTaskTime field starting at 0.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class TimedThreadPool extends ThreadPoolBase {
   public long lastTaskTime = 0L;

   public TimedThreadPool(ThreadFactory factory) {
      super(factory);
   }
}
