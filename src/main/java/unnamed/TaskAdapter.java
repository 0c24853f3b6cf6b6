/*
 * Holds a kind byte, an owner and a payload in final fields set once by the constructor, whose
 * instance and delegate arguments become owner and payload.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class TaskAdapter {
   public final byte kind;
   public final Object owner;
   public final Object payload;

   public TaskAdapter(Object instance, Object delegate, byte kind) {
      this.kind = kind;
      this.owner = instance;
      this.payload = delegate;
   }
}
