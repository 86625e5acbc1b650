package app.loader;

/**
 * Keys evicted once the cache passes maxSize are recycled rather than dropped.
 */
public final class EntryPool extends com.bumptech.glide.util.LruCache<Object, Object> {
  public EntryPool(long maxSize) {
    super(maxSize);
  }

  // Evicted keys go back to the shared pool for reuse.
  @Override
  protected final void onItemEvicted(Object key, Object object) {
    // The cast throws unless every key stored in this cache is a PoolableKey.
    PoolableKey poolableKey = (PoolableKey) key;
    synchronized (PoolableKey.pool) {
      PoolableKey.pool.offer(poolableKey);
    }
  }
}
