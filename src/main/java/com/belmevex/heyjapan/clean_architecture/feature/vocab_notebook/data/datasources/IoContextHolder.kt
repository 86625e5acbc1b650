package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.RequestManager as CycleHintTask

class IoContextHolder (private val source: CycleHintTask){
    /**
     * Dispatchers.IO is the pool meant for blocking disk and network work.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Fetches one notebook image (a SyncChanges.bitmapsToFetch URL) into Glide's disk cache and
     * waits for it; blocking, so callers run it on [ioDispatcher]. A failed load throws.
     */
    fun operation(url: String) {
        source.downloadOnly().load(url).submit().get()
    }
}
