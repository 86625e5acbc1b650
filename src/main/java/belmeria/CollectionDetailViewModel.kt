/*
 * Drives a vocabulary collection detail screen. It fetches a collection and its words through the
 * repository, pages further words by cursor, and lets the user favorite or remove words. All of
 * this is published as one immutable UI state in a StateFlow, with one-off actions sent through a
 * buffered channel. Every load tags itself with pageIndex so stale results are dropped, and a
 * forced refresh that arrives mid-load is queued and replayed once. Each content change passes
 * through buildContentState, which derives the screen mode and header texts. Network actions first
 * check networkMonitor; when it is not ready they store a pending-action key in the
 * SavedStateHandle and open the login gate instead.
 */
package belmeria
import syrevel.BelmeRiaClientRecordIds
import android.app.Application
import app.prefs.PreferencesHelper

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.CallbackBridge
import app.collector.PaywallAnalytics
import app.session3.VocabCollectionUseCase
import app.delegate.DelegateHandler
import app.dispatch.MultiDelegate
import app.events.persistence.GraphHelpers
import app.flow4.NotebookUseCase
import app.session3.AnswerSubmitUseCase
import app.session3.BoardUtils
import app.session3.StudySessionUseCase
import app.session3.WordListService
import app.sort.SyncUseCase
import app.tagged.TaggedDelegate
import app.target.DelegateTarget
import app.tracking.Holder
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.utils.video.VideoDialogController
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import localization.PluralText
import localization.ResourceText
import localization.RawText
import syrevel.AccountSessionExpired
import syrevel.CollectionNotFound
import syrevel.Collection2
import syrevel.LoginRequired
import syrevel.Strings
import syrevel.BelmeRiaWord
import syrevel.VocabUiFlags
import kotlin.math.max

/**
 * Hilt supplies the dependencies and the SavedStateHandle, which carries the collection id, the
 * display name and the pending-action key.
 */
