/*
 * A weak reference to a CachedResource, registered with a queue so it is enqueued once the
 * resource is collected. The key and the cacheable flag stay strongly held for whatever later
 * processes that queue.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceReference extends WeakReference<CachedResource> {
    public final CacheKey key;
    public final boolean isCacheable;
    public HeldResource resource;

    public ResourceReference(CacheKey cacheKey, CachedResource cachedResource, ReferenceQueue referenceQueue) {
        super(cachedResource, referenceQueue);
        ArgumentChecks.checkNotNull("Argument must not be null", cacheKey);
        this.key = cacheKey;
        // Read now while the referent is certainly alive, because get() may return null later. The
        // resource field starts out null.
        this.isCacheable = cachedResource.cacheable;
        this.resource = null;
    }
}
