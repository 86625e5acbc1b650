/*
 * Drives a sheet for adding a word to a notebook collection, covering the query, the chosen word,
 * the collections, the report dialog and the saving flag. All of it lives in one MutableStateFlow
 * that is exposed read-only, and one-off effects travel through a buffered channel. The query, the
 * chosen word and the chosen collection are also written to SavedStateHandle, and init reads them
 * back. A collector reloads the editor collections whenever editorCollectionId changes. Lookups
 * are tagged with requestCounter so that only the newest one writes state, and save failures are
 * turned into toasts or a login effect by handleError.
 */
package belmeria
import app.analytics.AnalyticsTracker
import app.ads.CoroutineTask
import app.vocab.notebook2.NotebookReportRepository
import android.app.Application
import android.content.ClipboardManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.CallbackBridge
import app.dispatch10.DispatchWrapper
import app.flow4.NotebookUseCase
import app.session3.AnalyticsLogger
import app.session3.ValidationRules
import app.sort.SyncUseCase
import app.tagged.TaggedDelegate
import localization.ResourceText as Localized
import localization.RawText
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.ToastTone
import syrevel.Collection2
import syrevel.BelmeRiaClientRecordIds
import syrevel.BelmeRiaStoreWord
import app.words.WordError
import belmeria.AddStoreScreen as Screen
import belmeria.ErrorState as ReportNoWord
import belmeria.OpenLoginFromAddWord as DismissKeyListener
import syrevel.NetworkException
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.vocab_notebook.composables.limitEditorCollections
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class AddStoreViewModel @Inject constructor(
    internal val networkClient: Application,
    private val tagged: Application,
    private val analyticsLogger: AnalyticsTracker,
    private val notebookUseCase: NotebookUseCase,
    private val validationRules: ValidationRules,
    private val dispatchWrapper: Application,
    /** The notebook's word reports: a word's (api.report) and a missing word's (queryApi.lookup). */
    internal val api: NotebookReportRepository,
    private val callbackBridge: CallbackBridge,
    private val syncUseCase: SyncUseCase,
    private val idGenerator: BelmeRiaClientRecordIds,
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Holds the running save; save() launches a new one only when this is null or no longer
     * active, so repeated taps start one save at a time.
     */
    var saveJob: Job? = null
    /**
     * Holds the newest loadSuggestions coroutine; onNewWordClicked cancels it before starting
     * another.
     */
    var addJob: Job? = null

    /**
     * This is the collection passed in as an argument; it seeds selectedCollectionId and lets
     * save() fall back to collectionName for this id.
     */
    private val collectionId: String? = savedStateHandle["arg_vocab_notebook_add_store_collection_id"]
    private val collectionName: String? = savedStateHandle["arg_vocab_notebook_add_store_collection_name"]

    /**
     * Every change goes through copy, so each field not named in a copy keeps its value.
     */
    internal val state: MutableStateFlow<AddWordState>
    val stateFlow: StateFlow<AddWordState>

    /**
     * trySend in sendEffect never suspends, and its result is ignored, so an effect sent while the
     * buffer is full is dropped.
     */
    private val eventChannel: Channel<ApiCoroutineService>
    val eventFlow: Flow<ApiCoroutineService>

    /**
     * Increments once per lookup; a load whose requestId no longer matches this value discards its
     * result.
     */
    internal var requestCounter = 0
    private val pending = mutableMapOf<Int, String>()

    init {
        val query = savedStateHandle.get<String>("vocab_notebook_add_store_query") ?: ""
        // A saved choice wins even when it is empty. selectCollection(null) stores "", which reads
        // back here as null rather than falling back to the argument collectionId.
        val selectedCollectionId = if (savedStateHandle.contains("vocab_notebook_add_store_collection")) {
            savedStateHandle.get<String>("vocab_notebook_add_store_collection")?.takeIf { it.isNotEmpty() }
        } else {
            collectionId
        }

        // selectedCollectionId always starts from the argument, while editorCollectionId starts
        // from the restored choice.
        state = MutableStateFlow(
            AddWordState(
                query = query,
                screen = Screen.IDLE,
                collections = emptyList(),
                selected = null,
                editorCollections = emptyList(),
                selectedCollectionId = collectionId,
                editorCollectionId = selectedCollectionId,
                isSaving = false,
                reportedKeys = emptySet(),
                dialog = null
            )
        )
        stateFlow = state.asStateFlow()
        eventChannel = Channel(Channel.BUFFERED)
        eventFlow = eventChannel.receiveAsFlow()

        // Null ids are skipped and a repeated id is ignored; collectLatest cancels a load still in
        // flight when the id changes again.
        viewModelScope.launch {
            state.map { it.editorCollectionId }
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest { selectedId ->
                    val collections = notebookUseCase.loadCollections().orEmpty()
                    // The state is read after the suspending load, so fields changed during the
                    // load are kept and only editorCollections is replaced.
                    val currentState = state.value
                    state.value = currentState.copy(
                        editorCollections = com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.vocab_notebook.composables.limitEditorCollections(
                            collections = collections,
                            selectedCollectionId = selectedId
                        )
                    )
                }
        }

        val initialQuery = state.value.query
        // A non-blank restored query triggers a load with isLookupSelection false, so the restored
        // screen and selection are not reset.
        if (!initialQuery.isBlank()) {
            loadSuggestions(++requestCounter, initialQuery, savedStateHandle.get<String>("vocab_notebook_add_store_word"), false)
        }
    }

    /**
     * Handles report failures. For WordError.Unavailable the dialog closes and a plain toast is
     * shown; for any other error the dialog stays open with isSending cleared so it can be sent
     * again, and an error toast is shown.
     */
    internal fun onError(error: Throwable) {
        if (error == WordError.Unavailable) {
            state.update {
                it.copy(dialog = null)
            }
            sendEffect(
                ShowToast3(
                    text = Localized(2131955320)
                )
            )
        } else {
            state.update {
                var reportState = it.dialog
                if (reportState is ReportWordState) {
                    reportState = reportState.copy(isSending = false)
                } else if (reportState is ReportMissing) {
                    reportState = reportState.copy(isSending = false)
                }
                it.copy(dialog = reportState)
            }
            sendEffect(
                ShowToast3(
                    text = Localized(2131955280),
                    tone = ToastTone.ERROR
                )
            )
        }
    }

    /**
     * Because reportedKeys is a set, reporting the same item twice leaves a single entry; the
     * dialog closes and a success toast shows messageKey.
     */
    internal fun applyResult(item: String, messageKey: Int) {
        state.update {
            it.copy(reportedKeys = it.reportedKeys + item, dialog = null)
        }
        sendEffect(
            ShowToast3(
                text = Localized(messageKey),
                tone = ToastTone.SUCCESS
            )
        )
    }

    /**
     * Clears isSaving before anything else, so the save control is released on every error path.
     */
    private suspend fun handleError(error: Throwable) {
        state.update { it.copy(isSaving = false) }
        when (error) {
            WordError.Limit -> {
                sendEffect(
                    ShowToast3(
                        text = Localized(2131955319, listOf(RawText(200.toString()))),
                        tone = ToastTone.ERROR
                    )
                )
            }

            WordError.Login, WordError.Account -> {
                // Only Account tries a sync first, and runCatching swallows its failure. Both
                // Account and Login then record "save" as pending and send DismissKeyListener.
                if (error == WordError.Account) {
                    runCatching {
                        syncUseCase.sync()
                    }
                }
                savedStateHandle["vocab_notebook_add_store_pending"] = "save"
                sendEffect(DismissKeyListener())
            }

            else -> {
                // A NetworkException picks one message and every other error picks the other; both
                // toasts carry SaveErrorAction.
                val message = if (error is NetworkException) 2131955283 else 2131955284
                sendEffect(
                    ShowToast3(
                        Localized(message),
                        SaveErrorAction,
                        ToastTone.ERROR
                    )
                )
            }
        }
    }

    // Clears the editor collection when the selected word already belongs to it.
    private fun clearMatchedWord(wordState: AddWordState): AddWordState {
        val editorCollectionId = wordState.editorCollectionId
        // A word with no collectionIds, or no word selected, compares as not true, so the state
        // comes back unchanged. For example, editor "c1" with a word in ["c1","c2"] has its
        // editorCollectionId set to null.
        return if (editorCollectionId != null && wordState.selected?.collectionIds?.contains(editorCollectionId) == true) {
            wordState.copy(editorCollectionId = null)
        } else {
            wordState
        }
    }

    /**
     * Opens the report dialog in one of three forms. An already reported state gets ReportNoWord,
     * with the selected word's id or null. Otherwise a selected word gets ReportWordState, and no
     * selection gets ReportMissing built from the trimmed query, with both flags false.
     */
    fun refreshValidation() {
        val currentState = state.value
        val word = currentState.selected
        val reportState = if (currentState.isReported) {
            ReportNoWord(word?.vocabularyId)
        } else if (word != null) {
            ReportWordState(word, false, false)
        } else {
            ReportMissing(currentState.query.trim(), false, false)
        }
        state.update { it.copy(dialog = reportState) }
    }

    fun save() {
        val currentState = state.value
        val word = currentState.selected
        // Does nothing without a selected word or while isSaveEnabled is false.
        if (word != null && currentState.isSaveEnabled) {
            val activeJob = saveJob
            if (activeJob == null || !activeJob.isActive) {
                // When the bridge is not ready, the pending "save" and login effect are used, the
                // same path as a Login error.
                if (!callbackBridge.isReady()) {
                    savedStateHandle["vocab_notebook_add_store_pending"] = "save"
                    sendEffect(DismissKeyListener())
                } else {
                    val collectionId = currentState.editorCollectionId
                    val collectionName = if (collectionId != null) {
                        // The name comes from editorCollections when the id is listed there.
                        // Otherwise, if the id equals the argument collectionId, collectionName is
                        // used; any other id gets null. For example, an unlisted "c9" that differs
                        // from the argument saves with a null name.
                        currentState.editorCollections.find { it.collectionId == collectionId }?.name ?: if (collectionId == this.collectionId) this.collectionName else null
                    } else {
                        null
                    }
                    // isSaving is set before the launch, so the flag is already up while the save
                    // coroutine starts.
                    state.update { it.copy(isSaving = true) }
                    saveJob = viewModelScope.launch {
                        try {
                            notebookUseCase.save(
                                word = word,
                                collectionName = collectionName,
                                collectionId = collectionId
                            )
                            // On success isSaving is cleared and dismissRequested is set in a
                            // single update.
                            state.update { it.copy(isSaving = false, dismissRequested = true) }
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so that a cancelled save is not reported
                            // through handleError.
                            if (e is CancellationException) {
                                throw e
                            }
                            handleError(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * A lookup selection first resets the screen, selection and dialog and stores the query; a
     * restore from init skips that step.
     */
    fun loadSuggestions(requestId: Int, query: String, selectedWord: String?, isLookupSelection: Boolean) {
        addJob = viewModelScope.launch {
            if (isLookupSelection) {
                val newState = stateFlow.value
                state.value = newState.copy(
                    query = query,
                    screen = Screen.IDLE,
                    selected = null,
                    dialog = null
                )
            }
            val collections = notebookUseCase.loadCollections().orEmpty()
            // For example, request 1 is still loading when a second click raises the counter to 2;
            // request 1 then finishes, sees 2 != 1 and writes nothing.
            if (requestCounter != requestId) return@launch
            // The limit is computed against the editorCollectionId current after the load, not the
            // one at launch.
            val limitedCollections = limitEditorCollections(collections, state.value.editorCollectionId)
            state.update {
                it.copy(
                    collections = collections,
                    editorCollections = limitedCollections
                )
            }
        }
    }

    /**
     * Only the word text is saved to SavedStateHandle; the state moves to the WORD screen and
     * drops an editor collection the word already has.
     */
    fun selectWord(word: BelmeRiaStoreWord, collections: List<Collection2>) {
        savedStateHandle["vocab_notebook_add_store_word"] = word.word
        state.update {
            clearMatchedWord(
                it.copy(
                    collections = collections,
                    screen = Screen.WORD,
                    selected = word
                )
            )
        }
    }

    internal fun sendEffect(effect: ApiCoroutineService) {
        eventChannel.trySend(effect)
    }

    fun selectCollection(collectionId: String?) {
        // A null choice is stored as "", which init turns back into null.
        savedStateHandle["vocab_notebook_add_store_collection"] = collectionId ?: ""
        state.update { it.copy(editorCollectionId = collectionId) }
    }

    // The add-word store sheet (BelmeRiaAddWordStoreBottomSheet) reads the state through uiState.state
    // and sends its taps here.
    val uiState: AddStoreViewModel
        get() = this

    fun updateSearchDraft(text: String) {
        // The draft is saved and set without starting a lookup; onNewWordClicked starts one.
        savedStateHandle["vocab_notebook_add_store_query"] = text
        state.update { it.copy(query = text) }
    }

    /** Looks the draft up; a blank draft starts nothing and a running lookup is replaced. */
    fun onNewWordClicked() {
        val query = state.value.query
        if (query.isBlank()) return
        // Cancelling the old job and raising the counter together keep an older load from writing
        // after this one.
        addJob?.cancel()
        loadSuggestions(++requestCounter, query, null, true)
    }

    fun onPasteClicked() {
        val clip = networkClient.getSystemService(ClipboardManager::class.java)?.primaryClip
        // Takes the first clip item as text. With no clipboard service, no items, or blank text,
        // the draft is left as it was; otherwise the trimmed text replaces it.
        val text = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(networkClient)?.toString()
        if (!text.isNullOrBlank()) updateSearchDraft(text.trim())
    }

    fun onClearClicked() {
        // Clears the saved query and word as well as the state, so a restore starts idle.
        savedStateHandle["vocab_notebook_add_store_query"] = ""
        savedStateHandle.remove<String>("vocab_notebook_add_store_word")
        state.update { it.copy(query = "", screen = Screen.IDLE, selected = null, dialog = null) }
    }

    fun onSaveClicked() = save()

    /** The header menu opens the report dialog for the word or the query. */
    fun onMenuClicked() = refreshValidation()

    /** The report of a missing word goes to the same report endpoints as a word's. */
    internal val queryApi: NotebookReportRepository
        get() = api

    /** Sends the open missing-word report (FunctionReferenceAdapter kind 4): CoroutineTask kind 26. */
    suspend fun saveWord(word: String, note: String?) {
        // A null note is sent as an empty string.
        CoroutineTask(26, note.orEmpty(), this, word).invoke(null)
    }

    /**
     * The report dialog's send for the selected word: blank text flags the error and sends nothing;
     * otherwise the dialog is marked sending and CoroutineTask kind 27 sends the report.
     */
    fun onReportWordSend(text: String) {
        val dialog = state.value.dialog as? ReportWordState ?: return
        // A second send while one is in flight is ignored.
        if (dialog.isSending) return
        if (text.isBlank()) {
            state.update { it.copy(dialog = dialog.copy(showError = true)) }
            return
        }
        // The copy is made from the dialog captured above, so the same dialog is handed to the
        // task.
        state.update { it.copy(dialog = dialog.copy(showError = false, isSending = true)) }
        viewModelScope.launch { CoroutineTask(27, dialog, this@AddStoreViewModel, text).invoke(null) }
    }

    /** The report dialog's cancel or close: the dialog state goes. */
    fun onDialogDismiss() {
        state.update { it.copy(dialog = null) }
    }

    /** The header info opens the selected word; with none selected nothing happens. */
    fun onInfoClicked() {
        val selected = state.value.selected ?: return
        sendEffect(OpenWord(selected.vocabularyId))
    }
}
