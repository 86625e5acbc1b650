/*
 * LRU cache that weighs each entry by its SizedResource size. When an entry is removed, its value
 * goes to the recycler of cacheManager, provided a manager has been set.
 */
package app.support4;

import app.cache.LruCache;
import app.callback2.CacheManager;
import app.callback2.SizedResource;

public final class ResourceLruCache extends LruCache {
    public CacheManager cacheManager;
    public ResourceLruCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object obj) {
        SizedResource resource = (SizedResource) obj;
        // A null value counts as size 1, not 0.
        if (resource == null) {
            return 1;
        }
        return resource.getSize();
    }

    @Override
    public final void entryRemoved(Object key, Object value) {
        SizedResource oldValue = (SizedResource) value;
        // Until cacheManager is set, removed values are dropped without being recycled.
        if (cacheManager != null && oldValue != null) {
            cacheManager.recycler.recycle(oldValue, true);
        }
    }
}
