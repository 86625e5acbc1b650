package belmeria

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collector.PaywallAnalytics
import app.instrument.InstrumentHelper
import app.sale2.MathUtils
import app.session3.VocabCollectionUseCase
import app.vocab.notebook2.VocabSyncRepository2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import syrevel.BelmeRiaWord
import syrevel.FilterType
import syrevel.ListQuery
import syrevel.SortOption
import syrevel.VocabLookup
import syrevel.WordGroup

/**
 * The favourites screen's view model (BelmeRiaFavoritesFragment): the favourite words of the notebook, page by
 * page in the chosen sort, with unfavouriting and its undo.
 */
@HiltViewModel
class BelmeRiaViewModel3 @Inject constructor(
    val favoritesRepository: VocabCollectionUseCase,
    internal val analytics: PaywallAnalytics,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** Reads the account the words belong to; the screen reloads on resume when it differs from [sessionId]. */
    class SessionIdReader(private val read: () -> String) {
        val current: String get() = read()
    }

    private val words get() = favoritesRepository.primary as VocabSyncRepository2

    val sessionIdProvider = SessionIdReader { words.sessionIdProvider() }

    /** The account of the last load. */
    var sessionId: String? = null

    /** Set by the screen on its first resume; later resumes reload or refresh. */
    var hasLoaded = false

    /** Holds the screen's state (the list's row callbacks read it through here). */
    class FavoritesStore(initial: BelmeRiaFavoriteUiState) {
        val state = MutableStateFlow(initial)
    }

    val favoritesStore = FavoritesStore(
        BelmeRiaFavoriteUiState(
            screen = LoadState2.LOADING,
            sort = VocabLookup.findTypeByName(savedStateHandle.get<String>("vocab_notebook_favorites_sort")) ?: SortOption.NEWEST,
            items = emptyList(),
            total = 0,
            totalText = "",
            footer = LoadState.NONE,
            isFromCache = false,
            isGuest = false,
            pendingFavoriteIds = emptySet(),
            pendingUndo = null,
            pendingUnfavorite = null,
        )
    )

    val state get() = favoritesStore.state

    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    /** The unfavourite undo on offer: the removed word and its position in the state's pendingUndo, withdrawn after 3.5 s. */
    inner class UndoOffer {
        private var job: Job? = null

        fun offer(word: BelmeRiaWord, index: Int) {
            job?.cancel()
            state.update { it.copy(pendingUndo = BelmeRiaPendingUndo(word, index)) }
            job = viewModelScope.launch {
                delay(3500L)
                state.update { it.copy(pendingUndo = null) }
            }
        }

        /** Takes the offered undo; null when none is on offer. */
        fun take(): BelmeRiaPendingUndo? {
            val undo = state.value.pendingUndo ?: return null
            reset()
            return undo
        }

        fun reset() {
            job?.cancel()
            job = null
            if (state.value.pendingUndo != null) state.update { it.copy(pendingUndo = null) }
        }
    }

    val videoPlayer = UndoOffer()

    /** Plays the words' audio; stopped when the screen stops. */
    val tracker = WordAudioTracker()

    private var loadJob: Job? = null
    private var pageJob: Job? = null
    private var requestVersion = 0
    private var nextCursor: String? = null

    init {
        load(false, null)
    }

    fun emitEvent(event: Any) {
        eventChannel.trySend(event)
    }

    fun cancelLoading() {
        loadJob?.cancel()
        pageJob?.cancel()
        requestVersion++
    }

    /**
     * Loads the first page in the current sort. A refresh keeps the shown words until the new page arrives; any
     * other load shows the loading screen first.
     */
    fun load(isRefresh: Boolean, onComplete: (() -> Unit)?) {
        cancelLoading()
        val version = requestVersion
        sessionId = sessionIdProvider.current
        if (!isRefresh) {
            state.update { it.copy(screen = LoadState2.LOADING, items = emptyList(), footer = LoadState.NONE) }
        }
        loadJob = viewModelScope.launch {
            val result = words.fetchWordsByFilter(query(null))
            if (version != requestVersion) return@launch
            result.onSuccess { page ->
                nextCursor = page.nextCursor()
                val items = page.items.orEmpty().mapNotNull { MathUtils.toToggle(it) }
                state.update {
                    withScreen(
                        it.copy(
                            items = items,
                            total = page.total ?: items.size,
                            isGuest = page.loggedIn == false,
                            footer = LoadState.NONE,
                        )
                    )
                }
            }.onFailure {
                if (!isRefresh || state.value.items.isEmpty()) {
                    state.update { it.copy(screen = LoadState2.FULL_ERROR, footer = LoadState.NONE) }
                }
            }
            onComplete?.invoke()
        }
    }

    /** The next page, while the footer shows more to load (the list's scroll paging and the footer's retry). */
    fun syncFavorites() {
        val cursor = nextCursor ?: return
        if (loadJob?.isActive == true || pageJob?.isActive == true) return
        val version = requestVersion
        state.update { it.copy(footer = LoadState.LOADING) }
        pageJob = viewModelScope.launch {
            val result = words.fetchWordsByFilter(query(cursor))
            if (version != requestVersion) return@launch
            result.onSuccess { page ->
                nextCursor = page.nextCursor()
                val known = state.value.items.mapTo(HashSet()) { it.vocabularyId }
                val added = page.items.orEmpty().mapNotNull { MathUtils.toToggle(it) }.filter { it.vocabularyId !in known }
                state.update { withScreen(it.copy(items = it.items + added)) }
            }.onFailure {
                state.update { it.copy(footer = LoadState.LOAD_MORE_ERROR) }
            }
        }
    }

    /**
     * Saves the word's favourite flag. Unfavouriting removes the word from the list and offers its undo; a failed
     * save puts the list back as it was.
     */
    fun toggleFavorite(vocabularyId: String, favorite: Boolean) {
        val current = state.value
        if (vocabularyId in current.pendingFavoriteIds) return
        val index = current.items.indexOfFirst { it.vocabularyId == vocabularyId }
        val word = current.items.getOrNull(index) ?: return
        state.update {
            withScreen(
                it.copy(
                    items = if (favorite) it.items.map { item -> if (item.vocabularyId == vocabularyId) item.copy(isFavorite = true) else item }
                    else it.items.filter { item -> item.vocabularyId != vocabularyId },
                    total = if (favorite) it.total else (it.total - 1).coerceAtLeast(0),
                    pendingFavoriteIds = it.pendingFavoriteIds + vocabularyId,
                )
            )
        }
        viewModelScope.launch {
            val result: Result<Any?> = words.setFavorite(vocabularyId, favorite)
            InstrumentHelper.logFavoriteToggle(analytics, favorite, "favorites", result.isSuccess)
            if (result.isSuccess) {
                state.update { it.copy(pendingFavoriteIds = it.pendingFavoriteIds - vocabularyId) }
                if (!favorite) videoPlayer.offer(word, index)
            } else {
                state.update {
                    val restored = it.items.filter { item -> item.vocabularyId != vocabularyId }.toMutableList()
                    restored.add(index.coerceAtMost(restored.size), word)
                    withScreen(
                        it.copy(
                            items = restored,
                            total = if (favorite) it.total else it.total + 1,
                            pendingFavoriteIds = it.pendingFavoriteIds - vocabularyId,
                        )
                    )
                }
            }
        }
    }

    /** Favourites the word of the pending undo again, back at its position. */
    fun undoUnfavorite() {
        val undo = videoPlayer.take() ?: return
        val word = undo.word
        state.update {
            val items = it.items.filter { item -> item.vocabularyId != word.vocabularyId }.toMutableList()
            items.add(undo.index.coerceAtMost(items.size), word.copy(isFavorite = true))
            withScreen(it.copy(items = items, total = it.total + 1, pendingFavoriteIds = it.pendingFavoriteIds + word.vocabularyId))
        }
        viewModelScope.launch {
            val result: Result<Any?> = words.setFavorite(word.vocabularyId, true)
            state.update {
                if (result.isSuccess) it.copy(pendingFavoriteIds = it.pendingFavoriteIds - word.vocabularyId)
                else withScreen(
                    it.copy(
                        items = it.items.filter { item -> item.vocabularyId != word.vocabularyId },
                        total = (it.total - 1).coerceAtLeast(0),
                        pendingFavoriteIds = it.pendingFavoriteIds - word.vocabularyId,
                    )
                )
            }
        }
    }

    suspend fun playAudio(url: String) {
        tracker.play(url)
    }

    private fun query(cursor: String?) =
        ListQuery(WordGroup.ALL, setOf(FilterType.FAVORITE), null, cursor, sort = state.value.sort)

    private fun app.belmeria.BelmeRiaWordListDto.nextCursor(): String? {
        val paging = paging
        return if (paging?.hasMore == true) ((paging.page ?: 1) + 1).toString() else null
    }

    /** The screen and footer that follow from the words held and whether more pages exist. */
    private fun withScreen(state: BelmeRiaFavoriteUiState): BelmeRiaFavoriteUiState {
        val screen = if (state.items.isEmpty() && state.total <= 0) LoadState2.EMPTY else LoadState2.CONTENT
        val footer = when {
            screen != LoadState2.CONTENT -> LoadState.NONE
            state.footer == LoadState.LOAD_MORE_ERROR -> LoadState.LOAD_MORE_ERROR
            nextCursor != null -> LoadState.LOADING
            else -> LoadState.END
        }
        return state.copy(screen = screen, footer = footer, totalText = state.total.toString())
    }

    override fun onCleared() {
        tracker.stop()
        super.onCleared()
    }
}
