package belmeria

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.async

class PrefetchUrlsViewModel(
    val listener: ValueListener
) : ViewModel() {
    var lastUrls: List<String> = emptyList()

    fun prefetchUrls(urls: List<String>, isScrolling: Boolean) {
        // Skips while scrolling, on an empty list, or when the list equals the last one
        // prefetched.
        if (isScrolling || urls.isEmpty() || urls == lastUrls) return

        val syncItemLoader = listener.instance as SyncItemLoader
        if (urls.isNotEmpty() && syncItemLoader.enabledProvider.invoke() as Boolean) {
            val jobFactory = syncItemLoader.epoch.get()
            // One batch id per call is shared by every URL in it.
            val syncId = syncItemLoader.batchCounter.incrementAndGet()
            for (url in urls) {
                val requestFactory = ItemClickCallback(syncItemLoader, syncId, 4)
                val bodyFactory = SyncItemContinuation(syncItemLoader, url, null, 2)
                syncItemLoader.scope.async(block = AnswerTokenizeContinuation(syncItemLoader, jobFactory, requestFactory, bodyFactory, null))
            }
            // Recorded only when prefetch started, so a disabled provider lets the same list be
            // tried again.
            lastUrls = urls
        }
    }
}
