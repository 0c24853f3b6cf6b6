/*
 * Exposes one shared, thread-safe ConcurrentHashMap through a static field.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentRegistry2 {
   public static final ConcurrentHashMap registry = new ConcurrentHashMap<>();
}
