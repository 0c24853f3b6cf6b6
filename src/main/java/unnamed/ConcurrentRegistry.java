/*
 * Holds a single public concurrent hash map that callers share for thread-safe lookups.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
    public final ConcurrentHashMap registry = new ConcurrentHashMap();
}
