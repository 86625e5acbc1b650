/*
 * Wraps a VocabSyncManager so callers can prefetch one word through its word source or run a
 * BelmeRiaTask for one word on the source store's I/O dispatcher.
 */
package app.vocab.notebook2

import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ClearWordsCoroutine(private val source: VocabSyncManager) {
    suspend fun prefetch(word: String) {
        // The word goes in as a one-element list, and Long.MAX_VALUE is passed through as is.
        source.wordSource.prefetchAll(BindingHelpers.singletonList(word), Long.MAX_VALUE)
    }

    suspend fun launchTask(word: String) {
        val store = source.sourceStore
        // Runs the task on the store's dispatcher, and the caller suspends until it finishes.
        withContext(store.ioDispatcher, BelmeRiaTask(store, word, null, 3) as suspend CoroutineScope.() -> Any?)
    }

    suspend fun launchTaskAgain(word: String) {
        val store = source.sourceStore
        // This is the same call as launchTask: a new task is built per call with the same null and
        // 3 arguments.
        withContext(store.ioDispatcher, BelmeRiaTask(store, word, null, 3) as suspend CoroutineScope.() -> Any?)
    }
}
