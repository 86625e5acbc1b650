package app.vocab.notebook2

import com.bumptech.glide.d_2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.WordDeletion
import kotlinx.coroutines.withContext

internal class ClearWordsCoroutine(private val source: VocabSyncManager) {
    suspend fun prefetch(word: String) {
        source.strokeCache.invalidate(d_2.m(word), Long.MAX_VALUE)
    }

    suspend fun launchTask(word: String) {
        val store = source.store
        // Runs the deletion on the store's dispatcher, and the caller suspends until it finishes.
        withContext(store.dispatcher, WordDeletion(store, word))
    }

    suspend fun launchTaskAgain(word: String) {
        val store = source.store
        withContext(store.dispatcher, WordDeletion(store, word))
    }
}
