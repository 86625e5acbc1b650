package belmeria
import dagger.hilt.android.qualifiers.ApplicationContext
import app.prefs.PreferencesHelper
import android.app.Application

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.coroutines5.AppConfigReader
import app.analytics.AnalyticsTracker as Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Context
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaDataSource
import app.delegate.DelegateHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.ui.nav.AppSettings
import app.sort.SyncUseCase
import localization.ResourceText
import app.collector.PaywallAnalytics
import app.vocab.notebook2.BelmeRiaRepository

/**
 * Reads the vocabulary id and read-only flag from saved state. Loading of the word and its
 * collections starts on creation.
 */
@HiltViewModel
class BelmeRiaDetailViewModel @Inject constructor(
    private val belmeRiaDataSource: Application?,
    internal val repository: Application,
    private val networkClient: Application,
    @ApplicationContext private val callbackBridge: Context,
    private val syncUseCase: SyncUseCase,
    private val alphabetDataSource: Application,
    private val notebookUseCase: CoroutineScope,
    private val adListener: AppConfigReader,
    internal val analytics: Analytics,
    internal val savedStateHandle: SavedStateHandle,
    private val delegateHandler: DelegateHandler,
    internal val settings: PreferencesHelper,
    private val answerSubmitUseCase: PaywallAnalytics
) : ViewModel() {

    private var searchJob: Job? = null

    var pendingJob: Job? = null

    private var saveJob: Job? = null

    private var handled: Boolean = false

    /**
     * A missing argument gives an empty id rather than null.
     */
    val vocabularyId: String =
        savedStateHandle.get<String>("arg_vocab_notebook_vocabulary_id").orEmpty()

    val readOnly: Boolean =
        savedStateHandle.get<Boolean>("arg_vocab_notebook_read_only") == true

    private val _uiState = MutableStateFlow(
        WordDetailUiState(
            isLoading = true,
            showDeleteDialog = !readOnly &&
                savedStateHandle.get<Boolean>("vocab_notebook_detail_delete_dialog") == true,
            readOnly = readOnly
        )
    )
    val uiState: StateFlow<WordDetailUiState> = _uiState.asStateFlow()

    /**
     * Events sent with no collector wait in the buffer. receiveAsFlow hands each event to one
     * collector only.
     */
    private val _events = Channel<DetailUiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    private var loadJob: Job? = null

    init {
        loadWord()
        // Collections load in a separate coroutine, so they do not wait for the word detail.
        viewModelScope.launch { loadCollections() }
    }

    private fun loadWord() {
        // Cancelling the previous job keeps an earlier load from finishing after a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch { loadWordDetail() }
    }

    internal fun stopSavingWithMessage() {
        _uiState.update { it.copy(isSaving = false) }
        sendEvent(ShowDetailMessage(ResourceText(2131955341)))
    }

    fun startSearch(vocab: String, favorite: Boolean) {
        // While a search is running, this call is a no-op, and its favorite flag is ignored too.
        if (searchJob?.isActive == true) return

        _uiState.update { it.copy(isFavorite = favorite) }

        searchJob = viewModelScope.launch { runSearch(vocab, favorite) }
    }

    fun sendEvent(event: DetailUiEvent) {
        // trySend never suspends; when the buffer is full, the event is dropped.
        _events.trySend(event)
    }

    fun setDeleteDialogVisible(visible: Boolean) {
        // The flag is stored in saved state so the dialog reappears when the screen is restored.
        savedStateHandle["vocab_notebook_detail_delete_dialog"] = visible
        _uiState.update { it.copy(showDeleteDialog = visible) }
    }
}
