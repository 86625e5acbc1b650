/*
 * Drives the topic list screen. On creation it starts a scope sync in the background and loads the
 * topic catalogue. Each load runs through the loader: it sets the screen to LOADING, fetches the
 * catalogue and keeps it in lastData. On success it publishes cards with unfinished topics first;
 * on failure it maps the error to a screen state and sends a one-off toast.
 */
package belmeria

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.session.SessionSource
import app.vocab.notebook2.NotebookRepository
import app.vocab.notebook2.getTopicCatalog
import vocabdata.BelmeRiaScopeRepository
import syrevel.TopicCatalog

/**
 * Loads topics via `NotebookRepository.getTopicCatalog`,
 * launches syncCurrentScope.
 */
@HiltViewModel
class TopicListViewModel @Inject constructor(
    internal val repository: NotebookRepository,
    internal val scope: BelmeRiaScopeRepository,
    private val userRepository: SessionSource,
    internal val analytics: AnalyticsTracker,
) : ViewModel() {

    /** The catalogue last loaded; a topic card's tap finds its topic here (ActionDispatcher kind 17). */
    internal var lastData: TopicCatalog? = null
    internal var loadedOnce: Boolean = false
    private var syncStarted: Boolean = false

    private val _uiState = MutableStateFlow(BelmeRiaTopicListUiState(ScreenState.LOADING, emptyList(), false))
    val uiState: StateFlow<BelmeRiaTopicListUiState> = _uiState.asStateFlow()

    /**
     * Buffered, so a toast sent before the screen collects waits in the channel; receiveAsFlow
     * hands each event to a single collector.
     */
    private val _uiEvent = Channel<NotebookToastEvent>(Channel.BUFFERED)
    val uiEvent = _uiEvent.receiveAsFlow()

    internal val loader = UnitLoader(viewModelScope)

    init {
        viewModelScope.launch {
            // Launched on its own so the load below does not wait for the sync to finish.
            scope.syncCurrentScope()
        }
        load(false)
    }

    /** After a login from the screen's login gate the topics load again. */
    fun onLoginSucceeded() {
        load(false)
    }

    fun load(force: Boolean) {
        // Without force, LOADING shows at once; with force it is set only when the loader runs the
        // block.
        if (!force) _uiState.update { it.copy(screen = ScreenState.LOADING) }
        loader.load(force) {
            _uiState.update { it.copy(screen = ScreenState.LOADING) }
            repository.getTopicCatalog()
                .onSuccess { data ->
                    lastData = data
                    // Topics whose toCardUi gives null are dropped, and sortedBy is stable: due A,
                    // done B, due C become A, C, B.
                    val cards = data.topics.mapNotNull { it.toCardUi() }
                        .sortedBy { it.isDone } // DUE (false) before DONE (true)
                    _uiState.update { it.copy(screen = ScreenState.CONTENT, cards = cards, isFromCache = data.isFromCache) }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(screen = ErrorMapper.map(e)) }
                    _uiEvent.send(ShowToastMessage(ErrorMapper.snackbarOf(e)))
                }
        }
    }
}
