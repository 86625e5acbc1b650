/*
 * Holds the state of the word detail screen. It reads the vocabulary id and the read-only flag
 * from SavedStateHandle, fetches the word's detail from the notebook API into a StateFlow, and
 * sends one-off requests to the screen through a buffered channel: messages, opening the editor
 * and opening the collection picker. Every word load runs in loadJob. loadWord cancels the earlier
 * load, while stepping to the previous or next word waits until no load is active, then rewrites
 * the saved id and loads inside the same job. The current id and the delete-dialog flag are
 * written back to SavedStateHandle. Collections load alongside the word when the view model is
 * created.
 */
package belmeria
import dagger.hilt.android.qualifiers.ApplicationContext
import app.prefs.PreferencesHelper
import android.app.Application

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.billing.plan.CallbackBridge
import javax.inject.Named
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
import app.belmeria.ValueParser
import app.helpers.unwrap
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookHomeApi
import java.util.TimeZone
import syrevel.AnswerLabel
import syrevel.BelmeRiaSourceRef
import syrevel.BelmeRiaUnscheduledReason
import syrevel.BelmeRiaWord
import syrevel.BelmeRiaWordAudio
import syrevel.BelmeRiaWordDetail
import syrevel.BelmeRiaWordExample
import syrevel.VocabLookup
import app.vocab.notebook2.VocabSyncRepository2
import app.flow4.NotebookUseCase
import syrevel.BelmeRiaAudioVoice
import syrevel.Collection2
import syrevel.FilterType
import syrevel.ListQuery
import syrevel.WordGroup
import syrevel.WordNotInNotebookError
import com.belmevex.heyjapan.R

