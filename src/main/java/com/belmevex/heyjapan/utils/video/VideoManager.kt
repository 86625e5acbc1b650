package com.belmevex.heyjapan.utils.video

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/**
 * The process-wide video cache: one media3 SimpleCache in the app's cache directory, at most
 * 200 MB, least recently used videos evicted first. A SimpleCache folder may be opened only once,
 * hence the single instance.
 */
class VideoManager private constructor(context: Context) {

    val cache: SimpleCache = SimpleCache(
        File(context.cacheDir, "video_cache"),
        LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024),
        StandaloneDatabaseProvider(context),
    )

    companion object {
        @Volatile
        private var instance: VideoManager? = null

        @JvmStatic
        fun getInstance(context: Context): VideoManager =
            instance ?: synchronized(this) {
                instance ?: VideoManager(context.applicationContext ?: context).also { instance = it }
            }
    }
}
