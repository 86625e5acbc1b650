/*
 * Builds a SimpleCache in the file cache's directory, with a VideoCacheEvictor bounded by the
 * policy's maximum size.
 */
package app.ads3

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.upstream.cache.SimpleCache

val SimpleCacheFactory = { fc: FileCache, vcp: VideoCachePolicy, dp: DatabaseProvider, c: EvictorCallback ->
    SimpleCache(fc.cacheDirectory, VideoCacheEvictor(vcp.maxCacheSize, c), dp)
}
