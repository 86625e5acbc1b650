/*
 * Shows the notebook's words page by page, filtered by the selected group chip and the search
 * keyword, and keeps that list in step with the repository. Every state change goes through the
 * single _uiState flow; computeState derives chips, screen, empty kind and call to action from it
 * and from the cached group summaries. reload and refresh raise requestVersion, and each fetch
 * drops its result if the version has moved on, so an older response never overwrites a newer
 * query. loadMore appends later pages only once a first page has set a cursor. Favourite toggles
 * update the row at once and roll back if saving fails. One-off effects reach the screen through a
 * buffered channel.
 */
package belmeria

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.CallbackBridge
import app.collector.PaywallAnalytics
import app.flow4.NotebookUseCase
import app.vocab.notebook2.VocabSyncRepository2
import app.session3.AnswerSubmitUseCase
import app.session3.BoardUtils
import app.session3.StudySessionUseCase
import app.sort.SyncUseCase
import app.util5.AppUtils
import app.words.DefaultVariantHolder
import syrevel.AccountSessionExpired
import syrevel.FilterType
import syrevel.ListQuery
import syrevel.StudyMode
import syrevel.PrimaryCtaMode
import belmeria.BelmeRiaEmptyKind as EmptyKind
import syrevel.VocabLookup
import syrevel.BelmeRiaWord
import syrevel.BelmeRiaWordPage
import syrevel.WordGroup
import syrevel.WordGroupSummary
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.utils.video.VideoDialogController
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BelmeRiaViewModel2 @Inject constructor(
    private val subscriptionHelper: VocabSyncRepository2,
    private val studySessionUseCase: StudySessionUseCase,
    videoUseCase: NotebookUseCase,
    private val answerSubmitUseCase: AnswerSubmitUseCase,
    private val callbackBridge: CallbackBridge,
    private val syncUseCase: SyncUseCase,
    internal val alphabetDataSource: AlphabetDataSource,
    private val notebookUseCase: NotebookUseCase,
    private val boardUtils: BoardUtils,
    internal val analytics: PaywallAnalytics,
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Its effects go through sendEvent into the same channel as this view model's own, so the
     * screen collects both from one flow.
     */
    internal val videoPlayer =
        VideoDialogController(
            viewModelScope = viewModelScope,
            videoUseCase = videoUseCase,
            analytics = analytics,
            onEffect = ::sendEvent
        )

    /** The pending-unfavourite countdown the screen ticks while it is shown (BelmeRiaFragment7). */
    val playback = UndoCountdown(viewModelScope)

    /**
     * The undo bar's countdown: [current] is the word waiting for undo, [job] the tick job on [scope],
     * which runs only while the screen is shown ([isActive]).
     */
    inner class UndoCountdown(val scope: kotlinx.coroutines.CoroutineScope) {
        var isActive = false
        var job: Job? = null
        // Reads pendingUndo from the shared state on each call, so a tick sees an undo that was
        // set or cleared elsewhere since the last tick.
        val current: BelmeRiaPendingUnfavorite? get() = _uiState.value.pendingUndo

        /**
         * One second of the countdown: the seconds left drop by one, and at zero the undo is no longer
         * offered. Returns whether the countdown goes on.
         */
        fun tick(): Boolean {
            val pending = current ?: return false
            // With secondsLeft 3, the first two ticks give 2 and then 1, and the third tick clears
            // the undo and stops, so the bar shows 3, 2, 1.
            if (pending.secondsLeft <= 1) {
                _uiState.update { it.copy(pendingUndo = null) }
                return false
            }
            _uiState.update { it.copy(pendingUndo = pending.copy(secondsLeft = pending.secondsLeft - 1)) }
            return true
        }
    }

    /** A tapped group chip selects its group; the list reloads from the first page for it. */
    fun onChipClick(chip: GroupChipUi) {
        // Tapping the chip that is already selected does nothing, which avoids a reload that would
        // clear the shown list.
        if (chip.group == _uiState.value.selectedGroup) return
        savedStateHandle["vocab_notebook_words_selected_group"] = chip.group.key
        // The group must be in the state before reload, because buildRequest reads selectedGroup
        // from the state.
        _uiState.update { computeState(it.copy(selectedGroup = chip.group)) }
        reload()
    }

    /**
     * The saved selection comes first, then the navigation argument, then ALL. A name the lookup
     * does not match falls through to the next choice. This must be declared before _uiState,
     * whose initializer reads it.
     */
    private val groupFromAnswer =
        savedStateHandle.get<String>("vocab_notebook_words_selected_group")
            ?.let(VocabLookup::findScheduleByName)
            ?: savedStateHandle.get<String>("arg_vocab_notebook_group")
                ?.let(VocabLookup::findScheduleByName)
            ?: WordGroup.ALL

    /**
     * Holds the running save job for each word id, so a second toggle on a word is ignored while
     * its save runs. Entries are replaced but never removed.
     */
    private val runningFavoriteToggles = mutableMapOf<String, Job>()
    /**
     * The next-page token of the last applied page. Null means no page is loaded yet or no page
     * follows, and in both cases loadMore does nothing.
     */
    private var cursor: String? = null
    /**
     * The last non-empty group summaries. A page with no groups keeps the previous chip counts.
     */
    private var groupsCache: List<WordGroupSummary> = emptyList()
    private var contentJob: Job? = null
    private var pagingJob: Job? = null
    private var pendingDeleteJob: Job? = null
    /**
     * reload and refresh raise this. Each fetch captures the value and drops its result if it has
     * changed. loadMore captures it without raising it, so a later reload or refresh discards a
     * page still in flight.
     */
    private var requestVersion = 0
    private var isRefreshing = false
    private var isLoadingMore = false

    /**
     * Chips start empty and are filled the first time computeState runs. The keyword is restored
     * from the saved state.
     */
    internal val _uiState = MutableStateFlow(
        BelmeRiaWordListUiState(
            screen = BelmeRiaScreen.LOADING,
            selectedGroup = groupFromAnswer,
            chips = emptyList(),
            keyword = savedStateHandle.get<String>("vocab_notebook_words_keyword"),
            items = emptyList(),
            total = 0,
            totalText = "0",
            footer = LoadState.NONE,
            cta = PrimaryCtaMode.NONE,
            isCtaEnabled = true,
            isFromCache = false,
            emptyKind = null,
            pendingUndo = null
        )
    )

    val uiStateFlow: StateFlow<BelmeRiaWordListUiState> = _uiState.asStateFlow()
    /** The screen reads the state under this name (BelmeRiaFragment7). */
    val uiState: StateFlow<BelmeRiaWordListUiState> get() = uiStateFlow
    /** Set by the screen on its first resume; later resumes call [refresh]. */
    var hasResumedOnce = false

    /**
     * A buffered channel keeps effects sent while no one collects until its buffer fills.
     * receiveAsFlow gives each effect to only one collector.
     */
    private val eventChannel = Channel<NotebookEffect>(Channel.BUFFERED)

    internal val events = eventChannel.receiveAsFlow()

    /**
     * Observation starts before the first load. Any change announced meanwhile is ignored by
     * refresh, because reload has already set the screen to LOADING.
     */
    init {
        viewModelScope.launch {
            measurementStatus()
        }
        reload()
    }

    /**
     * Keeps the list in step with the notebook: every change the words repository's change hub announces (a word
     * added, removed or re-favourited on another screen) refreshes the list, which keeps the shown words while it
     * runs. Returns only when the scope ends.
     */
    private suspend fun measurementStatus() {
        // collect suspends for as long as the scope lives.
        subscriptionHelper.observeChanges().collect { refresh() }
    }

    /**
     * Replaces the shown items with the page's items. The footer is LOADING while a next cursor
     * exists and END otherwise. computeState then turns a CONTENT screen with no items into one of
     * the empty screens.
     */
    fun applyPage(page: BelmeRiaWordPage) {
        if (page.groups.isNotEmpty()) {
            groupsCache = page.groups
        }
        // The cursor is set before the state update, because the footer choice below reads it.
        cursor = page.nextCursor

        _uiState.update { state ->
            computeState(
                state.copy(
                    screen = BelmeRiaScreen.CONTENT,
                    items = page.items,
                    total = page.total,
                    footer = if (cursor != null) LoadState.LOADING else LoadState.END,
                    isFromCache = page.isFromCache
                )
            )
        }
    }

    /**
     * Sync failures are swallowed by runCatching. Login opens, and then the list loads again from
     * its first page.
     */
    private suspend fun retryAfterError() {
        runCatching { syncUseCase.sync() }
        sendEvent(OpenLoginWordsEvent())
        reload()
    }

    /**
     * Sends at most two requests. If the second one also fails with AccountSessionExpired, that
     * failure goes back to the caller.
     */
    private suspend fun fetchWords(request: ListQuery): Result<BelmeRiaWordPage> {
        val firstResult = subscriptionHelper.fetchWordsByFilter(request).map { it.toWordPage() }
        if (firstResult.exceptionOrNull() !is AccountSessionExpired) return firstResult

        // Session expired: sync once and repeat the request.
        runCatching { syncUseCase.sync() }
        return subscriptionHelper.fetchWordsByFilter(request).map { it.toWordPage() }
    }

    internal fun reload(
        callback: ((Boolean) -> Unit)? = null,
        replaceExisting: Boolean = false
    ) {
        requestVersion += 1
        val version = requestVersion

        // Cancelling both jobs stops earlier pages from landing after the reset. The version check
        // covers any result that has already completed.
        contentJob?.cancel()
        pagingJob?.cancel()
        // With the cursor cleared, loadMore does nothing until the new first page arrives.
        cursor = null

        // computeState is not called here, so the chips keep their last labels. The LOADING screen
        // makes refresh return early.
        _uiState.update { state ->
            state.copy(
                screen = BelmeRiaScreen.LOADING,
                items = emptyList(),
                footer = LoadState.NONE,
                cta = PrimaryCtaMode.NONE,
                emptyKind = null
            )
        }

        val request = buildRequest(cursor = null)
        contentJob = viewModelScope.launch {
            fetchWords(request)
                .onSuccess { page ->
                    if (version != requestVersion) return@onSuccess
                    applyPage(
                        if (replaceExisting) {
                            page.copy(items = page.items)
                        } else {
                            page
                        }
                    )
                    // Only the newest request calls the callback. A superseded request calls it
                    // with neither value.
                    callback?.invoke(true)
                }
                .onFailure { error ->
                    if (version != requestVersion) return@onFailure
                    // Session expiry that outlasts the sync opens login; the full-error screen
                    // follows, and the callback is told the load failed.
                    if (error is AccountSessionExpired) {
                        sendEvent(OpenLoginWordsEvent())
                    }

                    _uiState.update { state ->
                        state.copy(
                            screen = BelmeRiaScreen.FULL_ERROR,
                            footer = LoadState.NONE
                        )
                    }
                    callback?.invoke(false)
                }
        }
    }

    /** The search box's pending search; every edit cancels it and starts a new one (DispatchingTextWatcher 3). */
    var searchJob: Job? = null

    /**
     * Searches the list for [query] 400 ms after the last edit (an edit within the wait cancels
     * it): the trimmed keyword goes into the state (and the saved state it is restored from), then
     * the list reloads from its first page with it. A blank query clears the keyword; an unchanged
     * keyword reloads nothing.
     */
    suspend fun searchKeyword(query: String) {
        // The delay is where an edit cancels this search: the caller cancels searchJob on every
        // edit, so only the last edit's search gets past this point.
        delay(400L)
        // For example, "  cat " becomes "cat", and a query of only spaces becomes null.
        val keyword = query.trim().ifEmpty { null }
        // Typing "cats" and then deleting back to the current keyword "cat" triggers no reload.
        if (keyword == _uiState.value.keyword) return
        savedStateHandle["vocab_notebook_words_keyword"] = keyword
        _uiState.update { it.copy(keyword = keyword) }
        reload()
    }

    fun refresh() {
        // Unlike reload, refresh keeps the shown items and screen while it fetches. It returns
        // early if a load is running or the screen is LOADING.
        if (contentJob?.isActive == true || _uiState.value.screen == BelmeRiaScreen.LOADING) return

        requestVersion += 1
        val version = requestVersion

        // The first page it fetches replaces both the items and the cursor, so any page load in
        // progress is dropped.
        pagingJob?.cancel()
        val request = buildRequest(null)
        contentJob = viewModelScope.launch {
            fetchWords(request)
                .onSuccess { page ->
                    if (version != requestVersion) return@onSuccess
                    applyPage(page)
                }
                .onFailure { error ->
                    if (version != requestVersion) return@onFailure
                    // fetchWords has already synced and retried once. This path syncs again, opens
                    // login and reloads from scratch.
                    if (error is AccountSessionExpired) {
                        retryAfterError()
                        return@launch
                    }

                    // With nothing shown, the full error screen appears. Otherwise the rows stay,
                    // the footer offers a retry, and the action is enabled only if the last
                    // applied page had no next cursor.
                    _uiState.update { state ->
                        if (state.items.isEmpty()) {
                            state.copy(screen = BelmeRiaScreen.FULL_ERROR, footer = LoadState.NONE)
                        } else {
                            state.copy(isCtaEnabled = cursor == null, footer = LoadState.RETRY)
                        }
                    }
                }
        }
    }

    fun updateSelection(word: String, isHighlighted: Boolean) {
        val active = runningFavoriteToggles[word]
        if (active?.isActive == true) return

        // The row shows the new value as PENDING before the request is sent.
        updateWords(word) { value ->
            value.copy(
                isFavorite = isHighlighted,
                syncState = WordSyncState.PENDING
            )
        }

        runningFavoriteToggles[word] = viewModelScope.launch {
            subscriptionHelper.setFavorite(word, isHighlighted)
                .onSuccess {
                    // Saved: the row leaves its pending state.
                    updateWords(word) { value -> value.copy(syncState = null) }
                }
                .onFailure { error ->
                    val rollback = isHighlighted.not()
                    // The row goes back to the opposite of the requested value and is marked
                    // ERROR.
                    updateWords(word) { value ->
                        value.copy(
                            isFavorite = rollback,
                            syncState = WordSyncState.ERROR
                        )
                    }

                    // After an expired session, the app tries to sync and then opens login. The
                    // favourite itself is not sent again.
                    if (error is AccountSessionExpired) {
                        runCatching { syncUseCase.sync() }
                        sendEvent(OpenLoginWordsEvent())
                    }
                }
        }
    }

    // WordActionCommand's reads: the signed-in check (CallbackBridge.isReady) and the row's sound button.
    internal val account: CallbackBridge get() = callbackBridge

    private val wordAudio = WordAudioTracker()

    /** The rows' word audio, which the screen stops when it leaves. */
    val audioPlayer: WordAudioTracker get() = wordAudio

    suspend fun playAudio(url: String) {
        wordAudio.play(url)
    }

    /**
     * Stops any word audio still playing when the view model is cleared.
     */
    override fun onCleared() {
        wordAudio.stop()
        super.onCleared()
    }

    fun loadMore() {
        val currentCursor = cursor ?: return
        // Returns while the first page or another page is loading, so at most one page request
        // runs at a time.
        if (pagingJob?.isActive == true || contentJob?.isActive == true) return

        val version = requestVersion
        val request = buildRequest(cursor = currentCursor)
        pagingJob = viewModelScope.launch {
            fetchWords(request)
                .onSuccess { page ->
                    if (version != requestVersion) return@onSuccess

                    // The cursor moves on before duplicates are filtered, so the next call asks
                    // for the page after this one.
                    cursor = page.nextCursor
                    // Items whose vocabularyId is already shown are dropped. For example, a page
                    // of 20 with 3 already listed appends 17.
                    page.items
                        .filterNot { incoming ->
                            _uiState.value.items.any { it.vocabularyId == incoming.vocabularyId }
                        }
                        .takeIf { it.isNotEmpty() }
                        ?.let { unique ->
                            _uiState.update { state ->
                                state.copy(
                                    items = state.items.plus(unique),
                                    footer = if (cursor != null) LoadState.LOADING else LoadState.END
                                )
                            }
                        }
                        ?: run {
                            // A page that adds nothing new is treated as the end: the cursor is
                            // cleared and loadMore stops asking.
                            cursor = null
                            _uiState.update { state ->
                                state.copy(footer = LoadState.END)
                            }
                        }
                }
                .onFailure { error ->
                    if (version != requestVersion) return@onFailure
                    if (error is AccountSessionExpired) {
                        retryAfterError()
                        return@launch
                    }
                    // The cursor is kept, so the next loadMore asks for the same page again.
                    _uiState.update { state ->
                        state.copy(footer = LoadState.RETRY)
                    }
                }
        }
    }

    /**
     * Uses the current group and keyword, every source, and no limit. A null cursor asks for the
     * first page.
     */
    private fun buildRequest(cursor: String?): ListQuery {
        val state = _uiState.value
        return ListQuery(
            group = state.selectedGroup,
            sources = setOf(FilterType.ALL),
            keyword = state.keyword,
            cursor = cursor,
            limit = null
        )
    }

    private fun computeState(value: BelmeRiaWordListUiState): BelmeRiaWordListUiState {
        // The chips are ALL followed by the other groups. Each chip's label comes from
        // textOrNumber, given the group's summed weights and that group's countDisplay in the
        // cache.
        val chips = (listOf(WordGroup.ALL) + DefaultVariantHolder.otherGroups)
            .map { group ->
                val label = groupsCache.firstOrNull { it.group == group }?.countDisplay
                GroupChipUi(
                    group = group,
                    labelCount = boardUtils.textOrNumber(
                        AppUtils.sumWeightsByGroup(groupsCache, group),
                        label
                    ),
                    isSelected = group == value.selectedGroup
                )
            }

        // The notebook counts as empty only when ALL sums to zero and no keyword is set. A search
        // that matches nothing shows the empty-result screen instead.
        val isEmptyNotebook = AppUtils.sumWeightsByGroup(groupsCache, WordGroup.ALL) == 0 &&
                value.keyword == null
        // LOADING and FULL_ERROR are kept as they are. Otherwise whether items exist decides the
        // screen.
        val screen = when {
            value.screen == BelmeRiaScreen.FULL_ERROR ||
                    value.screen == BelmeRiaScreen.LOADING -> value.screen

            value.items.isNotEmpty() -> BelmeRiaScreen.CONTENT
            isEmptyNotebook -> BelmeRiaScreen.EMPTY_NOTEBOOK
            else -> BelmeRiaScreen.EMPTY_RESULT
        }

        val emptyKind = when (screen) {
            // An empty search result carries the keyword. An empty group with no keyword uses
            // ReviewSummary.
            BelmeRiaScreen.EMPTY_RESULT -> value.keyword?.let(EmptyKind::CardRect)
                ?: EmptyKind.ReviewSummary

            else -> null
        }

        val totalText = value.total.toString()
        val cta = when (screen) {
            BelmeRiaScreen.CONTENT -> when (value.selectedGroup) {
                WordGroup.ALL -> PrimaryCtaMode.REVIEW
                WordGroup.ERROR, WordGroup.NEW, WordGroup.AVAILABLE -> PrimaryCtaMode.PRACTICE
                WordGroup.FUTURE -> DefaultVariantHolder.futureStudyMode
                else -> PrimaryCtaMode.NONE
            }

            else -> PrimaryCtaMode.NONE
        }

        // isCtaEnabled is derived again from isFromCache on every call, so a cached page disables
        // the action whatever value was set before.
        return value.copy(
            chips = chips,
            screen = screen,
            totalText = totalText,
            cta = cta,
            isCtaEnabled = value.isFromCache.not(),
            emptyKind = emptyKind
        )
    }

    fun setGroups(selectedGroup: List<WordGroupSummary>) {
        // An empty summary list is ignored, so the chip counts are never cleared to nothing.
        if (selectedGroup.isNotEmpty()) {
            groupsCache = selectedGroup
            _uiState.update { pick -> computeState(pick) }
        }
    }

    fun removeWord(word: String) {
        _uiState.update { state ->
            val existsInVisible = state.items.any { it.vocabularyId == word }
            // A word that is not in the shown list leaves the state and its total untouched.
            if (existsInVisible.not()) return@update state

            // For example, removing the only word turns total 1 into 0 with no items. computeState
            // then picks EMPTY_NOTEBOOK or EMPTY_RESULT from the cached groups and the keyword.
            val newTotal = (state.total - 1).coerceAtLeast(0)

            val updated = state.copy(
                items = state.items.filterNot { it.vocabularyId == word },
                total = newTotal
            )

            computeState(updated)
        }
    }

    /**
     * Replaces the word with the given id by the result of [transform].
     */
    fun updateWords(wordId: String, transform: (BelmeRiaWord) -> BelmeRiaWord) {
        // Does not call computeState, because only row fields change and the count does not. An
        // unknown id leaves every row as it is.
        _uiState.update { state ->
            val updated = state.items.map { w ->
                if (w.vocabularyId == wordId) transform(w) else w
            }
            state.copy(items = updated)
        }
    }

    internal fun sendEvent(effect: NotebookEffect) {
        // The result of trySend is ignored, so an effect sent while the buffer is full is lost.
        eventChannel.trySend(effect)
    }

}
