package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import imageengine.FetchGenerator
import imagemodel.LoadRequest

/**
 * Moved from [SavedStateStore]: Glide's source-generator data callbacks (onLoadFailed, onDataReady), library code that R8 merged into SavedStateStore with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class GlideSourceGeneratorCallbacks {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }


    fun onLoadFailed(e: Exception) {
        val generator = second as FetchGenerator
        val loadRequest = first as LoadRequest
        val activeLoad = generator.activeLoad
        // Only the request the generator still holds as active may report, compared by identity.
        // Callbacks from a superseded load are dropped.
        if (activeLoad != null && activeLoad === loadRequest) {
            val fetcher = loadRequest.fetcher
            generator.callback.onFetchFailed(generator.originalKey, e, fetcher, fetcher.dataSource)
        }
    }


    fun onDataReady(data: Any?) {
        val generator = second as FetchGenerator
        val loadRequest = first as LoadRequest
        val activeLoad = generator.activeLoad
        if (activeLoad != null && activeLoad === loadRequest) {
            val cachePolicy = generator.helper.cachePolicy
            // Cacheable non-null data is parked in pendingData and the generator is rescheduled
            // instead of reporting now. Null data or uncacheable sources are reported directly.
            if (data != null && cachePolicy.canCacheData(loadRequest.fetcher.dataSource)) {
                generator.pendingData = data
                generator.callback.reschedule(2)
                return
            }
            val fetcher = loadRequest.fetcher
            generator.callback.onFetchReady(loadRequest.sourceKey, data, fetcher, fetcher.dataSource, generator.originalKey)
        }
    }
}
