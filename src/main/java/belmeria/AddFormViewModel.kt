/*
 * Backs a form that adds one dictionary entry to the vocabulary notebook, optionally under a
 * selected collection and marked as favorite. The first UI state is rebuilt from savedStateHandle,
 * and a collector started in init keeps the collection list current. save() checks the entry and
 * billing readiness, then runs the notebook add in viewModelScope and maps each result kind to an
 * analytics outcome plus either a Done message or a paywall. One-off events go through a buffered
 * channel, and a save blocked by the login gate is remembered under a saved-state key so
 * onLoginSucceeded can replay it.
 */
package belmeria

import android.app.NotificationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.VocabSyncRepository2
import app.billing.plan.CallbackBridge
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collector.PaywallAnalytics
import app.sort.SyncUseCase
import app.events.persistence.GraphHelpers
import com.bumptech.glide.logDictAddResult
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.DictionaryEntryArg
import localization.PaywallContext
import localization.RawText
import localization.ResourceText
import syrevel.AlreadyInCollection
import syrevel.BlockedExternalLimit
import syrevel.BelmeRiaClientRecordIds as IdGenerator
import syrevel.RestoredKeptProgress
import syrevel.RestoredNewLifecycle
import com.belmevex.heyjapan.R
import syrevel.Added as VocabAdded
import syrevel.AlreadyExists as VocabAlreadyExists
import syrevel.BelmeRiaDictionaryEntry

