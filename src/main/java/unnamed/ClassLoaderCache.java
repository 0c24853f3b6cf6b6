package unnamed;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Caches class loader data per thread in a list of {@link SoftReference}s, keeping the most
 * recently used entry at the front.
 */
public final class ClassLoaderCache extends LoaderCacheStrategy {

    /**
     * Each thread has its own list, so no locking is needed. Soft references may be cleared under
     * memory pressure.
     */
    public final ThreadLocal<List<SoftReference<CachedClassLoaderData>>> threadCache =
        ThreadLocal.withInitial(new ObjectFactory2((byte) 4));

    @Override
    public final
    void addCached(final CachedClassLoaderData cached)
    {
        final List<SoftReference<CachedClassLoaderData>> threadCache = this.threadCache.get();

        // The new entry takes the front, and the old front moves to the end rather than shifting.
        // Order past index 0 is therefore not strict recency.
        if (!threadCache.isEmpty())
        {
            final SoftReference<CachedClassLoaderData> first = threadCache.get(0);
            threadCache.set(0, new SoftReference<>(cached));
            threadCache.add(first);
        }
        else
        {
            threadCache.add(new SoftReference<>(cached));
        }
    }

    @Override
    public final
    ClassLoaderData findForLoader(final ClassLoader classLoader)
    {
        final List<SoftReference<CachedClassLoaderData>> threadCache = this.threadCache.get();
        int i = 0;
        CachedClassLoaderData cached;
        // Linear search that matches the loader by identity.
        while (true)
        {
            if (i >= threadCache.size())
            {
                // Not found: -1 prevents the swap below, and null is returned.
                i = -1;
                cached = null;
                break;
            }
            cached = threadCache.get(i).get();
            if (cached == null)
            {
                // The entry was garbage collected. Remove the dead entry and
                // step back, so the next entry is not skipped.
                threadCache.remove(i);
                i--;
            }
            else if (cached.loader == classLoader)
            {
                break;
            }
            // After a removal, this brings i back to the same index, which now holds the next
            // entry.
            i++;
        }
        // Index 0 is already at the front. Otherwise the found entry swaps with the front instead
        // of shifting the list.
        if (i > 0)
        {
            // Move the found entry to the start of the list.
            final SoftReference<CachedClassLoaderData> first = threadCache.get(0);
            threadCache.set(0, threadCache.get(i));
            threadCache.set(i, first);
        }
        return cached;
    }
}
