package belmeria

import androidx.lifecycle.ViewModel
import app.lesson.AnswerTokenizeContinuation
import app.vocab.notebook2.SyncItemContinuation
import app.vocab.notebook2.VocabSyncManager
import kotlinx.coroutines.async

class PrefetchUrlsViewModel(
    val listener: VocabSyncManager
) : ViewModel() {
    var lastUrls: List<String> = emptyList()

    fun prefetchUrls(urls: List<String>, isScrolling: Boolean) {
        // Skips while scrolling, on an empty list, or when the list equals the last one
        // prefetched.
        if (isScrolling || urls.isEmpty() || urls == lastUrls) return

        val syncItemLoader = listener
        if (urls.isNotEmpty() && syncItemLoader.dispatcher.invoke() as Boolean) {
            val jobFactory = syncItemLoader.attemptCounter.get()
            // One batch id per call is shared by every URL in it.
            val syncId = syncItemLoader.retryCounter.incrementAndGet()
            for (url in urls) {
                // A later batch supersedes this one: its URLs are skipped once the counter moved on.
                val requestFactory = { syncItemLoader.retryCounter.get() == syncId }
                val bodyFactory = SyncItemContinuation(syncItemLoader, url, 2)
                syncItemLoader.scope.async(block = AnswerTokenizeContinuation(syncItemLoader, jobFactory, requestFactory, bodyFactory))
            }
            // Recorded only when prefetch started, so a disabled provider lets the same list be
            // tried again.
            lastUrls = urls
        }
    }

    /**
     * Prefetches the last list again, even though it equals the one already prefetched (the word
     * detail screen calls it when its add-word store sheet confirms, so the word's files are at hand).
     */
    fun add() {
        val urls = lastUrls
        lastUrls = emptyList()
        prefetchUrls(urls, false)
    }
}
