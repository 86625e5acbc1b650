package app.support4;

import app.cache.CacheKey;
import app.support.facade.AppFacade;

import java.io.File;

/**
 * Stores and locates on-disk copies of resources by cache key.
 */
public interface DiskCache {
    void write(CacheKey key, AppFacade resource);
    File getFile(CacheKey key);
}
