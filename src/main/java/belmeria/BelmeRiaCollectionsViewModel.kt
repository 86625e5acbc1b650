/*
 * Keeps the state of a screen that lists collections, loads them page by page and turns each one
 * into a card with word count, due-today text and progress. refresh starts a full or partial
 * reload under a new generation number and cancels the running load and load-more jobs, while
 * loadMore fetches the next page under the current generation. Both hand the work to loader
 * objects, which merge pages back through toUiState. withDerivedState rebuilds the load phase,
 * cards and footer from the collection list each time it changes. One-shot effects such as opening
 * the name sheet or login go through a buffered channel, and a create or delete that cannot run
 * yet is kept in SavedStateHandle.
 */
package belmeria
import com.belmevex.heyjapan.R
import android.app.Application

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.CallbackBridge
import app.collector.PaywallAnalytics
import app.dispatch.HasZenneRelAccessUseCase
import app.dispatch6.GamificationSyncCoroutine
import app.events.persistence.GraphHelpers
import app.session3.AnswerSubmitUseCase
import app.session3.BoardUtils
import app.session3.WordListService
import app.sort.SyncUseCase
import app.support5.VungleAdListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.NameSheetRequest
import localization.NotebookMode
import localization.PluralText
import localization.RawText
import syrevel.AccountSessionExpired
import syrevel.Collection2
import syrevel.BelmeRiaCollectionPage

