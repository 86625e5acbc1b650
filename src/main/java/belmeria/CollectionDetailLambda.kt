/*
 * Loads a collection's detail and first word page into the view model's state, merging success and
 * failure into one screen state. A result is discarded when a newer load has superseded it, or
 * when it is a reset and a refresh is queued. During a reset, cached data or an error does not
 * replace content already on screen. After the first settled load a single view analytics event is
 * sent, and the optional callback runs.
 */
package belmeria

import kotlinx.coroutines.flow.update
import syrevel.LoginRequired

private suspend fun CollectionDetailViewModel.loadCollectionPage(reset: Boolean, generation: Int, onStateSettled: (() -> Unit)?) {
    val result = loadCollectionWithFallback()
    // A newer load has started, or a refresh is already queued behind this one.
    if (generation != pageIndex || reset && refreshQueued) return

    result.getOrNull()?.let { page ->
        val detail = page.detail
        val words = page.words
        val cursor = words.nextCursor
        // Either half coming from cache marks the whole page as cached.
        val shouldWaitForFreshData = detail.isFromCache || words.isFromCache
        // A reset that only got cached data keeps the visible content and waits for fresh data.
        // First loads, paging and non-content screens accept it.
        if (!reset || !shouldWaitForFreshData || state.value.screen != LoadState2.CONTENT) {
            filter = detail.collection
            pageKey = cursor
            // A blank server name keeps the name already shown.
            val collectionName = if (detail.collection.name.isBlank()) state.value.name else detail.collection.name
            savedStateHandle["vocab_notebook_collection_detail_name"] = collectionName
            state.update { current ->
                current.copy(name = collectionName, items = words.items, footer = if (cursor == null) LoadState.END else LoadState.LOADING, total = detail.collection.wordCount, mastered = detail.masteredCount, dueToday = detail.collection.dueTodayCount, unscheduled = detail.unscheduledCount, isFromCache = detail.isFromCache || words.isFromCache).let { buildContentState(nextState = it, hasItems = true) }
            }
        }
    }

    result.exceptionOrNull()?.let { throwable ->
        if (!reset || state.value.screen != LoadState2.CONTENT) {
            state.update { current -> current.copy(screen = LoadState2.FULL_ERROR, footer = LoadState.NONE) }
            if (throwable is LoginRequired) trackCollectionOpened()
        }
    }

    // isLoaded makes the view event fire once per view model. The state label checks error first,
    // then empty, then cache. A cached list therefore reports "cache" and an empty error screen
    // reports "error".
    if (!isLoaded) {
        isLoaded = true
        val current = state.value
        analytics.trackEvent("vnb_collection_detail_view", mapOf("word_count" to current.total, "state" to when {
            current.screen == LoadState2.FULL_ERROR -> "error"
            current.screen == LoadState2.EMPTY -> "empty"
            current.isFromCache -> "cache"
            else -> "list"
        }))
    }
    // Runs for every load that wasn't dropped as stale, whether it succeeded or failed.
    onStateSettled?.invoke()
}

// (Left out: readState / readDataAndUpdateCache of DataStore 1.1 DataStoreImpl, R8-merged here as PageLoader.loadPageOrError and
// loadPage: they need DataStoreImpl's private members and nothing calls them; DataStore does this work itself.)
