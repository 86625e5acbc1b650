/*
 * Backs the sheet that names a notebook, either creating a new one or renaming an existing one.
 * Its arguments and draft come from the SavedStateHandle, and they seed uiState. submit checks the
 * text against the existing notebooks, then starts one save. saveName keeps a client record id in
 * saved state, so a repeated save of the same trimmed name reuses it, and it retries once with a
 * fresh id if the server rejects the key. The outcome either becomes an event on the channel or
 * sets an error in the state, and failed checks are logged to analytics.
 */
package belmeria
import android.app.Application

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collector.PaywallAnalytics
import app.dispatch10.DispatchWrapper
import app.session3.ValidationRules
import app.tagged.TaggedDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.NameLoginRequired
import localization.NameResult
import localization.NotebookMode
import syrevel.AccountSessionExpired
import syrevel.Collection2
import syrevel.CancelAction
import syrevel.ConfirmAction
import syrevel.CoverKey
import syrevel.IdempotencyKeyReused
import syrevel.BelmeRiaClientRecordIds
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2

@HiltViewModel
internal class BelmeRiaNameViewModel @Inject constructor(
    private val collectionUseCases: ValidationRules,
    @Named("name_sheet") private val remoteDataSource: DispatchWrapper,
    private val networkClient: Application,
    @Named("name_sheet") private val session: TaggedDelegate,
    private val idGenerator: BelmeRiaClientRecordIds,
    private val analytics: PaywallAnalytics,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        /**
         * Used when creating if no cover was saved or the saved value does not resolve to a
         * CoverKey.
         */
        private val DEFAULT_COVER = CoverKey.GREEN
    }

    /**
     * Holds the save in flight; submit does nothing while it is still active.
     */
    private var job: Job? = null

    /**
     * A missing or unknown mode name falls back to CREATE; the match is on the exact enum name.
     */
    private val mode: NotebookMode =
        savedStateHandle.get<String>("arg_vocab_notebook_name_mode")
            ?.let { name -> NotebookMode.entries.firstOrNull { it.name == name } }
            ?: NotebookMode.CREATE

    /**
     * Null when the argument is absent; in rename mode it excludes this notebook from the
     * duplicate check, and it is passed to every save.
     */
    private val collectionId: String? =
        savedStateHandle.get<String>("arg_vocab_notebook_name_collection_id")

    /**
     * Empty when absent; sent with rename analytics and carried into the login gate.
     */
    private val entry: String = savedStateHandle.get<String>("arg_vocab_notebook_name_entry").orEmpty()

    /**
     * Notebooks are rebuilt from two parallel arrays, and zip stops at the shorter one: 3 ids with
     * 2 names give 2 notebooks. Every other field is fixed at 0, empty or null.
     */
    private val existingNotebooks: List<Collection2> = run {
        val ids =
            savedStateHandle.get<Array<String>>("arg_vocab_notebook_name_existing_ids").orEmpty()
        val names =
            savedStateHandle.get<Array<String>>("arg_vocab_notebook_name_existing_names").orEmpty()
        ids.zip(names).map { (id, name) -> Collection2(id, name, 0, 0, null, "", null, null, null) }
    }

    // A cover can only be picked while creating a notebook.
    private val isCreating: Boolean =
        mode == NotebookMode.CREATE && session.settings.isCoverSelectionEnabled()

    /**
     * The saved draft text wins over the argument's current name, so a restored process shows what
     * the user had typed.
     */
    internal val uiState = MutableStateFlow(
        NameUiState(
            mode = mode,
            text = savedStateHandle.get<String>("vocab_notebook_name_text")
                ?: savedStateHandle.get<String>("arg_vocab_notebook_name_current").orEmpty(),
            error = null,
            isSubmitting = false,
            showCoverPicker = isCreating,
            coverKey = if (isCreating) {
                // The saved cover is resolved with CoverKey.findCategoryByName; a null result
                // falls back to DEFAULT_COVER.
                savedStateHandle.get<String>("vocab_notebook_name_cover")
                    ?.let { CoverKey.findCategoryByName(it) }
                    ?: DEFAULT_COVER
            } else {
                null
            },
        )
    )

    val uiStateFlow: StateFlow<NameUiState> = uiState.asStateFlow()

    /**
     * The buffer keeps events until the sheet collects them; receiveAsFlow hands each event to one
     * collector only.
     */
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    /**
     * The id is reused only while the trimmed name matches the stored one: " Verbs " after "Verbs"
     * keeps the id, while "Nouns" gets a new one. The untrimmed text is what is sent.
     */
    private suspend fun saveName(raw: String, cover: CoverKey?): Result<Any?> {
        val h = savedStateHandle
        val name = raw.trim()
        var recordId = h.get<String>("vocab_notebook_name_client_record_id")
        if (recordId == null || h.get<String>("vocab_notebook_name_client_record_name") != name) {
            recordId = idGenerator.newId()
            h["vocab_notebook_name_client_record_id"] = recordId
            h["vocab_notebook_name_client_record_name"] = name
        }
        // Success or any error other than IdempotencyKeyReused is returned as is; only that one
        // error leads to a second attempt.
        val first = remoteDataSource.parseRawResponse(raw, cover, recordId, mode, collectionId)
        val err = first.exceptionOrNull()
        if (err !is IdempotencyKeyReused) return first
        // The record id was already used; retry once with a fresh one.
        val retryId = idGenerator.newId()
        // The retry id is stored so that a later submit of the same name reuses it rather than the
        // rejected one.
        h["vocab_notebook_name_client_record_id"] = retryId
        h["vocab_notebook_name_client_record_name"] = name
        return remoteDataSource.parseRawResponse(raw, cover, retryId, mode, collectionId)
    }

    /** The field's text changed; kept across process death. */
    fun updateText(text: String) {
        savedStateHandle["vocab_notebook_name_text"] = text
        uiState.update { it.copy(text = text) }
    }

    /** A cover dot was picked; kept across process death. Ignored unless creating. */
    fun updateCoverKey(key: CoverKey) {
        if (!isCreating) return
        savedStateHandle["vocab_notebook_name_cover"] = key.key
        uiState.update { it.copy(coverKey = key) }
    }

    /**
     * State flag and job are both checked, so taps during a save are ignored.
     */
    fun submit() {
        val state = uiState.value
        if (state.isSubmitting) return
        if (job?.isActive == true) return

        val text = state.text
        // Renaming excludes the notebook's own id, so keeping its current name is not flagged.
        val excludeId = if (mode == NotebookMode.RENAME) collectionId else null
        // CancelAction maps to an empty-name error and ConfirmAction to a duplicate. Each is
        // logged and stops the save; null lets it go ahead.
        when (collectionUseCases.findDuplicateWord(text, excludeId, existingNotebooks)) {
            CancelAction -> {
                uiState.update { it.copy(error = NameError.EMPTY) }
                trackResult("empty")
                return
            }
            ConfirmAction -> {
                uiState.update { it.copy(error = NameError.DUPLICATED) }
                trackResult("duplicated")
                return
            }
            null -> Unit
        }

        // Set before launching, so the guard above already holds for the next tap.
        uiState.update { it.copy(error = null, isSubmitting = true) }
        job = viewModelScope.launch {
            // Uses the snapshot taken at entry, so edits made during the save do not change what
            // is sent.
            val result = saveName(state.text, state.coverKey)
            uiState.update { it.copy(isSubmitting = false) }
            // The sheet reads its events as ScreenState2; a failed create stays on the sheet with its error.
            nameEvent(result)?.let { eventChannel.send(it) } ?: uiState.update { it.copy(error = NameError.FAILED) }
        }

    }

    /**
     * The sheet's event for a save: the saved collection; a login or an expired session goes to the login gate; a
     * failed rename closes the sheet as failed. A failed create gives no event.
     */
    private fun nameEvent(result: Result<Any?>): ScreenState2? {
        // On success the value must be a NameResult, or the cast throws inside the coroutine.
        val error = result.exceptionOrNull() ?: return Done2(result.getOrThrow() as NameResult)
        return when {
            error is syrevel.LoginRequired || error is AccountSessionExpired ->
                LoginRequired(NameLoginRequired(mode, collectionId, entry, error is AccountSessionExpired))
            mode == NotebookMode.RENAME -> RenameFailed
            else -> null
        }
    }

    /**
     * Called only for failed local checks. Create logs whether a cover is set, and rename logs the
     * entry.
     */
    private fun trackResult(result: String) {
        when (mode) {
            NotebookMode.CREATE -> {
                // coverKey is non-null only when isCreating, so this is false whenever the cover
                // picker is off.
                val hasCover = uiState.value.coverKey != null
                analytics.trackEvent(
                    eventName = "vnb_collection_create_result",
                    params = mapOf(
                        Pair("result", result),
                        Pair("has_cover", hasCover),
                    ),
                )
            }
            NotebookMode.RENAME -> {
                analytics.trackEvent(
                    eventName = "vnb_collection_rename_result",
                    params = mapOf(
                        Pair("result", result),
                        Pair("entry", entry),
                    ),
                )
            }
        }
    }
}
