/*
 * Holds a session callback beside the process-wide SharedDispatcher, plus a static ordered key set
 * and lock object shared by every instance.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class SessionRegistry {
   public final TaskDispatcher dispatcher;
   public final SessionCallback listener;
   public static final LinkedHashSet scheduledKeys = new LinkedHashSet();
   public static final Object lock = new Object();

   public SessionRegistry(SessionCallback listener) {
      // Every registry uses the same shared dispatcher; no other dispatcher can be supplied.
      SharedDispatcher shared = SharedDispatcher.INSTANCE;
      this.dispatcher = shared;
      this.listener = listener;
   }
}