@HiltViewModel
class BelmeRiaCollectionsViewModel @Inject constructor(
    val repository: HasZenneRelAccessUseCase,
    private val loadCollectionsUseCase: Application,
    private val resourceProvider: Application,
    private val collectionEditor: Application,
    internal val sessionChecker: CallbackBridge,
    private val retryPolicy: SyncUseCase,
    internal val settingsRepository: VungleAdListener,
    private val pluralFormatter: BoardUtils,
    internal val analytics: PaywallAnalytics,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Starts in LOADING, which withDerivedState keeps until a caller forces a recompute, so no
     * empty state shows before the first page arrives.
     */
    internal val uiState = MutableStateFlow(
        BelmeRiaCollectionListUiState(
            screen = CollectionsLoadPhase.LOADING,
        )
    )
    val uiStateFlow: StateFlow<BelmeRiaCollectionListUiState> = uiState.asStateFlow()

    /**
     * Buffered so effects sent while nobody collects wait for the collector; receiveAsFlow hands
     * each effect to one collector only.
     */
    private val eventChannel = Channel<NavigationEffect>(Channel.BUFFERED)
    val events: Flow<NavigationEffect> = eventChannel.receiveAsFlow()

    /**
     * Number of the next page to request: loadMore asks for it, and a refresh of loaded content
     * reloads page - 1 pages.
     */
    internal var page = 1
    /**
     * Set by the loaders; it gates loadMore and picks the LOADING or END footer.
     */
    internal var hasMore = false
    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null
    /**
     * Raised by each refresh and handed to its loader as requestId; loadMore passes the value that
     * is current when it starts.
     */
    internal var loadGeneration = 0
    /** The viewer key of the last load; the screen compares it on resume to choose reload or refresh. */
    internal var loadedKey = settingsRepository.currentKey()
    /** Set by the screen on its first resume, so only later resumes reload or refresh. */
    var hasResumedOnce = false
    internal var createPending = false
    private var deletePending = false
    /**
     * Marks a refresh that arrived while a load was running or the screen was LOADING; refresh
     * clears it whenever a load actually starts.
     */
    internal var refreshQueued = false
    private var pendingJob: Job? = null
    private var pendingActionJob: Job? = null

    init {
        viewModelScope.launch {
            CycleHintTask(this@BelmeRiaCollectionsViewModel, 0).invoke()
        }
        // The first load is a full one: it clears the list and shows LOADING.
        refresh(isRefresh = false, onComplete = null)
    }

    // Loads one page; when the session has expired it is refreshed once and the page is requested again.
    suspend fun fetchPage(page: Int): Result<BelmeRiaCollectionPage> = repository.getCollections(page).let { result ->
        if (result.exceptionOrNull() !is AccountSessionExpired) {
            result
        } else {
            // A failing session refresh is swallowed, and the second request's result is returned
            // as it is, even if the session expired again.
            runCatching { retryPolicy.sync() }
            repository.getCollections(page)
        }
    }

    // Removes the collection from the list and returns the index it had, or -1.
    fun removeCollection(collectionId: String): Int {
        var index = -1
        // update may run its block more than once when the state changes concurrently, so index
        // comes from the run that was stored.
        uiState.update { state ->
            index = state.collections.indexOfFirst { it.collectionId == collectionId }
            val remaining = state.collections.filter { it.collectionId != collectionId }
            // Forcing the recompute lets removing the last collection switch the screen to EMPTY,
            // and clearing deleteDialog closes the dialog whose delete succeeded.
            withDerivedState(state.copy(collections = remaining, deleteDialog = null), true)
        }
        return index
    }

    fun sendEvent(effect: NavigationEffect) {
        // trySend does not suspend, so click handlers can post effects directly; its result is not
        // checked.
        eventChannel.trySend(effect)
    }

    fun clearTransientState() {
        pendingJob?.cancel()
        pendingJob = null
        // Checking first skips the copy when no undo is pending.
        if (uiState.value.pendingUndo != null) {
            uiState.update { it.copy(pendingUndo = null) }
        }
    }

    // The loaders (CollectionsLoader, GamificationSyncCoroutine) merge pages into the state and recompute it here.
    internal fun BelmeRiaCollectionListUiState.toUiState(screenChanged: Boolean) = withDerivedState(this, screenChanged)

    /**
     * Unless forced, a LOADING or FULL_ERROR phase is kept as it is; otherwise the phase follows
     * the list, EMPTY for none and CONTENT for some. Cards and footer are rebuilt every time, from
     * collections and hasMore.
     */
    private fun withDerivedState(
        state: BelmeRiaCollectionListUiState,
        forceRecompute: Boolean,
    ): BelmeRiaCollectionListUiState {
        val collections = state.collections
        val screen = if (!forceRecompute &&
            (state.screen == CollectionsLoadPhase.LOADING || state.screen == CollectionsLoadPhase.FULL_ERROR)
        ) {
            state.screen
        } else if (collections.isEmpty()) {
            CollectionsLoadPhase.EMPTY
        } else {
            CollectionsLoadPhase.CONTENT
        }
        val cards = collections.map { collection ->
            val wordCount = collection.wordCount
            val wordCountText = PluralText(R.plurals.word_count_text, wordCount, listOf(RawText(wordCount.toString())))
            // The due-today text appears only for a positive count; 0 leaves it null.
            val newWordText = collection.dueTodayCount.takeIf { it > 0 }?.let {
                PluralText(2131820577, it, listOf(RawText(it.toString())))
            }
            // Progress is null when masteredCount is null, 0 when wordCount is 0 or less, else the
            // clamped ratio: 30 of 40 gives 0.75, and 50 of 40 gives 1.
            val progress = collection.masteredCount?.let { learned ->
                if (wordCount <= 0) 0f else (learned.toFloat() / wordCount).coerceIn(0f, 1f)
            }
            CollectionCardUi(
                collection.collectionId,
                collection.name,
                collection.coverKey,
                wordCountText,
                newWordText,
                progress,
            )
        }
        // Only CONTENT shows a footer; a load-more error stays as long as the state carries it,
        // otherwise hasMore picks LOADING or END.
        val footer = if (screen != CollectionsLoadPhase.CONTENT) {
            LoadState.NONE
        } else if (state.footer == LoadState.LOAD_MORE_ERROR) {
            LoadState.LOAD_MORE_ERROR
        } else if (hasMore) {
            LoadState.LOADING
        } else {
            LoadState.END
        }
        return state.copy(screen = screen, cards = cards, footer = footer)
    }

    fun refresh(isRefresh: Boolean, onComplete: (() -> Unit)?) {
        // A refresh that arrives during a load is queued instead of cancelling it; a full load
        // (isRefresh false) always goes ahead.
        if (isRefresh && (loadJob?.isActive == true || uiState.value.screen == CollectionsLoadPhase.LOADING)) {
            refreshQueued = true
            return
        }
        refreshQueued = false
        // A refresh of shown content reloads the pages already fetched: with page 4 it asks for 3,
        // and with page 1 the 0 is raised to 1.
        val targetPages = if (isRefresh && uiState.value.screen == CollectionsLoadPhase.CONTENT) (page - 1).coerceAtLeast(1) else 1
        loadGeneration += 1
        val generation = loadGeneration
        // Both older jobs are cancelled so that neither runs on beside the new load.
        loadJob?.cancel()
        loadMoreJob?.cancel()
        loadedKey = settingsRepository.currentKey()
        // A refresh keeps the current list on screen while it reloads; only a full load wipes it
        // and drops the cache flag.
        if (!isRefresh) {
            uiState.update {
                it.copy(
                    screen = CollectionsLoadPhase.LOADING,
                    collections = emptyList(),
                    cards = emptyList(),
                    footer = LoadState.NONE,
                    isFromCache = false,
                )
            }
        }
        val job = viewModelScope.launch {
            CollectionsLoader(
                viewModel = this@BelmeRiaCollectionsViewModel,
                requestId = generation,
                forceRefresh = isRefresh,
                onComplete = onComplete,
                limit = targetPages,
            ).run()
        }
        loadJob = job
        // The identity check stops an older job that completes late from clearing the handle of a
        // newer one.
        job.invokeOnCompletion { if (loadJob === job) loadJob = null }
    }

    fun loadMore() {
        // Nothing is fetched when no page is left, when a load-more is running or when a full load
        // is running.
        if (!hasMore || loadMoreJob?.isActive == true || loadJob?.isActive == true) return
        val generation = loadGeneration
        val nextPage = page
        loadMoreJob = viewModelScope.launch {
            GamificationSyncCoroutine(this@BelmeRiaCollectionsViewModel, nextPage, generation, 1).invoke(this)
        }
    }

    internal fun findCollection(collectionId: String): Collection2? {
        return uiState.value.collections.find { it.collectionId == collectionId }
    }

    fun onCreateCollectionClick(source: String) {
        // Without a ready session the create is parked under a saved-state key and the login
        // prompt opens; onLoginDismissed drops that key.
        if (!sessionChecker.isReady()) {
            savedStateHandle["vocab_notebook_collections_pending"] = "create"
            requestCreateCollection("vocab_notebook_create_collection")
            return
        }
        // No create is started while the list comes from cache.
        if (uiState.value.isFromCache) return
        openCreateCollection(source)
    }

    fun requestDeleteCollection(collectionId: String, source: String?) {
        val collection = findCollection(collectionId)
        // An unknown id is ignored unless the list is still loading.
        if (collection == null) {
            // Kept until the list has loaded.
            if (uiState.value.screen == CollectionsLoadPhase.LOADING) {
                savedStateHandle["vocab_notebook_collections_pending_delete"] = arrayOf(collectionId, source)
            }
        } else {
            val dialog = uiState.value.deleteDialog
            // A dialog whose delete is running is not replaced by a new request.
            if (dialog == null || !dialog.isDeleting) {
                uiState.update { it.copy(deleteDialog = DeleteCollectionDialogUi(collection, source.orEmpty(), false)) }
            }
        }
    }

    fun reload() {
        // Drops parked create and delete requests and the open dialog, then does a full load.
        clearTransientState()
        savedStateHandle.remove<Any>("vocab_notebook_collections_pending")
        savedStateHandle.remove<Any>("vocab_notebook_collections_pending_delete")
        uiState.update { it.copy(deleteDialog = null) }
        refresh(isRefresh = false, onComplete = null)
    }

    fun openRenameCollection(collectionId: String, entry: String) {
        val collection = findCollection(collectionId) ?: return
        // Unknown ids do nothing; the request is built from the collection and the whole current
        // list.
        sendEvent(OpenNameSheet(com.bumptech.glide.CommonHelpers.renameSheetRequest(collection, uiState.value.collections, entry)))
    }

    fun openCreateCollection(source: String) {
        analytics.trackEvent("vnb_collection_create_open", mapOf("source" to source))
        // The existing ids and names go into the sheet request, copied into new lists.
        val currentCollections = uiState.value.collections
        sendEvent(
            OpenNameSheet(
                NameSheetRequest(
                    mode = NotebookMode.CREATE,
                    collectionId = null,
                    currentName = null,
                    existingIds = currentCollections.mapTo(ArrayList()) { it.collectionId },
                    existingNames = currentCollections.mapTo(ArrayList()) { it.name },
                    entry = source,
                )
            )
        )
    }

    /**
     * The delete dialog's confirm (CollectionListFlowAdapter): deletes the dialog's collection and takes it off the list,
     * which also closes the dialog. Ignored while a delete runs; a failed delete keeps the collection and the dialog.
     */
    fun onDeleteConfirmed() {
        val dialog = uiState.value.deleteDialog ?: return
        // Two guards apply: the dialog's own isDeleting flag, and deletePending, which stays set
        // until the delete call returns.
        if (dialog.isDeleting || deletePending) return
        val collection = dialog.collection
        analytics.trackEvent(
            "vnb_collection_delete_confirm",
            mapOf("entry" to dialog.title, "word_count" to collection.wordCount)
        )
        deletePending = true
        uiState.update { it.copy(deleteDialog = dialog.withDeleting(true)) }
        viewModelScope.launch {
            repository.deleteCollection(collection.collectionId)
                .onSuccess { removeCollection(collection.collectionId) }
                .onFailure { uiState.update { it.copy(deleteDialog = it.deleteDialog?.withDeleting(false)) } }
            // Reset after success and failure alike.
            deletePending = false
        }
    }

    // The delete dialog closed without confirming (CollectionListFlowAdapter): it goes, unless the delete is running.
    fun onDeleteDialogDismissed() {
        // Dismissal is refused while the delete runs, so the dialog stays until its result
        // arrives.
        if (uiState.value.deleteDialog?.isDeleting == true) return
        uiState.update { it.copy(deleteDialog = null) }
    }

    // The login prompt of requestCreateCollection was closed without signing in: the create kept for after login goes.
    fun onLoginDismissed() {
        savedStateHandle.remove<Any>("vocab_notebook_collections_pending")
    }

    fun requestCreateCollection(source: String) {
        // Logs the login-gate view with the same source before the login screen opens.
        GraphHelpers.logLoginGateView(analytics = analytics, source = source)
        sendEvent(OpenLogin(screenSource = source))
    }

}
