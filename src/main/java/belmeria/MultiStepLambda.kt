/*
 * Runs one of two suspend bodies, chosen by kind, as a lambda over CoroutineScope. One removes a
 * word from a collection through the word list service and updates the view model's UI state,
 * offering an undo on success and queuing the removal for later sync on login or session errors.
 * The other fetches a collection remotely and, on success, caches it and notifies listeners. The
 * public constructors fix kind and the argument types, which invoke casts back.
 */
package belmeria

import androidx.lifecycle.viewModelScope
import app.network.safeApiCall
import com.bumptech.glide.BindingHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.ResourceText
import app.vocab.notebook2.CollectionRepository
import syrevel.AccountSessionExpired
import syrevel.LoginRequired
import syrevel.BelmeRiaChanged
import syrevel.BelmeRiaWord

class MultiStepLambda private constructor(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any?,
    private val name: String?,
) : suspend (CoroutineScope) -> Any? {

    constructor(owner: CollectionDetailViewModel, word: BelmeRiaWord, name: String) :
        this(0, owner, word, name)

    // Kind 1 was the Firebase Sessions SDK's session-start event (its constructor and
    // sessionStartStep), merged in by R8; no app code reaches it, and it is left to the library.

    constructor(repository: CollectionRepository, collectionId: String, name: String) :
        this(2, repository, collectionId, name)

    /**
     * Kind 0 saves answers; the else branch sends every other kind to fetchCollectionStep.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> saveAnswersStep(owner as CollectionDetailViewModel, argument as BelmeRiaWord, name as String)
            else -> fetchCollectionStep(owner as CollectionRepository, argument as String, name as String)
        }
    }

    private suspend fun saveAnswersStep(
        self: CollectionDetailViewModel,
        word: BelmeRiaWord,
        name: String,
    ): Any {
        val uiState = self.uiState
        val analytics = self.analytics
        val result = self.wordListService.saveAnswers(self.collectionId, BindingHelpers.singletonList(word.id))
        result.onSuccess { status ->
            BindingHelpers.D(analytics, "success", name)
            // Read before the update so it reflects the list the user saw; -1 means the word is no
            // longer listed, and then no undo is offered.
            val index = uiState.value.words.indexOfFirst { it.id == word.id }
            uiState.update { state ->
                val remaining = state.words.filter { it.id != word.id }
                // A listed word counts as at least one removal: with removedCount 0, no totalCount
                // and wordCount 10, the new count is 9; a server totalCount, when present, wins.
                val removed = if (index >= 0) status.removedCount.coerceAtLeast(1) else status.removedCount
                val wordCount = status.totalCount ?: (state.wordCount - removed).coerceAtLeast(0)
                self.recompute(
                    state.copy(words = remaining, wordCount = wordCount, isLoading = false, isRemoving = false),
                    true,
                )
            }
            self.syncSummary()
            if (index >= 0) {
                val removedWord = RemovedWord(word, index)
                self.undoTimer.cancel()
                uiState.update { it.copy(removedWord = removedWord) }
                self.undoJob = self.viewModelScope.launch { self.expireRemovedWord() }
            }
        }
        // A successful call ends here with Unit; only failures continue.
        val error = result.exceptionOrNull() ?: return Unit
        // Clamped at zero so the pending counter never goes negative.
        self.pendingRemovalCount = (self.pendingRemovalCount - 1).coerceAtLeast(0)
        BindingHelpers.D(analytics, "network", name)
        uiState.update { it.copy(isLoading = false, isRemoving = false) }
        // When login is required, the removal is queued and a sync scheduled, with no message
        // shown.
        if (error == LoginRequired.INSTANCE) {
            self.enqueuePendingRemoval(CollectionDetailViewModel.pendingRemoval(name, word.id))
            self.schedulePendingSync()
            return Unit
        }
        // Any error other than the two session errors shows a message and is not queued for retry.
        if (error != AccountSessionExpired.INSTANCE) {
            self.sendEvent(ShowMessage(ResourceText(2131955334)))
            return Unit
        }
        // The removal is queued whether or not the session refresh succeeds
        runCatching { self.sessionRefresher.refresh() }
        self.enqueuePendingRemoval(CollectionDetailViewModel.pendingRemoval(name, word.id))
        self.schedulePendingSync()
        return Unit
    }


    private suspend fun fetchCollectionStep(
        self: CollectionRepository,
        collectionId: String,
        name: String,
    ): Any {
        val userId = self.userIdProvider.invoke()
        val language = self.languageProvider.invoke()
        // safeApiCall wraps the request so failures come back in the Result.
        val result = safeApiCall(self.remoteDataSource) {
            self.requestCollection(collectionId, name, userId)
        }
        result.onSuccess { collection ->
            // A failed local save is ignored
            runCatching {
                self.saveForUser(userId, language) { self.cacheCollection(collection) }
            }
            self.changeNotifier.notify(BelmeRiaChanged)
        }
        // The Result is returned on success and failure alike, for the caller to inspect.
        return result
    }
}
