/*
 * Builds cache-backed data source factories that read through the given cache and fetch misses
 * from the HTTP factory. CACHE_DATA_SOURCE_FACTORY is one shared builder.
 */
package app.ads3

import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

class CacheDataSourceFactoryFunction : (Cache, HttpDataSource.Factory) -> CacheDataSource.Factory {
    override fun invoke(cache: Cache, httpDataSourceFactory: HttpDataSource.Factory): CacheDataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setCacheWriteDataSinkFactory(null)
    }

    companion object {
        @JvmField
        val CACHE_DATA_SOURCE_FACTORY = CacheDataSourceFactoryFunction()
    }
}