@HiltViewModel
class BelmeRiaDetailViewModel @Inject constructor(
    private val belmeRiaDataSource: Application?,
    internal val repository: VocabSyncRepository2,
    private val networkClient: Application,
    @ApplicationContext private val callbackBridge: Context,
    private val syncUseCase: SyncUseCase,
    private val alphabetDataSource: Application,
    private val notebookUseCase: NotebookUseCase,
    private val adListener: AppConfigReader,
    internal val analytics: Analytics,
    internal val savedStateHandle: SavedStateHandle,
    @Named("session") private val delegateHandler: DelegateHandler,
    internal val session: CallbackBridge,
    internal val settings: PreferencesHelper,
    private val answerSubmitUseCase: PaywallAnalytics
) : ViewModel() {

    private var searchJob: Job? = null

    var pendingJob: Job? = null

    private var saveJob: Job? = null

    private var handled: Boolean = false

    /**
     * An empty string when the argument is missing. fetchWordDetail then fails toLongOrNull and
     * reports the word as not in the notebook. stepWord replaces this value, so it can change
     * after creation.
     */
    var vocabularyId: String =
        savedStateHandle.get<String>("arg_vocab_notebook_vocabulary_id").orEmpty()
        private set

    /**
     * True only when the argument is stored as true; a missing argument counts as editable.
     */
    val readOnly: Boolean =
        savedStateHandle.get<Boolean>("arg_vocab_notebook_read_only") == true

    /**
     * Starts in the loading state so the screen shows progress before the first fetch returns. The
     * delete dialog is restored from saved state, but it never opens for a read-only word.
     */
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
     * trySend on a buffered channel does not suspend; it returns a failure instead, and that
     * result is ignored. receiveAsFlow hands each event to only one collector.
     */
    private val _events = Channel<DetailUiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /**
     * Shared by loadWord and stepWord. stepWord refuses to start while this job is active.
     */
    private var loadJob: Job? = null

    /** Plays the word's audio; the screen stops it when it leaves. */
    val player = NotebookAudioPlayer().also { it.attach(viewModelScope) }

    /** The user's collections, for moving the word into one of them; null until loaded or when they cannot be loaded. */
    var collections: List<Collection2>? = null
        private set

    /**
     * The word load and the collection load start together when the view model is created. Neither
     * waits for the other.
     */
    init {
        loadWord()
        viewModelScope.launch { loadCollections() }
    }

    fun loadWord() {
        // Cancelling the running load first keeps an older response from overwriting the state of
        // a newer request.
        loadJob?.cancel()
        loadJob = viewModelScope.launch { loadWordDetail() }
    }

    /**
     * Clears the saving flag and shows the same message a missing word gets while loading.
     */
    internal fun stopSavingWithMessage() {
        _uiState.update { it.copy(isSaving = false) }
        sendEvent(ShowDetailMessage(ResourceText(R.string.word_not_in_notebook_error)))
    }

    // startSearch moved to belmeria/BelmeRiaDetailViewModelStartSearch.kt (nothing calls it).

    /** Fetches the word's detail for [vocabularyId]; a failure ends the loading with a message. */
    private suspend fun loadWordDetail() {
        // Sets loading again because stepWord calls this on an already loaded screen.
        _uiState.update { it.copy(isLoading = true) }
        val result = runCatching { fetchWordDetail() }
        result.onSuccess { detail ->
            _uiState.update { it.copy(isLoading = false, detail = detail, isFavorite = detail.word.isFavorite) }
        }.onFailure { error ->
            if (error is kotlinx.coroutines.CancellationException) throw error
            // Cancellation is rethrown above, so a load cancelled by loadWord neither clears the
            // loading flag nor shows a message.
            _uiState.update { it.copy(isLoading = false) }
            sendEvent(
                ShowDetailMessage(
                    if (error is WordNotInNotebookError) ResourceText(R.string.word_not_in_notebook_error)
                    else ResourceText(R.string.vocab_notebook_unknown_error)
                )
            )
        }
    }

    /**
     * GET v2/notebook/words/{id} (the notebook home API's word path, with its language and timezone
     * parameters) and the detail built from it. A deleted word, or an id that is not a number, is not in
     * the notebook; examples without text and deleted or unnamed sources are left out.
     */
    private suspend fun fetchWordDetail(): BelmeRiaWordDetail {
        // "42" becomes 42, while "abc" or "" becomes null and throws the not-in-notebook error
        // before any request is made.
        val id = vocabularyId.toLongOrNull() ?: throw WordNotInNotebookError.INSTANCE
        // The response is unwrapped on the repository's dispatcher and cast to the DTO type. A
        // failed call throws here and is reported by loadWordDetail.
        val dto = repository.localSource.client.get(
            NotebookHomeApi.wordPath(id),
            NotebookHomeApi.languageTimezoneParams(repository.languageProvider.invoke(), TimeZone.getDefault().id),
            null,
            BelmeRiaWordDetailDto::class.java,
        ).unwrap(repository.dispatcher) as BelmeRiaWordDetailDto
        // A null isDeleted counts as not deleted.
        if (dto.isDeleted == true) throw WordNotInNotebookError.INSTANCE
        // When the response has no per-voice audio, the male slot falls back to the word-level
        // audioUrl.
        val audio = BelmeRiaWordAudio(dto.audio?.male ?: dto.audioUrl, dto.audio?.female)
        // The memory label is trimmed and lowercased, then matched against each AnswerLabel's
        // aliases (" Hard " is looked up as "hard"). The unscheduled reason is trimmed, uppercased
        // and matched by enum name. Any value with no match becomes null.
        val word = BelmeRiaWord(
            vocabularyId = (dto.vocabularyId ?: id).toString(),
            word = dto.word.orEmpty(),
            wordKana = dto.wordKana.orEmpty(),
            wordRomaji = dto.wordRomaji?.takeIf { it.isNotBlank() },
            meaning = dto.mean.orEmpty(),
            memoryLabel = dto.memoryLabel?.trim()?.lowercase()?.let { key -> AnswerLabel.entries.firstOrNull { key in it.aliases } },
            group = VocabLookup.findScheduleByName(dto.groupKey),
            unscheduledReason = dto.unscheduledReason?.trim()?.uppercase()?.let { key -> BelmeRiaUnscheduledReason.entries.firstOrNull { it.name == key } },
            isFavorite = dto.isFavorite == true,
            isExternal = dto.isExternal == true,
            audioUrl = dto.audioUrl?.takeIf { it.isNotBlank() },
            audio = audio,
        )
        // An example with null or blank text is dropped; its other fields are kept as they arrive.
        val examples = dto.examples.orEmpty().mapNotNull { example ->
            val text = example.text?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            BelmeRiaWordExample(text, example.kana, example.romaji, example.mean, example.audioUrl?.takeIf { it.isNotBlank() })
        }
        // Deleted sources go first, then sources with blank names. A blank source id becomes null.
        val sources = dto.sources.orEmpty()
            .filter { it.isDeleted != true }
            .mapNotNull { source ->
                val name = source.name?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                BelmeRiaSourceRef(ValueParser.findSourceTypeByName(source.type), source.id?.takeIf { it.isNotBlank() }, name, source.deeplink, source.topicId?.toString())
            }
        // A blank part of speech or image url becomes null.
        return BelmeRiaWordDetail(
            word,
            dto.partOfSpeech?.takeIf { it.isNotBlank() },
            dto.imageUrl?.takeIf { it.isNotBlank() },
            examples,
            sources,
            false,
            dto.restoreDaysLeft,
            audio,
        )
    }

    private suspend fun loadCollections() {
        collections = notebookUseCase.loadCollections()
    }

    /**
     * Offset -1 steps to the earlier entry in the fetched list.
     */
    fun onPreviousClick() = stepWord(-1)

    fun onNextClick() = stepWord(1)

    /**
     * Moves to the word before or after this one in the notebook's word list (all words, first page)
     * and loads it. Nothing happens at either end, when the word is not in that page, or while a
     * load is running.
     */
    private fun stepWord(offset: Int) {
        // This also blocks stepping while the initial load or a loadWord reload is still running.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // Only the first page of all words is searched. Example: ids [10, 11, 12], current 11,
            // offset -1 gives 10. Current 12 with offset +1 reads index 3, gets null and stops.
            val items = repository.fetchWordsByFilter(
                ListQuery(WordGroup.ALL, setOf(FilterType.ALL), null, null)
            ).getOrNull()?.items.orEmpty()
            val ids = items.mapNotNull { it.vocabularyId?.toString() }
            val index = ids.indexOf(vocabularyId)
            if (index < 0) return@launch
            val next = ids.getOrNull(index + offset) ?: return@launch
            // Stops the old word's audio before the screen switches to the new word.
            player.stop()
            vocabularyId = next
            // Stores the new id so that a recreated view model reopens this word, not the first
            // one.
            savedStateHandle["arg_vocab_notebook_vocabulary_id"] = next
            // Runs inside the same loadJob, so a second tap is ignored until this load finishes.
            loadWordDetail()
        }
    }

    /** Plays the word's female voice (the male one when it has none, then the word's own audio url). */
    fun onSpeakClick() {
        val detail = _uiState.value.detail ?: return
        // If the word has neither voice audio nor its own url, nothing plays.
        val url = detail.audio.forVoice(BelmeRiaAudioVoice.FEMALE) ?: detail.word.audioUrl ?: return
        player.stop()
        // playUrl suspends, so it runs in viewModelScope after the previous audio has been
        // stopped.
        viewModelScope.launch { player.playUrl(url) }
    }

    /** Asks the screen to open the word's edit form; read-only words cannot be edited. */
    fun onEditClick() {
        if (readOnly || _uiState.value.detail == null) return
        sendEvent(OpenWordEditor(vocabularyId))
    }

    /** Asks the screen to open the collection picker for this word. */
    fun onMoveClick() {
        val detail = _uiState.value.detail ?: return
        if (readOnly) return
        sendEvent(OpenAddToCollection(detail.word.word, vocabularyId))
    }

    /**
     * Events sent while no one collects wait in the buffer; see the note on the channel for a full
     * buffer.
     */
    fun sendEvent(event: DetailUiEvent) {
        _events.trySend(event)
    }

    /**
     * Writes both the saved state and the UI state, so the dialog reopens after recreation. Unlike
     * the initial state, this does not check readOnly.
     */
    fun setDeleteDialogVisible(visible: Boolean) {
        savedStateHandle["vocab_notebook_detail_delete_dialog"] = visible
        _uiState.update { it.copy(showDeleteDialog = visible) }
    }
}
