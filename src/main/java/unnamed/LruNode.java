/*
 * Mutable cache-entry record holding the stored value, its weight, expiry, access and write times,
 * and prev/next links to neighbouring CacheEntry objects.
 */
package unnamed;

public final class LruNode {
    public Object value;
    public int weight;
    public long expireTime;
    public long accessTime;
    public long writeTime;
    public CacheEntry prev;
    public CacheEntry next;
}
