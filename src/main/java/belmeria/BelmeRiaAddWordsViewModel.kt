/*
 * Drives the add-words screen: saved navigation arguments seed one state flow, a dictionary search
 * fills its results, and entry taps either open an add form or start adding the entry to the
 * current collection. State changes go through compareAndSet loops, so each update keeps any
 * fields written concurrently by other code. One-off effects such as the add form or a login
 * prompt go through a buffered channel exposed as a flow. Login failures come back through
 * handleError, which keeps the pending action in the saved state handle before prompting for
 * login.
 */
package belmeria

import app.events.persistence.GraphHelpers
import app.billing.plan.CallbackBridge
import app.adapter3.CallbackAdapter
import app.collector.PaywallAnalytics
import app.sort.SyncUseCase
import app.util4.CommonUtils.Companion.isEntryVisible
import syrevel.Strings
import syrevel.BelmeRiaDictionaryEntry
import syrevel.AccountSessionExpired
import syrevel.LoginRequired
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BelmeRiaAddWordsViewModel @Inject constructor(
    @Named("session") val callbackAdapter: CallbackAdapter,
    val dataSource: TaggedDelegate,
    val callbackBridge: CallbackBridge,
    val syncUseCase: SyncUseCase,
    val idGenerator: Strings,
    val analytics: PaywallAnalytics,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Falls back to false when the argument is absent; it is only read when the add form is opened
     * in dictionary mode.
     */
    val favoriteDefault: Boolean =
        savedStateHandle.get<Boolean>("arg_vocab_notebook_add_words_favorite_default") ?: false

    /**
     * Dictionary mode means no collection was passed: a missing or blank collection id gives true,
     * and collectionId is then empty or blank.
     */
    val mutableState = MutableStateFlow(
        BelmeRiaAddWordUiState(
            collectionId = savedStateHandle.get<String>("arg_vocab_notebook_collection_id").orEmpty(),
            collectionName = savedStateHandle.get<String>("arg_vocab_notebook_collection_name").orEmpty(),
            dictionaryMode = savedStateHandle.get<String>("arg_vocab_notebook_collection_id").isNullOrBlank(),
            query = savedStateHandle.get<String>("vocab_notebook_add_words_query").orEmpty(),
            dictScreen = LoadState3.IDLE,
            dictItems = emptyList(),
            addingEntryIds = emptySet(),
            addedEntryIds = emptySet()
        )
    )
    val uiState = mutableState.asStateFlow()
    /**
     * Buffered so events sent before the screen starts collecting are kept; receiveAsFlow hands
     * each event to a single collector.
     */
    val eventChannel = Channel<AddWordsEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * Raised on every search call, so the first search is number 1; the value is handed to the
     * search task along with its query.
     */
    var searchGeneration: Int = 0
    var searchJob: Job? = null
    var job: Job? = null

    // Sentinel that no real query can match, so the first search always runs
    var lastQuery: String? = "\u0000unset"
    /**
     * Logs the screen opening, then runs the first search; a blank or missing saved query becomes
     * null, so search(null) just resets the results to idle.
     */
    init {
        val entry = if (mutableState.value.dictionaryMode) "dictionary" else "detail"
        analytics.logEvent("vnb_add_words_open", mapOf(Pair("entry", entry)))
        val initialQuery = mutableState.value.query.trim().takeIf { !it.isEmpty() }
        if (initialQuery != lastQuery) {
            search(initialQuery)
        }
    }

    fun search(query: String?) {
        val thisSearch = ++searchGeneration
        lastQuery = query
        // Cancelling before launching leaves at most one search job from this method running; a
        // new query replaces any earlier one.
        searchJob?.cancel()
        val items = emptyList<BelmeRiaDictionaryEntry>()
        if (query == null) {
            // Retries until compareAndSet wins, so an update made between the read and the write
            // is not overwritten; only dictScreen and dictItems change.
            while (true) {
                val value = mutableState.value
                if (mutableState.compareAndSet(
                        value,
                        value.copy(
                            dictScreen = LoadState3.IDLE,
                            dictItems = items
                        )
                    )
                ) {
                    break
                }
            }
        } else {
            // Results are cleared while loading, so entries from the previous query are not shown
            // next to the new spinner.
            while (true) {
                val value2 = mutableState.value
                if (mutableState.compareAndSet(
                        value2,
                        value2.copy(
                            dictScreen = LoadState3.LOADING,
                            dictItems = items
                        )
                    )
                ) {
                    break
                }
            }
            // A blank id, as in dictionary mode, is passed to the search task as null.
            val vnbCollectionId = mutableState.value.collectionId.takeIf { !it.isBlank() }
            searchJob = viewModelScope.launch(
                block = DictionarySearchTask(this, query, vnbCollectionId, thisSearch, null)
            )
        }
    }

    fun onEntryClicked(entryId: String) {
        val state = mutableState.value
        val items = state.dictItems
        val addedIds = state.addedEntryIds
        // Taps on ids that are not in the current results are ignored.
        val entry = items.firstOrNull { it.entryId == entryId } ?: return

        if (state.dictionaryMode) {
            // In dictionary mode the entry opens the add form, marked addable, unless it is hidden
            // or already added.
            if (state.isEntryVisible(entry) && entryId !in addedIds) {
                sendEvent(OpenAddForm(entry.copy(canAdd = true), favoriteDefault))
            }
        } else if (entry.canAdd &&
            entryId !in state.addingEntryIds &&
            entryId !in addedIds &&
            entry.inCollection != true
        ) {
            // Reached in detail mode only for an addable entry that is not being added, not added
            // and not marked as in the collection (a null inCollection passes). For id abc the
            // pending action is "dictionary:abc".
            val pendingAction = "dictionary:".plus(entryId)
            // Without a ready session the add is deferred: the pending action is saved and a login
            // prompt is sent instead.
            if (!callbackBridge.isReady()) {
                savedStateHandle.set("vocab_notebook_add_words_pending", pendingAction)
                GraphHelpers.logLoginGateView(analytics, "vocab_notebook_collection")
                sendEvent(LoginRequiredEvent())
            } else {
                // Marking the id as adding before launching makes a second tap fail the check
                // above, so no duplicate add starts.
                while (true) {
                    val value = mutableState.value
                    val newAddingIds = value.addingEntryIds + entryId
                    if (mutableState.compareAndSet(
                            value,
                            value.copy(addingEntryIds = newAddingIds)
                        )
                    ) {
                        break
                    }
                }
                // The task receives the state read at the top of this method, from before the id
                // was marked as adding.
                viewModelScope.launch(
                    block = SuspendTask2(
                        this,
                        entry,
                        state,
                        entryId,
                        null,
                        5
                    )
                )
            }
        }
    }

    fun sendEvent(event: AddWordsEvent) {
        // trySend never suspends, so it can be called from the non-suspending tap handlers.
        eventChannel.trySend(event)
    }

    /**
     * Only the login-required and session-expired errors are handled; any other throwable returns
     * without effect.
     */
    suspend fun handleError(e: Throwable, pendingAction: String?) {
        if (e == LoginRequired.INSTANCE || e == AccountSessionExpired.INSTANCE) {
            if (e == AccountSessionExpired.INSTANCE) {
                // For an expired session a sync is tried first; its failure is swallowed so the
                // login prompt still goes out.
                try {
                    syncUseCase.sync()
                } catch (th2: Throwable) {
                    Result.failure<Unit>(th2)  // kotlin ResultKt.createFailure: the runCatching result, unused
                }
            }
            // A null action clears any earlier pending one, so only the action of the latest
            // failure is kept.
            if (pendingAction == null) {
                savedStateHandle.remove<String>("vocab_notebook_add_words_pending")
            } else {
                savedStateHandle.set("vocab_notebook_add_words_pending", pendingAction)
            }
            GraphHelpers.logLoginGateView(analytics, "vocab_notebook_collection")
            sendEvent(LoginRequiredEvent())
        }
    }
}
