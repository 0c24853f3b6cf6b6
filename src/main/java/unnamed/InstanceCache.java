/*
 * A process-wide cache keyed by host name. getOrCreate passes a mode-19 NodeMapper to
 * computeIfAbsent, so an entry is created at most once per key, even under concurrent calls.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class InstanceCache {
    public static final ConcurrentHashMap cache
        = new ConcurrentHashMap<>();

    public static CachedInstance getOrCreate(String hostname) {
        NodeMapper creator = new NodeMapper((byte) 19);
        return (CachedInstance) cache.computeIfAbsent(hostname, creator);
    }
}
