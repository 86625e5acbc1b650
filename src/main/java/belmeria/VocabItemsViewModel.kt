/*
 * Lists deleted words page by page in one state flow. resetAndLoad resets the state to its
 * defaults and fetches the first page. loadMore appends later pages with already-shown rows
 * filtered out. reduceState derives the screen, total text and footer from the rows after each
 * change. Each change the repository announces starts resetAndLoad again. Login errors are sent to
 * the screen as login events, and other first-page failures show the full error screen.
 */
package belmeria
import android.app.Application

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collector.PaywallAnalytics
import app.flow4.NotebookUseCase
import app.session3.AnswerSubmitUseCase
import app.session3.BoardUtils
import app.session3.VocabFetchUseCase
import app.sort.SyncUseCase
import syrevel.AccountSessionExpired
import syrevel.DeletedWordPage
import syrevel.LoginRequired
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VocabItemsViewModel @Inject constructor(
    private val fetchUseCase: VocabFetchUseCase,
    private val notebookUseCase: Application,
    private val answerSubmitUseCase: Application,
    private val syncUseCase: SyncUseCase,
    private val boardUtils: BoardUtils,
    internal val analytics: PaywallAnalytics
) : ViewModel() {

    private val _uiState = MutableStateFlow(BelmeRiaDeletedWordsUiState())
    val uiStateFlow: StateFlow<BelmeRiaDeletedWordsUiState> =
        _uiState.asStateFlow()
    /** The screen reads the state under this name (BelmeRiaFragment4's paging). */
    val state: StateFlow<BelmeRiaDeletedWordsUiState> get() = uiStateFlow

    private val eventChannel = Channel<BelmeRiaSlashDialogConfig>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    private var cursor: String? = null
    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null
    private var isProcessing = false

    init {
        viewModelScope.launch {
            measurementStatus()
        }
        resetAndLoad()
    }

    /**
     * Cancels both jobs and clears the cursor first, so no page from before the reset lands on the
     * fresh state.
     */
    fun resetAndLoad() {
        loadJob?.cancel()
        loadMoreJob?.cancel()
        cursor = null
        _uiState.update { BelmeRiaDeletedWordsUiState() }

        loadJob = viewModelScope.launch {
            fetchUseCase(mode = BelmeRiaManageMode.DELETED, cursor = null)
                .onSuccess { page ->
                    cursor = page.nextCursor
                    // An empty first page gives the EMPTY screen with no footer.
                    _uiState.update { state ->
                        reduceState(
                            state = state.copy(
                                rows = mapItems(page),
                                total = page.total,
                                footer = if (page.nextCursor != null) LoadState.LOADING else LoadState.END
                            )
                        )
                    }
                }
                .onFailure { error ->
                    handleError(error)
                }
        }
    }

    fun loadMore() {
        val currentCursor = cursor ?: return
        // Returns while the first page or another page is loading, so at most one page request
        // runs at a time.
        if (loadMoreJob?.isActive == true || loadJob?.isActive == true) return

        loadMoreJob = viewModelScope.launch {
            fetchUseCase(mode = BelmeRiaManageMode.DELETED, cursor = currentCursor)
                .onSuccess { page ->
                    cursor = page.nextCursor
                    // Rows are matched by text against each item's vocabularyId. A page with
                    // nothing new ends paging.
                    val incoming = page.items
                        .filterNot { item -> _uiState.value.rows.any { row -> row.text == item.word.vocabularyId } }
                    if (incoming.isEmpty()) {
                        cursor = null
                        _uiState.update { state ->
                            reduceState(state.copy(footer = LoadState.END))
                        }
                        return@onSuccess
                    }
                    val nextRows = incoming.map { BelmeRiaDeletedWordRowUi(item = it, isRestoring = false) }
                    _uiState.update { state ->
                        reduceState(
                            state = state.copy(
                                rows = state.rows.plus(nextRows),
                                footer = if (page.nextCursor != null) LoadState.LOADING else LoadState.END
                            )
                        )
                    }
                }
                .onFailure {
                    // The cursor stays as it was, so onRetryLoadMore asks for the same page again.
                    _uiState.update { state ->
                        reduceState(state.copy(footer = LoadState.LOAD_MORE_ERROR))
                    }
                }
        }
    }

    /** The footer's retry after a failed page: the footer shows loading again and the next page is asked for. */
    fun onRetryLoadMore() {
        // The footer is set before loadMore's guards run, so it reads LOADING even if loadMore
        // returns at once.
        _uiState.update { it.copy(footer = LoadState.LOADING) }
        loadMore()
    }

    /**
     * Keeps the list in step with the notebook: each change the words repository's change hub announces (a word
     * removed on another screen) loads the deleted words again. Returns only when the scope ends.
     */
    private suspend fun measurementStatus() {
        // Each announced change drops every loaded page and starts again from the first one.
        fetchUseCase.repository.observeChanges().collect { resetAndLoad() }
    }

    fun restoreWord(word: String) {
        // Only drops the row from the shown list and lowers the total, never below 0. An unknown
        // word leaves the state as it is.
        _uiState.update { state ->
            if (state.rows.none { it.text == word }) return@update state

            val newTotal = (state.total - 1).coerceAtLeast(0)
            reduceState(
                state.copy(
                    rows = state.rows.filterNot { it.text == word },
                    total = newTotal
                )
            )
        }
    }

    fun updateKnownStatus(word: String, checked: Boolean) {
        // reduceState is not needed here, because the number of rows does not change.
        _uiState.update { state ->
            state.copy(
                rows = state.rows.map { row ->
                    if (row.text == word) row.copy(isRestoring = checked) else row
                }
            )
        }
    }

    private fun mapItems(page: DeletedWordPage): ArrayList<BelmeRiaDeletedWordRowUi> =
        page.items.mapTo(ArrayList()) {
            BelmeRiaDeletedWordRowUi(item = it, isRestoring = false)
        }

    /**
     * With no rows, the screen is EMPTY and the footer is NONE whatever footer was passed. For
     * example, LOAD_MORE_ERROR with zero rows shows no footer.
     */
    private fun reduceState(state: BelmeRiaDeletedWordsUiState) = state.copy(
        screen = when {
            state.rows.isEmpty() -> ScreenState.EMPTY
            else -> ScreenState.CONTENT
        },
        totalText = state.total.toString(),
        footer = if (state.rows.isEmpty()) LoadState.NONE else state.footer
    )

    /**
     * Only resetAndLoad's failures come here. An expired session first tries a sync, with any sync
     * error ignored, and then asks for login. LoginRequired asks for login without a sync. Any
     * other error shows the full error screen.
     */
    private suspend fun handleError(error: Throwable) {
        if (error is AccountSessionExpired) {
            runCatching { syncUseCase.sync() }
        }
        when (error) {
            is AccountSessionExpired -> eventChannel.trySend(OpenLoginDeletedWordsEvent())
            is LoginRequired -> eventChannel.trySend(OpenLoginDeletedWordsEvent())

            else -> _uiState.update { it.copy(screen = ScreenState.FULL_ERROR) }
        }

    }
}
