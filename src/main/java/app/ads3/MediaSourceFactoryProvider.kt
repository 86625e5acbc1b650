/*
 * Supplies a DefaultMediaSourceFactory backed by the cache data source factory of an
 * ExoVideoCacheProvider on each call.
 */
package app.ads3

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

class MediaSourceFactoryProvider(val source: VideoCacheProvider) : Function0<DefaultMediaSourceFactory> {
    override fun invoke(): DefaultMediaSourceFactory {
        return DefaultMediaSourceFactory((source as ExoVideoCacheProvider).cacheDataSourceFactory)
    }
}
