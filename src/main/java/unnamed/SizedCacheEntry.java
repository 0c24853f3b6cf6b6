/*
 * A size-bounded cache that measures each entry with CacheValue.getSize, counting a null value as
 * one. When a non-null value leaves and an owner is set, it tells the owner's listener.
 */
package unnamed;

public final class SizedCacheEntry extends SizedLruCache {
    public CacheOwner owner;

    @Override
    public final int sizeOf(Object item) {
        CacheValue value = (CacheValue) item;
        if (value == null) return 1;
        return value.getSize();
    }

    @Override
    public final void onEntryRemoved(Object key, Object item) {
        CacheValue oldValue = (CacheValue) item;
        CacheOwner owner = this.owner;
        if (owner != null && oldValue != null) 
            owner.listener.onRemoved(oldValue, true);
    }

    public SizedCacheEntry(long size) {
        super(size);
    }
}
