/*
 * Turns a URL model into a load request that carries a read timeout, reusing an equal URL instance
 * already held in a shared cache.
 */
package unnamed;

import java.util.ArrayDeque;

public final class TimeoutModelLoader implements vh3 {
    public static final Option2 TIMEOUT = Option2.of("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final SwitchedHandler loader;

    public TimeoutModelLoader(SwitchedHandler loader) {
        this.loader = loader;
    }

    @Override
    public final RequestHolder b(Object model, int width, int height, fz3 options) {
        x42 url = (x42) model;
        BoundedCache cache = (rh3) this.loader.target;
        // The lookup key comes from a shared pool and is returned right after the lookup. The
        // store uses a separately obtained key because the first one may already have been reused.
        KeyPool lookup = KeyPool.obtain(url);
        Object cachedValue = cache.lookup(lookup);
        ArrayDeque keyPool = KeyPool.queue;
        // Return the lookup key to the shared pool.
        synchronized (keyPool) {
            keyPool.offer(lookup);
        }
        x42 cachedUrl = (x42) cachedValue;
        if (cachedUrl == null) {
            cache.store(KeyPool.obtain(url), url);
        } else {
            url = cachedUrl;
        }
        int timeout = ((Integer) options.c(TIMEOUT)).intValue();
        return new RequestHolder(url, new wc2(url, timeout));
    }

    /**
     * Reports every model as handled.
     */
    @Override
    public final boolean a(Object model) {
        x42 url = (x42) model;
        return true;
    }
}
