package unnamed;

import java.util.ArrayDeque;

public final class ModelCache extends SizedLruCache {

    public ModelCache(long size) {
        super(size);
    }

    // Returns the evicted key to its shared pool for reuse.
    @Override
    public final void recycle(Object key, Object value) {
        KeyPool evicted = (KeyPool) key;
        ArrayDeque pool = KeyPool.pool;
        // The pool is static and shared by all instances, so offers synchronize on it.
        synchronized(pool) {
            pool.offer(evicted);
        }
    }
}