@HiltViewModel
class AddFormViewModel @Inject constructor(
    @Named("add_form_collections") internal val repository: TaggedDelegate,
    private val vocabUseCase: VocabSyncRepository2,
    private val notificationManager: NotificationManager,
    collectionRepository: CollectionRepository,
    private val billing: CallbackBridge,
    private val syncUseCase: SyncUseCase,
    private val idGenerator: IdGenerator,
    internal val analytics: PaywallAnalytics,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Holds the coroutine started by save(); while it is active, further save() calls return at
     * once, so a double tap cannot add the entry twice.
     */
    private var saveJob: Job? = null

    private val _state = MutableStateFlow(
        run {
            // Falls back to true when the opener passed no default; this value also becomes
            // favoriteOn unless a toggled value was saved earlier.
            val defaultFavorite = savedStateHandle[KEY_DEFAULT_FAVORITE] as Boolean? ?: true
            // Rebuilds the domain entry field by field from the stored argument; without the
            // argument the entry is null and save() returns at once.
            val entry = (savedStateHandle[KEY_ENTRY] as DictionaryEntryArg?)?.let { arg ->
                BelmeRiaDictionaryEntry(
                    entryId = arg.entryId,
                    vocabularyId = arg.vocabularyId,
                    word = arg.word,
                    wordKana = arg.wordKana,
                    wordRomaji = arg.wordRomaji,
                    meanShort = arg.meanShort,
                    partOfSpeech = arg.partOfSpeech,
                    audioUrl = arg.audioUrl,
                    isInMaster = arg.isInMaster,
                    alreadyInNotebook = arg.alreadyInNotebook,
                    inTrash = arg.inTrash,
                    canAdd = arg.canAdd,
                    inCollection = arg.inCollection,
                )
            }
            // collections starts from the repository cache so the picker is filled before
            // observeTags() emits. favoriteOn prefers KEY_FAVORITE, written by toggleFavorite(),
            // over the default: with a default of false and an earlier toggle, the state comes
            // back as true.
            BelmeRiaAddWordFormUiState(
                entry = entry,
                collections = collectionRepository.cachedCollections(),
                selectedCollectionId = savedStateHandle[KEY_SELECTED] as String?,
                favoriteOn = savedStateHandle[KEY_FAVORITE] as Boolean? ?: defaultFavorite,
                defaultFavoriteOn = defaultFavorite,
            )
        },
    )
    val uiState: StateFlow<BelmeRiaAddWordFormUiState> = _state.asStateFlow()

    /**
     * Buffered, so events sent while no collector is active wait for the UI; trySend drops an
     * event only when the buffer is full, and receiveAsFlow hands each event to a single
     * collector.
     */
    private val events = Channel<BelmeRiaAddWordFormEvent>(Channel.BUFFERED)
    val eventFlow: Flow<BelmeRiaAddWordFormEvent> = events.receiveAsFlow()

    init {
        // Keeps the tag list of the form in sync with the notebook.
        viewModelScope.launch {
            // Each emission replaces the whole list but leaves selectedCollectionId as it is;
            // save() handles an id that is no longer listed by saving with no tag.
            repository.observeTags().collect { tags ->
                _state.update { it.copy(collections = tags) }
            }
        }
    }

    fun toggleFavorite() {
        // Written to savedStateHandle first so the choice outlives process recreation, then
        // mirrored into the state.
        val newValue = !_state.value.favoriteOn
        savedStateHandle[KEY_FAVORITE] = newValue
        _state.update { it.copy(favoriteOn = newValue) }
    }

    /**
     * The guards run in order: a missing entry, an entry that cannot be added, a save in progress
     * or a running job each make the call do nothing.
     */
    fun save() {
        val current = _state.value
        val entry = current.entry ?: return
        if (!entry.canAdd || current.isSaving) return
        if (saveJob?.isActive == true) return

        // When billing is not ready, the save is parked instead of run: the marker lets
        // onLoginSucceeded() retry it, and the gate view is logged before the UI is asked to show
        // the gate.
        if (!billing.isReady()) {
            savedStateHandle[KEY_PENDING] = AddFormViewModel.PENDING_SAVE
            GraphHelpers.logLoginGateView(analytics, LOGIN_GATE_SOURCE)
            sendEvent(BelmeRiaAddWordFormEvent.ShowLoginGate)
            return
        }

        // A null or stale id gives a null tag, which selects the untagged messages below; for
        // example, a selected "c2" with collections c1 and c2 picks c2, and its name goes into the
        // message.
        val tag = current.collections.firstOrNull { it.collectionId == current.selectedCollectionId }
        // Captured before the launch so a toggle during the save does not change what
        // finishSuccess() applies.
        val favoriteOn = current.favoriteOn
        // Set before the launch so the isSaving guard rejects a second call right away; the
        // branches below clear it again.
        _state.update { it.copy(isSaving = true) }
        saveJob = viewModelScope.launch {
            // Each result kind logs one analytics outcome, with isExternal true when the entry is
            // not in master, then either finishes with a message or, for the external limit, opens
            // the paywall.
            when (val result = repository.addEntryToNotebook(entry, tag)) {
                is VocabAdded -> {
                    analytics.logDictAddResult(
                        surface = SOURCE,
                        result = AddFormViewModel.OUTCOME_ADDED,
                        isExternal = !entry.isInMaster,
                    )
                    finishSuccess(
                        resultMessage = if (tag != null)
                            ResourceText(
                                R.string.vocab_notebook_added_notebook_tag,
                                listOf(RawText(entry.word), RawText(tag.name)),
                            )
                        else
                            ResourceText(
                                R.string.vocab_notebook_added_notebook,
                                listOf(RawText(entry.word)),
                            ),
                        entry = entry,
                        vocabularyId = result.vocabularyId,
                        favoriteOn = favoriteOn,
                    )
                }
                is VocabAlreadyExists -> {
                    analytics.logDictAddResult(
                        surface = SOURCE,
                        result = AddFormViewModel.OUTCOME_ALREADY_EXISTS,
                        isExternal = !entry.isInMaster,
                    )
                    finishSuccess(
                        resultMessage = if (tag != null)
                            ResourceText(
                                R.string.vocab_notebook_already_has_word,
                                listOf(RawText(tag.name)),
                            )
                        else
                            ResourceText(R.string.vocab_notebook_already_added),
                        entry = entry,
                        vocabularyId = result.vocabularyId,
                        favoriteOn = favoriteOn,
                    )
                }
                is AlreadyInCollection -> {
                    // Reports the same analytics outcome as AlreadyExists; only the tagged message
                    // differs.
                    analytics.logDictAddResult(
                        surface = SOURCE,
                        result = AddFormViewModel.OUTCOME_ALREADY_EXISTS,
                        isExternal = !entry.isInMaster,
                    )
                    finishSuccess(
                        resultMessage = if (tag != null)
                            ResourceText(
                                R.string.vocab_notebook_already_exists_in_tag,
                                listOf(RawText(tag.name)),
                            )
                        else
                            ResourceText(R.string.vocab_notebook_already_added),
                        entry = entry,
                        vocabularyId = result.vocabularyId,
                        favoriteOn = favoriteOn,
                    )
                }
                is RestoredKeptProgress -> {
                    analytics.logDictAddResult(
                        surface = SOURCE,
                        result = AddFormViewModel.OUTCOME_RESTORED_KEPT,
                        isExternal = !entry.isInMaster,
                    )
                    finishSuccess(
                        resultMessage = if (tag != null)
                            ResourceText(
                                R.string.vocab_notebook_restored_keep_progress_tag,
                                listOf(RawText(entry.word), RawText(tag.name)),
                            )
                        else
                            ResourceText(
                                R.string.vocab_notebook_restored_keep_progress,
                                listOf(RawText(entry.word)),
                            ),
                        entry = entry,
                        vocabularyId = result.vocabularyId,
                        favoriteOn = favoriteOn,
                    )
                }
                is RestoredNewLifecycle -> {
                    analytics.logDictAddResult(
                        surface = SOURCE,
                        result = AddFormViewModel.OUTCOME_RESTORED_NEW,
                        isExternal = !entry.isInMaster,
                    )
                    finishSuccess(
                        resultMessage = if (tag != null)
                            ResourceText(
                                R.string.vocab_notebook_restored_reset_tag,
                                listOf(RawText(entry.word), RawText(tag.name)),
                            )
                        else
                            ResourceText(
                                R.string.vocab_notebook_restored_reset,
                                listOf(RawText(entry.word)),
                            ),
                        entry = entry,
                        vocabularyId = result.vocabularyId,
                        favoriteOn = favoriteOn,
                    )
                }
                is BlockedExternalLimit -> {
                    analytics.logDictAddResult(
                        surface = SOURCE,
                        result = AddFormViewModel.OUTCOME_EXTERNAL_LIMIT,
                        isExternal = !entry.isInMaster,
                    )
                    // Unlike the other branches, this one skips finishSuccess(), so no favorite is
                    // set and no Done event is sent.
                    _state.update { it.copy(isSaving = false) }
                    sendEvent(
                        BelmeRiaAddWordFormEvent.ShowPaywall(
                            PaywallContext(reason = result.reason, limit = result.limit),
                        ),
                    )
                }
            }
        }
    }

    /**
     * The shared ending of every non-blocked kind, including the ones where the word was already
     * present: it may mark the word favorite, clears isSaving and emits Done with the entry id.
     */
    private suspend fun finishSuccess(
        resultMessage: ResourceText,
        entry: BelmeRiaDictionaryEntry,
        vocabularyId: String?,
        favoriteOn: Boolean,
    ) {
        var finalMsg = resultMessage
        // The id returned by the add wins over the entry's own; if both are null, the favorite
        // step is skipped without any message change.
        val vid = vocabularyId ?: entry.vocabularyId
        // Only switching favorite on is attempted, so an unchecked box leaves an existing favorite
        // as it is. A failed update keeps the word added but swaps the message for the favorite
        // failure text.
        if (favoriteOn && vid != null && vocabUseCase.setFavorite(vid, true).isFailure) {
            finalMsg = ResourceText(R.string.vocab_notebook_favorite_update_failed)
        }
        _state.update { it.copy(isSaving = false) }
        sendEvent(
            BelmeRiaAddWordFormEvent.Done(
                finalMsg,
                entry.entryId,
            ),
        )
    }

    /** The toolbar back action closes the form. */
    fun dispatch(event: FormActionEvent) {
        // The event argument is not inspected; every call sends Dismiss.
        sendEvent(BelmeRiaAddWordFormEvent.Dismiss)
    }

    /** The form's confirm buttons save the word. */
    fun confirm() {
        save()
    }

    /** The login gate closed without a login: the save it blocked is dropped. */
    fun onLoginDismissed() {
        savedStateHandle.remove<String>(KEY_PENDING)
    }

    /** After a login from the gate, the save it blocked runs again. */
    fun onLoginSucceeded() {
        // remove returns the stored marker, so each parked save is retried at most once, and
        // save() checks every guard again, billing readiness included.
        val pending = savedStateHandle.remove<String>(KEY_PENDING)
        if (pending == PENDING_SAVE) save()
    }

    fun sendEvent(event: BelmeRiaAddWordFormEvent) {
        // trySend never suspends, so callers need no coroutine; its result is ignored.
        events.trySend(event)
    }

    companion object {
        const val ARG_ENTRY = "arg_vocab_notebook_add_form_entry"

        /** Whether favorite is checked by default when the user opens the form. */
        const val ARG_DEFAULT_FAVORITE = "arg_vocab_notebook_add_form_favorite_default"
        private const val KEY_FAVORITE = "vocab_notebook_add_form_favorite"
        /**
         * The saved-state keys equal the argument keys, so the values passed when opening the form
         * are read straight from savedStateHandle.
         */
        private const val KEY_ENTRY = ARG_ENTRY
        private const val KEY_DEFAULT_FAVORITE = ARG_DEFAULT_FAVORITE
        private const val KEY_SELECTED = "vocab_notebook_add_form_selected"
        private const val KEY_PENDING = "vocab_notebook_add_form_pending"
        private const val PENDING_SAVE = "save"
        /**
         * SOURCE tags the add-result analytics, and LOGIN_GATE_SOURCE tags the login gate view.
         */
        private const val SOURCE = "favorite_form"
        private const val LOGIN_GATE_SOURCE = "vocab_notebook_favorite_form"

        /**
         * Analytics values for the result kinds; two kinds share OUTCOME_ALREADY_EXISTS.
         */
        private const val OUTCOME_ADDED = "added"
        private const val OUTCOME_ALREADY_EXISTS = "already_exists"
        private const val OUTCOME_RESTORED_KEPT = "restored_kept"
        private const val OUTCOME_RESTORED_NEW = "restored_new"
        private const val OUTCOME_EXTERNAL_LIMIT = "external_limit"
    }
}
