package app.vocab.notebook2

import app.belmeria.BelmeRiaStatusDto
import app.helpers.AppUtils
import mapping.NotebookMappers
import syrevel.ChangeUpdate
import model.RemoteNotebook
import app.vocab.notebook2.VocabSuspendContinuationL
import patch.StatusPatch

/**
 * The notebook sync role of the merged app.vocab.notebook2.WordSyncCoroutine, moved here beside it because
 * nothing in the tree creates it: nothing builds WordSyncCoroutine(repository, request) (its one creator,
 * testmode3.BelmeRiaViewModel, builds the test-writing word lookup). It reads VocabSyncRepository2 members
 * (pendingChanges, syncPending, remoteSource.updateDocument, cacheSource.send) and WordSyncContinuation,
 * NotebookMappers and RemoteNotebook, which are in no file. The lines are as they stood there.
 */
internal class NotebookRemoteSyncCoroutine(
    private val repository: VocabSyncRepository2,
    private val request: VocabSuspendContinuationL
) {
    /** Fetches the remote notebook, merges pending local changes into it and publishes the result. */
    suspend fun run(): Result<RemoteNotebook> {
        val token = repository.sessionIdProvider()
        val clientId = repository.userIdProvider()
        val notebookId = request.notebookId
        return AppUtils.safeCallSuspend(
            repository.dispatcher,
            WordSyncContinuation(repository, notebookId, clientId)
        ).onSuccess { remoteNotebook ->
            // Errors while merging are ignored; the change update below is sent either way.
            runCatching {
                // These pending changes are removed only after all three writes below succeed,
                // so a failed run leaves them for a later run for the same session and notebook.
                val pendingKey = "$token:$notebookId"
                val storedChanges = repository.pendingChanges[pendingKey]
                val pendingChanges = storedChanges ?: emptyMap()
                // With no pending changes the merge starts from the request's initial state
                // instead.
                val base = pendingChanges.values.firstOrNull()?.second
                    ?: NotebookMappers.initialState(request)
                val merged = NotebookMappers.merge(base, remoteNotebook)
                // An exception in any of these three writes skips the ones after it, and
                // runCatching swallows it; the pending changes then stay stored.
                repository.syncWords(
                    token,
                    clientId,
                    MergedWordsUpdate(repository, merged, pendingChanges, remoteNotebook, notebookId)
                )
                repository.syncPending(
                    token,
                    clientId,
                    PendingChangesUpdate(pendingChanges, repository, notebookId, remoteNotebook)
                )
                repository.remoteSource.updateDocument(
                    token,
                    "status",
                    clientId,
                    BelmeRiaStatusDto::class.java,
                    StatusPatch(remoteNotebook.words, remoteNotebook.state)
                )
                if (storedChanges != null) {
                    repository.pendingChanges.remove(pendingKey, storedChanges)
                }
            }

            repository.cacheSource.send(
                ChangeUpdate(notebookId, remoteNotebook.info, remoteNotebook.words, remoteNotebook.state)
            )
        }
    }
}
