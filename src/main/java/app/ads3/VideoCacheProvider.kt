package app.ads3

import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * Source of cached video data for ad playback. Written from its one user (MediaSourceFactoryProvider),
 * which needs only the ExoPlayer-backed kind below.
 */
interface VideoCacheProvider

/** Serves videos through ExoPlayer's cache: media sources read via [cacheDataSourceFactory]. */
class ExoVideoCacheProvider(val cacheDataSourceFactory: CacheDataSource.Factory) : VideoCacheProvider
