package app.vocab.notebook2

import com.bumptech.glide.d_2
import app.belmeria.BelmeRiaStatusDto
import format.StrokeCharacterLabel
import app.helpers.AppUtils
import kotlinx.coroutines.flow.update
import mapping.NotebookMappers
import syrevel.ChangeUpdate
import model.RemoteNotebook
import app.vocab.notebook2.VocabSuspendContinuationL
import patch.StatusPatch
import practice.PracticeCharacter
import practice.PracticeWord
import app.testmode3.BelmeRiaViewModel

internal class WordSyncCoroutine(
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
                // Removing the key consumes these pending changes, so a later run for the same
                // session and notebook starts from an empty map.
                val pendingChanges = repository.pendingChanges.remove("$token:$notebookId") ?: emptyMap()
                // With no pending changes the merge starts from the request's initial state
                // instead.
                val base = pendingChanges.values.firstOrNull()?.second
                    ?: NotebookMappers.initialState(request)
                val merged = NotebookMappers.merge(base, remoteNotebook)
                // An exception in any of these three writes skips the ones after it, and
                // runCatching swallows it.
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
            }

            repository.cacheSource.send(
                ChangeUpdate(notebookId, remoteNotebook.info, remoteNotebook.words, remoteNotebook.state)
            )
        }
    }

    /** Loads stroke data for every character of [word], shows it in the writing state and logs a summary. */
    suspend fun runWords(
        viewModel: BelmeRiaViewModel,
        word: String,
        entry: PracticeWord,
        variant: String
    ) {
        val characters = d_2.q(word)
            .map { character ->
                PracticeCharacter(character, viewModel.strokeSource.load(character, variant))
            }
        // This is -1 when no character has stroke data, and that value is stored as currentIndex
        // as is.
        val loadedIndex = characters.indexOfFirst { it.strokeData != null }

        viewModel.uiState.update { it.copy(characters = characters, currentIndex = loadedIndex) }
        val reading = entry.reading
        // With text "食べる" and reading "たべる" the summary starts "── 食べる (たべる): ". Without a reading
        // it starts "── 食べる: ".
        val readingSuffix = if (reading != null) " ($reading)" else null
        val summary = buildString {
            append("── ")
            append(entry.text)
            append(readingSuffix ?: "")
            append(": ")
            append(characters.joinToString("", transform = StrokeCharacterLabel()))
        }
        viewModel.log(summary)
        // Logged only when no character has stroke data.
        if (loadedIndex < 0) viewModel.log("⚠️ Không ký tự nào có dữ liệu nét")
    }
}