@HiltViewModel
class CollectionDetailViewModel @Inject constructor(
    val repository: VocabCollectionUseCase,
    private val navigator: MultiDelegate,
    private val settings: PreferencesHelper,
    @Named("session") private val preferences: DelegateHandler,
    notebookUseCase: NotebookUseCase,
    internal val notebookRepository: Application,
    internal val collectionRepository: AnswerSubmitUseCase,
    private val networkMonitor: CallbackBridge,
    internal val refreshUseCase: SyncUseCase,
    taggedDelegate: TaggedDelegate,
    private val dataSource: Application,
    private val audioPlayer: Application,
    private val idGenerator: BelmeRiaClientRecordIds,
    private val formatter: BoardUtils,
    internal val analytics: PaywallAnalytics,
    internal val savedStateHandle: SavedStateHandle,
    holder: Application,
    internal val apiClient: Application
) : ViewModel() {

    private var requestCount = 0

    /**
     * The running next-page fetch: loadPage starts no second one while it is active, and
     * loadCollection cancels it.
     */
    private var loadJob: Job? = null

    /**
     * At most one removal runs at a time; further removal requests are ignored while this job is
     * active.
     */
    private var removeJob: Job? = null
    private var collectionJob: Job? = null

    /**
     * Set after the first successful fetch and not reset by any code here.
     */
    internal var isLoaded = false
    private var isLoading = false
    /**
     * The last collection fetched; shareCollection does nothing until it is set.
     */
    internal var filter: Collection2? = null
    /**
     * Cursor for the next page; null means there is no further page, so loadPage returns at once.
     */
    internal var pageKey: String? = null
    /**
     * Generation counter raised by every load that starts; a fetch whose captured value no longer
     * matches discards its result.
     */
    internal var pageIndex = 0
    private var refreshJob: Job? = null
    /**
     * Records a forced refresh that arrived while another was running or the screen was loading;
     * the completion handler in loadCollection replays it once.
     */
    internal var refreshQueued = false
    /**
     * Favorite requests keyed by vocabularyId, so a repeated tap on the same word is ignored while
     * its request is active.
     */
    private val favoriteJobs = mutableMapOf<String, Job>()
    /**
     * The video dialog's events go through the same channel as every other screen action.
     */
    private val videoPlayer = VideoDialogController(
        viewModelScope,
        notebookUseCase,
        analytics
    ) { event -> sendEvent(event) }

    /**
     * A missing argument leaves the id empty, and that empty id is still passed to each repository
     * call.
     */
    val collectionId: String = savedStateHandle.get<String>("arg_vocab_notebook_collection_id") ?: ""
    internal val state = MutableStateFlow(
        run {
            // The first key present wins; with neither present the name starts empty until a fetch
            // supplies loadedCollection.name.
            val savedName: String = savedStateHandle.get<String>("vocab_notebook_collection_detail_name")
                ?: savedStateHandle.get<String>("arg_vocab_notebook_collection_name")
                ?: ""
            taggedDelegate.delegate as DelegateTarget
            // Starts on the full-screen LOADING state with no words, counts of zero and no footer.
            BelmeRiaCollectionDetailUiState(
                collectionId,
                savedName,
                LoadState2.LOADING,
                null,
                emptyList(),
                LoadState.NONE,
                0,
                null,
                0,
                null,
                false,
                VocabUiFlags.INSTANCE,
                null,
                null,
                null,
                false
            )
        }
    )
    val stateFlow = state.asStateFlow()
    /** The screen reads the state under this name (BelmeRiaFragment6). */
    val uiState get() = stateFlow
    /** Set by the screen on its first resume; later resumes refresh. */
    var hasResumed = false

    /**
     * BUFFERED lets trySend in sendEvent return without suspending, and receiveAsFlow hands each
     * event to only one collector.
     */
    private val eventChannel = Channel<CollectionAction>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()
    val swipeSource = "swipe"

    init {
        viewModelScope.launch {
            // Each repository change asks for a forced refresh, which is queued instead of started
            // if a refresh is already running.
            collectionRepository.changes.collect { loadCollection(forceRefresh = true) }
        }
        viewModelScope.launch {
            // Only a transition to ready reloads; a loss of readiness does nothing here.
            networkMonitor.readyChanges.collect { ready ->
                if (ready) loadCollection(forceRefresh = true)
            }
        }
        // The first load is not forced, so it shows LOADING and clears any items.
        loadCollection()
    }

    fun onAddWordsClicked() {
        val screenState = state.value
        // Read-only collections ignore the tap; when offline, "add_words" is saved as the pending
        // action and the login gate opens.
        if (screenState.isReadOnly || !ensureOnline("add_words")) return
        sendEvent(OpenAddWords(collectionId, screenState.name))
    }

    fun toggleFavorite(vocabularyId: String) {
        // An id not in the current list makes the call a no-op.
        val currentWord = state.value.items.firstOrNull() { vocabulary: BelmeRiaWord -> vocabulary.vocabularyId == vocabularyId } ?: return
        val target = !currentWord.isFavorite
        // The pending key carries the target value, for example "favorite:true:v42" when
        // favoriting word v42.
        if (!ensureOnline(buildFavoriteKey(vocabularyId, target))) return
        val existing = favoriteJobs[vocabularyId]
        // The guard runs before the optimistic change, so an ignored tap leaves the row untouched.
        if (existing?.isActive == true) return
        // The row flips before the request is sent; on failure the launched job flips it back to
        // the previous value.
        updateVocabulary(vocabularyId) { vocabulary -> vocabulary.copy(isFavorite = target) }
        favoriteJobs[vocabularyId] = viewModelScope.launch {
            val result = if (target) repository.addFavorite(vocabularyId) else repository.removeFavorite(vocabularyId)
            if (result.isFailure) {
                updateVocabulary(vocabularyId) { vocabulary -> vocabulary.copy(isFavorite = !target) }
            }
        }
    }

    fun removeVocabularyFromCollection(vocabularyId: String, entry: String) {
        val removingWord = state.value.items.firstOrNull() { vocabulary: BelmeRiaWord -> vocabulary.vocabularyId == vocabularyId } ?: return
        // The pending key for this action has the form "remove:<entry>:<vocabularyId>".
        if (!ensureOnline(buildRemoveKey(entry, vocabularyId))) return
        startRemoveVocabulary(removingWord, entry)
    }

    fun shareCollection(newName: String) {
        // Needs a fetched collection; the sheet request is built from that collection renamed to
        // the name currently shown, an empty list and newName.
        val currentFilter = filter ?: return
        sendEvent(
            OpenNameSheet(
                com.bumptech.glide.CommonHelpers.renameSheetRequest(
                    currentFilter.copy(name = state.value.name),
                    emptyList(),
                    newName
                )
            )
        )
    }

    private fun startRemoveVocabulary(word: BelmeRiaWord, action: String) {
        // A second removal while one is running is dropped, not queued.
        if (removeJob?.isActive == true) return
        // isRemoving is cleared after the call whether it succeeded or failed; the word leaves the
        // list only on success.
        state.update { screenState -> screenState.copy(isRemoving = true) }
        requestCount++
        removeJob = viewModelScope.launch {
            val result = repository.removeVocabularyFromCollection(collectionId, word.vocabularyId)
            state.update { screenState -> screenState.copy(isRemoving = false) }
            if (result.isSuccess) {
                removeWordLocally(word.vocabularyId)
            }
        }
    }

    /**
     * Derives the screen mode and header from total, items and unscheduled. With total 20 and
     * unscheduled 5, learned is 15, the learned text shows 15 and 20, and progress is 0.75. With
     * unscheduled null, learnedText and progress are null. With total 0 and no items the screen is
     * EMPTY, so stats, the section and the footer are hidden.
     */
    internal fun buildContentState(screenState: BelmeRiaCollectionDetailUiState, isRefreshing: Boolean): BelmeRiaCollectionDetailUiState {
        val total = screenState.total
        val screen = when {
            // With isRefreshing false a LOADING or FULL_ERROR screen is kept; every caller here
            // passes true, so the screen always moves to EMPTY or CONTENT.
            !isRefreshing && (screenState.screen == LoadState2.LOADING || screenState.screen == LoadState2.FULL_ERROR) -> screenState.screen
            total <= 0 && screenState.items.isEmpty() -> LoadState2.EMPTY
            else -> LoadState2.CONTENT
        }
        val showCollectionSections = screen == LoadState2.EMPTY
        val unscheduledCount = screenState.unscheduled.takeIf { !showCollectionSections }
        // coerceIn keeps the count within 0..total: unscheduled 25 against a total of 20 gives 0,
        // and a negative total narrows the range to 0..0.
        val learnedCount = unscheduledCount?.let { count -> (total - count).coerceIn(0, max(total, 0)) }
        val totalText = total.toString()
        return screenState.copy(
            screen = screen,
            header = CollectionHeaderUi(
                title = screenState.name,
                totalText = PluralText(R.plurals.app_common_key_words_id, total, listOf(RawText(totalText))),
                learnedText = learnedCount?.let { count: Int -> ResourceText(R.string.video_collection_saved_words_title_id, listOf(RawText(count.toString()), RawText(totalText))) },
                progress = learnedCount?.takeIf { total > 0 }?.let { count: Int -> (count.toFloat() / total).coerceIn(0f, 1f) },
                dueTodayText = screenState.dueToday.toString(),
                unscheduledText = screenState.unscheduled?.toString(),
                showStats = !showCollectionSections,
                showSection = !showCollectionSections
            ),
            footer = if (showCollectionSections) LoadState.NONE else screenState.footer
        )
    }

    /**
     * Rewrites only the due-today text from dueToday; a state without a header keeps a null
     * header.
     */
    private fun refreshDueTodayText() {
        state.update { screenState ->
            screenState.copy(header = screenState.header?.let { header -> header.copy(dueTodayText = screenState.dueToday.toString()) })
        }
    }

    /**
     * Non-forced loads always start and replace any running load. Forced loads are deferred while
     * a refresh runs or the screen is still LOADING.
     */
    fun loadCollection(forceRefresh: Boolean = false, onComplete: (() -> Unit)? = null) {
        if (forceRefresh && (refreshJob?.isActive == true || state.value.screen == LoadState2.LOADING)) {
            refreshQueued = true
            return
        }
        refreshQueued = false
        refreshDueTodayText()
        // The new generation makes any in-flight page fetch or older load drop its result.
        val requestId = ++pageIndex
        refreshJob?.cancel()
        loadJob?.cancel()
        // A non-forced load clears the list to a full loading screen, while a forced refresh keeps
        // the current content visible until the new data arrives.
        if (!forceRefresh) {
            state.update { screenState -> screenState.copy(screen = LoadState2.LOADING, items = emptyList(), footer = LoadState.NONE) }
        }
        val job = viewModelScope.launch {
            fetchCollection()
                .onSuccess { loadedCollection ->
                    if (requestId != pageIndex) return@launch
                    filter = loadedCollection
                    isLoaded = true
                    pageKey = loadedCollection.nextCursor
                    state.update { screenState ->
                        buildContentState(
                            screenState.copy(
                                name = loadedCollection.name,
                                items = loadedCollection.words,
                                total = loadedCollection.wordCount
                            ),
                            true
                        )
                    }
                }
                .onFailure {
                    if (requestId != pageIndex) return@launch
                    // A failed forced refresh leaves the current content in place without an error
                    // screen.
                    if (!forceRefresh) {
                        state.update { screenState -> screenState.copy(screen = LoadState2.FULL_ERROR) }
                    }
                }
            // Runs after success or failure of the current request, but not when a newer request
            // superseded it.
            onComplete?.invoke()
        }
        refreshJob = job
        // Only the latest job replays a queued refresh, because a replaced job no longer matches
        // refreshJob.
        job.invokeOnCompletion {
            if (refreshJob === job && refreshQueued) {
                loadCollection(forceRefresh = true)
            }
        }
    }

    /**
     * The forced sign-out after the server reported an expired session (refreshUseCase.sync), started on
     * first use; SuspendTask 21 waits for it before [onReady].
     */
    val readyGate: kotlinx.coroutines.Deferred<*> by lazy { viewModelScope.async { refreshUseCase.sync() } }

    /** Signed out after the expired session: the login gate opens for the pending action, as on a signed-out open. */
    fun onReady() = trackCollectionOpened()

    /**
     * Logs the login gate view and sends the event that opens it, for both offline actions and the
     * expired-session path.
     */
    internal fun trackCollectionOpened() {
        GraphHelpers.logLoginGateView(analytics, "vocab_notebook_collection")
        sendEvent(OpenLoginCollectionEvent())
    }

    /** The screen's resume refresh (BelmeRiaFragment6 calls refresh(true, null)): [loadCollection] under that name. */
    fun refresh(forceRefresh: Boolean, onComplete: (() -> Unit)?) = loadCollection(forceRefresh, onComplete)

    /** The list's scroll paging (BelmeRiaFragment6): the next page after [pageKey]. */
    fun loadNextPage() = loadPage()

    /**
     * Does nothing without a cursor or while a page or refresh is running. A failed page is
     * ignored and pageKey is kept, so the next scroll retries the same cursor.
     */
    fun loadPage() {
        val cursor = pageKey ?: return
        if (loadJob?.isActive == true) return
        if (refreshJob?.isActive == true) return
        // Captures the generation without raising it, so any reload that starts meanwhile
        // invalidates this page.
        val requestId = pageIndex
        loadJob = viewModelScope.launch {
            repository.fetchPage(collectionId, cursor)
                .onSuccess { page ->
                    if (requestId != pageIndex) return@launch
                    pageKey = page.nextCursor
                    state.update { screenState ->
                        buildContentState(screenState.copy(items = screenState.items + page.words), true)
                    }
                }
        }
    }

    /**
     * If the word is already gone, for example after a refresh finished first, the state is
     * returned unchanged and total is not lowered twice.
     */
    private fun removeWordLocally(vocabularyId: String) {
        state.update { screenState ->
            if (screenState.items.none { item: BelmeRiaWord -> item.vocabularyId == vocabularyId }) {
                screenState
            } else {
                buildContentState(
                    screenState.copy(
                        items = screenState.items.filter { item: BelmeRiaWord -> item.vocabularyId != vocabularyId },
                        total = (screenState.total - 1).coerceAtLeast(0)
                    ),
                    true
                )
            }
        }
    }

    /**
     * Applies mapper to every item with the matching id and leaves all others as they are.
     */
    internal fun updateVocabulary(vocabularyId: String, mapper: (BelmeRiaWord) -> BelmeRiaWord) {
        state.update { screenState ->
            screenState.copy(
                items = screenState.items.map { item: BelmeRiaWord ->
                    when {
                        item.vocabularyId == vocabularyId -> mapper(item)
                        else -> item
                    }
                })
        }
    }

    private fun ensureOnline(pendingAction: String): Boolean {
        // Returns true only when networkMonitor reports ready; otherwise the action is remembered
        // and the login gate opens.
        if (networkMonitor.isReady()) return true
        setPendingAction(pendingAction)
        trackCollectionOpened()
        return false
    }

    /**
     * A null action removes the key instead of storing null.
     */
    internal fun setPendingAction(action: String?) {
        when {
            action == null -> savedStateHandle.remove<String>("vocab_notebook_collection_detail_pending")
            else -> savedStateHandle.set("vocab_notebook_collection_detail_pending", action)
        }
    }

    internal fun sendEvent(event: CollectionAction) {
        // The trySend result is ignored, so an event is dropped if the channel cannot take it.
        eventChannel.trySend(event)
    }

    // The word rows' sound button (WordSwipeAction): the word's audio, one at a time.
    private val wordAudio = WordAudioTracker()

    suspend fun playAudio(url: String) {
        wordAudio.play(url)
    }

    override fun onCleared() {
        // Stops the word audio before the scope is cancelled.
        wordAudio.stop()
        super.onCleared()
    }

    /**
     * The check skips the state update when there is no pending undo to clear.
     */
    fun cancelPendingJobs() {
        collectionJob?.cancel()
        collectionJob = null
        if (state.value.pendingUndo != null) {
            state.update { screenState -> screenState.copy(pendingUndo = null) }
        }
    }

    // An expired session is refreshed once before the collection is fetched again.
    private suspend fun fetchCollection(): Result<Collection2> {
        // A collection the server sends back unmappable (null) counts as not found.
        val result = repository.fetchRemoteItem(collectionId).mapCatching { it ?: throw CollectionNotFound.INSTANCE }
        // Only an expired session triggers the retry; success and any other failure are returned
        // as they are.
        if (result.exceptionOrNull() !is AccountSessionExpired) return result
        // A failing sync is swallowed, and the network readiness check then decides the outcome.
        runCatching { refreshUseCase.sync() }
        // Retries the fetch once if the network is ready after the sync, and otherwise fails with
        // LoginRequired.
        return if (networkMonitor.isReady()) repository.fetchRemoteItem(collectionId).mapCatching { it ?: throw CollectionNotFound.INSTANCE } else Result.failure(LoginRequired.INSTANCE)
    }

    private fun buildRemoveKey(entry: String, vocabularyId: String): String = "remove:$entry:$vocabularyId"

    private fun buildFavoriteKey(vocabularyId: String, favorite: Boolean): String = "favorite:$favorite:$vocabularyId"
}
