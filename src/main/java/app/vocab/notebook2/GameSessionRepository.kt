/*
 * Handles the game side of the vocabulary notebook: posting and reading whether a game's how-to
 * was seen, mapping session words to cached audio files, and submitting a finished game's result.
 * submitGameResult first writes the result to a local outbox through audioService. It then posts
 * the result through gameDataSource and deletes the outbox entry only after that post returns.
 * User, session and client ids are read from their suppliers on each call rather than stored. A
 * debug flag makes result submission return a fixed accepted result.
 */
package app.vocab.notebook2

import android.util.Log
import app.provider.ApiValueSupplier
import app.provider.StringSupplier
import app.belmeria.toAcceptedResult
import app.belmeria.toRequestDto
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabAudioCache
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaLocalSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaSyncApi
import com.google.gson.Gson
import database.NotebookDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syrevel.AcceptedResult
import syrevel.DeckTag
import syrevel.NotebookGameSummary
import syrevel.NotebookSession
import syrevel.StudyMode
import syrevel.StudySessionExpiredError
import syrevel.BelmeRiaSessionWord
import syrevel.VocabOutboxItem
import app.helpers.AppUtils

class GameSessionRepository(
    private val gameDataSource: BelmeRiaApi,
    val preferencesDataSource: BelmeRiaLocalSource,
    private val fileDataSource: VocabAudioCache,
    private val audioService: NotebookDatabase,
    private val ioContext: NotebookErrorMapper,
    private val notebookDataSource: BelmeRiaChangeHub,
    // Typed as the lambdas they stand for (R8 had merged them into the app's multi-kind supplier
    // classes, whose invoke returns Any?).
    internal val userIdProvider: () -> String,
    private val sessionIdProvider: StringSupplier,
    private val clientIdProvider: ApiValueSupplier,
    val scope: CoroutineScope,
    private val syncDataSource: BelmeRiaSyncApi,
    debugFakeUnlockFlag: () -> Boolean
) {
    /**
     * Serializes the game-result request into the JSON body kept in the outbox item.
     */
    private val gson = Gson()
    private val logger: (String) -> Unit = { message -> Log.d("GameSessionRepository", message) }
    /**
     * Called on every submitGameResult, so a change in the flag applies to the next submission
     * without rebuilding the repository.
     */
    private val debugFakeEnabled: () -> Boolean = debugFakeUnlockFlag

    /** Removes a stored outbox entry; failures are ignored. */
    private suspend fun removeOutboxItem(clientOperationId: String) {
        // A failed delete is swallowed, so a result the server already accepted is still reported
        // as a success; the entry just stays in the outbox.
        runCatching { audioService.deleteOutboxItem(clientOperationId) }
    }

    /**
     * Posts the game how-to seen flag of [mode] ({mode, seen: true}); the entitlement's tutorial_seen map brings it back
     * (BelmeRiaRepository2.markGameHowtoSeen).
     */
    suspend fun syncHowtoSeen(mode: StudyMode) =
        syncDataSource.client.send("v2/notebook/tutorials", app.belmeria.BelmeRiaTutorialDto(mode.key, true))

    /**
     * Reads only the local preference for the current user and the mode's key; it makes no network
     * call.
     */
    fun hasSeenGameHowto(mode: StudyMode): Boolean {
        val userId = userIdProvider()
        return preferencesDataSource.isGameHowtoSeen(userId, mode.key)
    }

    /** Maps each word id to the local path of its cached audio file, skipping words without audio. */
    suspend fun resolveLocalFiles(
        words: List<BelmeRiaSessionWord>
    ): Map<String, String> {
        // Blank or whitespace-only URLs count as no audio, and kept URLs are trimmed before use.
        val requested = words.mapNotNull { word ->
            val source = word.audioUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            word.vocabularyId to source
        }
        if (requested.isEmpty()) return emptyMap()
        // Each URL is fetched once: two words sharing a URL cause one prefetch and both map to the
        // same path.
        val files = fileDataSource.prefetchAll(requested.map { it.second }.distinct(), 0L)
        // Words whose URL is missing from the returned map are dropped; if two words share a
        // vocabularyId, toMap keeps the later one.
        return requested.mapNotNull { (wordId, source) ->
            files[source]?.let { wordId to it.absolutePath }
        }.toMap()
    }

    suspend fun submitGameResult(
        session: NotebookSession,
        summary: NotebookGameSummary,
        clientOperationId: String
    ): Result<AcceptedResult> {
        // A null or blank sessionId fails at once with StudySessionExpiredError, before anything
        // is queued or sent.
        val notebookId = session.sessionId
            ?.takeIf { it.isNotBlank() }
            ?: return Result.failure(StudySessionExpiredError.INSTANCE)
        if (debugFakeEnabled()) {
            val log = "DEBUG fake m\u1edf kho\u00e1 game: b\u1ecf game_result $notebookId ${summary.mode.key}"
            logger(log)
            // Nothing is written to the outbox or posted in this branch.
            return Result.success(AcceptedResult(null, false, false, false, true, null, null))
        }
        // The same clientOperationId keys both the request and the outbox entry, which lets the
        // entry be found and removed after a successful post.
        val request = summary.toRequestDto(sessionIdProvider(), clientIdProvider(), clientOperationId)
        val item = VocabOutboxItem(
            clientOperationId,
            DeckTag.GAME_RESULT,
            notebookId,
            "v2/notebook/sessions/${notebookId}/game-result",
            gson.toJson(request),
            session.sessionDay
        )
        // The result is queued locally first so it can be re-sent if the request below fails.
        withContext(Dispatchers.IO) {
            // This insert completes before the post starts, so the entry already exists if the
            // post throws.
            audioService.insertOutboxItem(item)
        }
        // If postGameResult throws, removeOutboxItem is skipped and the queued entry stays. The
        // outcome is wrapped into the returned Result by safeCallSuspend together with ioContext.
        return AppUtils.safeCallSuspend(ioContext) {
            val response = gameDataSource.postGameResult(notebookId, request)
            removeOutboxItem(clientOperationId)
            response.toAcceptedResult(summary, session)
        }
    }
}
