/*
 * Contract for fetching cached content by CacheKey through a callback, and for locating its cache
 * file.
 */
package unnamed;

import java.io.File;

public interface CacheFileProvider {
    void fetch(CacheKey cacheKey, AppWorker callback);

    File cacheFileFor(CacheKey cacheKey);
}
