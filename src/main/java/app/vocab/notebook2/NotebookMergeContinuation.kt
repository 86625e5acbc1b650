/*
 * Refreshes one notebook word from the server, retrying through the network monitor and retry
 * policy. On success, it mirrors the detail into local groups, lists, a per-word snapshot and the
 * cached status, then publishes the change before the fetch result is finalized.
 */
package app.vocab.notebook2

import vocabmodel.NotebookWordDetail
import syrevel.VocabChange
import syrevel.BelmeRiaWord
import syrevel.WordNotInNotebookError
import vocabdto.NotebookStatusDto
import apicalls.executeWithRetry
import callbacks.CaseCallback

suspend fun VocabSyncRepository.refreshNotebookWord(word: BelmeRiaWord): Result<NotebookWordDetail> {
    val userId = userIdProvider()
    val language = languageProvider()
    val wordId = word.id
    val fetched = executeWithRetry(networkMonitor, retryPolicy) { fetchWordDetailResult(wordId, language) }
    fetched.onSuccess { detail ->
        // Local cache updates are best effort; failures are ignored.
        runCatching {
            // Both updaters share this map. It is stored only when one of them adds an entry, so
            // an empty refresh leaves any earlier snapshot for the key in place.
            val snapshot = LinkedHashMap<String, Any?>()
            updateLocalGroups(userId, language, WordCacheUpdater(snapshot, this, detail, wordId))
            updateLocalLists(userId, language, WordCacheUpdater(snapshot, this, wordId))
            if (snapshot.isNotEmpty()) {
                wordSnapshots.put("$userId:$wordId", snapshot)
            }
            notebookCache.update(
                userId,
                "status",
                language,
                NotebookStatusDto::class.java,
                CaseCallback(15, detail.groups, detail.progress),
            )
        }
        // This sits outside runCatching, so listeners are told of the change even when a cache
        // update throws.
        changeEvents.publish(VocabChange(wordId, detail.groups, detail.progress))
    }
    val outcome = finishWordFetch(fetched, userId, language, wordId)
    // A word missing from the notebook yields an empty detail instead of a failure.
    return if (outcome.exceptionOrNull() is WordNotInNotebookError) {
        Result.success(NotebookWordDetail(wordId, null, null, null, emptyList(), null, null))
    } else {
        outcome
    }
}
