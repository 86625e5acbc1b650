package app.vocab.notebook2

import app.helpers.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syrevel.BelmeRiaWord
import syrevel.WordNotInNotebookError
import syrevel.WordRemovedChange

// Moved from VocabSyncRepository2.syncCollection (with its private helper withRetry) and deleteWord: nothing in the tree calls
// them (only the uncreated ResolveThreeKeysContinuation names syncCollection); they need CollectionWordsApi.syncCollection and
// SessionOptionsApi.deleteWord, which no api class has. The lines are as they stood there.
// syncWords and syncFavorites moved here too: their callers are the left-out LookupKeyContinuation, ResolveLabelContinuation
// and DataSyncAction (nothing creates them), the uncalled VocabFetchUseCase.fetchAllItems and VocabCollectionUseCase.fetch (only
// the uncreated MultiStepSuspendLambda kind 11 called it); they need SessionOptionsApi.syncWords/syncFavorites and
// NotebookHomeApi.restoreWords/restoreFavorites, which no api class has.

    suspend fun syncCollection(collectionId: String): Result<Unit> {
        val sessionId = sessionIdProvider.invoke()
        val language = userIdProvider.invoke()
        return AppUtils.retryWithDelayDefault(
            transactionRunner,
            transactionScope,
        ) {
            AppUtils.safeCallSuspend(dispatcher) { collectionSource.syncCollection(collectionId, language) }
        }.withRetry(sessionId, language, collectionId)
    }

    suspend fun deleteWord(word: BelmeRiaWord) = withContext(Dispatchers.IO) {
        AppUtils.safeCallSuspend(dispatcher) { wordsSource.deleteWord(word) }
    }

    // A word the server no longer has is dropped from every cached word list and the change is announced
    private suspend fun <T> Result<T>.withRetry(
        sessionId: String,
        language: String,
        collectionId: String,
    ): Result<T> {
        if (exceptionOrNull() !is WordNotInNotebookError) return this
        // Cache rewrite failures are swallowed so the removal is still dispatched; the original
        // failure is returned either way.
        runCatching {
            syncAllWords(sessionId, language) { _, list ->
                list.filterWords { item -> if (item.hasId(collectionId)) null else item }
            }
        }
        cacheSource.dispatchChange(WordRemovedChange(collectionId))
        return this
    }

    suspend fun syncWords(): Result<Unit> {
        val sessionId = sessionIdProvider.invoke()
        val language = userIdProvider.invoke()
        return AppUtils.safeCallSuspend(dispatcher) {
            wordsSource.syncWords(sessionId, language)
        }.recoverFromError { localSource.restoreWords(sessionId, language) }
    }

    suspend fun syncFavorites(): Result<Unit> {
        val sessionId = sessionIdProvider.invoke()
        val language = userIdProvider.invoke()
        return AppUtils.safeCallSuspend(dispatcher) {
            wordsSource.syncFavorites(sessionId, language)
        }.recoverFromError { localSource.restoreFavorites(sessionId, language) }
    }
