package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import tasks.CycleHintTask

class IoContextHolder (private val source: CycleHintTask){
    /**
     * Dispatchers.IO is the pool meant for blocking disk and network work.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
