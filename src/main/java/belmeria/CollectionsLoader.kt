/*
 * Loads the collection list for BelmeRiaCollectionsViewModel page by page, merges the pages into
 * one list and publishes it to uiState. A run fetches page 1, then keeps fetching while the view
 * model's hasMore is true and its page counter is within limit, dropping repeated collectionIds.
 * hasMore and page live on the view model and are updated here after each page. After any fetch,
 * requestId is checked against loadGeneration so that a newer load stops this one before it writes
 * state. Success may reopen a saved pending-delete dialog, and both outcomes lead to a one-time
 * analytics event and onComplete.
 */
package belmeria

import kotlinx.coroutines.flow.update
import syrevel.LoginRequired

internal class CollectionsLoader(
    private val viewModel: BelmeRiaCollectionsViewModel,
    private val requestId: Int,
    private val forceRefresh: Boolean,
    private val onComplete: (() -> Unit)?,
    private val limit: Int
) {
    suspend fun run() {
        val firstResult = viewModel.fetchPage(1)
        // A newer load, or a forced refresh while another refresh is queued, returns from run()
        // here, so neither analytics nor onComplete runs.
        if (requestId != viewModel.loadGeneration || forceRefresh && viewModel.refreshQueued) return
        // A forced refresh that only got cached data leaves visible content untouched and goes
        // straight to the analytics step.
        firstResult.onSuccess { first ->
            if (forceRefresh && first.isFromCache && viewModel.uiState.value.screen == CollectionsLoadPhase.CONTENT) return@onSuccess
            viewModel.hasMore = first.hasMore
            // page holds the next page to request; first.page 1 gives page 2.
            viewModel.page = first.page + 1
            val collections = first.items.toMutableList()

            // With limit 3 and page 1 already loaded, pages 2 and 3 are fetched at most. A failed
            // page ends the loop but keeps what was merged so far.
            while (viewModel.hasMore && viewModel.page <= limit) {
                val next = viewModel.fetchPage(viewModel.page)
                if (next.isFailure) break
                val nextPage = checkNotNull(next.getOrNull())
                // This return also exits run() itself, so nothing is published for a superseded
                // load.
                if (requestId != viewModel.loadGeneration) return
                // known is rebuilt from the merged list for each page, so when pages overlap the
                // first copy of a collection is kept.
                val known = collections.map { collection -> collection.collectionId }.toSet()
                collections += nextPage.items.filterNot { collection -> collection.collectionId in known }
                viewModel.hasMore = nextPage.hasMore
                viewModel.page = nextPage.page + 1
            }

            viewModel.uiState.update {
                with(viewModel) {
                    it.copy(
                        collections = collections,
                        footer = LoadState.NONE,
                        isFromCache = first.isFromCache,
                        isGuest = !viewModel.sessionChecker.isReady()
                    ).toUiState(screenChanged = true)
                }
            }

            // The saved entry holds the collection id at index 0 and its title at index 1. A
            // missing title becomes an empty string.
            val pending = viewModel.savedStateHandle
                .get<Array<String>>("vocab_notebook_collections_pending_delete")
            val pendingId = pending?.getOrNull(0)
            val collection = pendingId?.let(viewModel::findCollection)
            val deleting = viewModel.uiState.value.deleteDialog?.isDeleting == true
            // The dialog reopens only if that id matches a loaded collection and no delete is
            // already running.
            if (collection != null && !deleting) {
                val title = pending?.getOrNull(1).orEmpty()
                viewModel.uiState.update {
                    it.copy(
                        deleteDialog = DeleteCollectionDialogUi(
                            collection = collection,
                            title = title,
                            isDeleting = false
                        )
                    )
                }
            }
        }.onFailure { error ->
            if (!forceRefresh || viewModel.uiState.value.screen != CollectionsLoadPhase.CONTENT) {
                // A forced refresh that fails while content is shown keeps that content instead of
                // switching to the full error screen.
                viewModel.uiState.update { it.copy(screen = CollectionsLoadPhase.FULL_ERROR, footer = LoadState.NONE) }
                if (error is LoginRequired) viewModel.requestCreateCollection("vocab_notebook_collection")
            }
        }

        // createPending limits the screen-view event to once per view model. The status is chosen
        // in this order: error, then empty, then cache, then list.
        if (!viewModel.createPending) {
            viewModel.createPending = true
            viewModel.uiState.value.let { state ->
                val status = when {
                    state.screen == CollectionsLoadPhase.FULL_ERROR -> "error"
                    state.screen == CollectionsLoadPhase.EMPTY -> "empty"
                    state.isFromCache -> "cache"
                    else -> "list"
                }
                viewModel.analytics.trackEvent(
                    "vnb_collections_scr_view",
                    mapOf("count" to state.collections.size, "state" to status)
                )
            }
        }
        onComplete?.invoke()
    }
}
